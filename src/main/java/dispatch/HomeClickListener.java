/*
 * Leaves the cut-out screen for the main screen when the close button is tapped.
 */
package dispatch;

import android.content.Intent;
import android.view.View;

import com.renmelix.cutpaste.photoeditor.activity.CutPasteMain;
import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

/** The close button: back to the main screen, dropping the screens above it. */
public final class HomeClickListener implements View.OnClickListener {

    public final CutPasteErase activity;
    public final int kind;

    public HomeClickListener(CutPasteErase activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, CutPasteMain.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running main screen instead of stacking a new one,
        // and finish then removes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
