package dispatch;

import android.view.View;

import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

/** The help button: opens the same timed help dialog as the help bar (layout_help). */
public final class HelpClickListener implements View.OnClickListener {

    public final CutPasteErase activity;
    public final int kind;

    public HelpClickListener(CutPasteErase activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.onClick(activity.helpLayout);
    }
}
