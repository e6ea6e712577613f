package dispatch;

import android.content.DialogInterface;

import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

/** "Yes" on the exit question: closes the dialog and leaves the screen. */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {

    public final CutPasteErase activity;
    public final int kind;

    public ExitConfirmListener(CutPasteErase activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
