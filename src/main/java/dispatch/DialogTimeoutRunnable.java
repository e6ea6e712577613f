package dispatch;

import android.app.Dialog;

import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

/** Closes the help dialog when its time is up (posted 3 s after it opens). */
public final class DialogTimeoutRunnable implements Runnable {

    public final int kind;
    public final CutPasteErase activity;
    public final Dialog dialog;

    public DialogTimeoutRunnable(int kind, CutPasteErase activity, Dialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
