package app.dispatch;

import android.view.View;

import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;
import com.renmelix.cutpaste.photoeditor.croperase.EraseCallback;

/**
 * Run on the UI thread after the erase view changes its history (with the current mode) or
 * closes a lasso (mode 5). Mode 5 shows the lasso's apply and cancel controls in place of the
 * lasso options; any mode other than the lasso mode hides them again.
 */
public final class ModeChangeNotifier implements Runnable {

    public final EraseCallback handler;
    public final int mode;

    public ModeChangeNotifier(EraseCallback handler, int mode) {
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public final void run() {
        CutPasteErase activity = handler.activity;
        if (mode == 5) {
            activity.optionsLayout.setVisibility(View.GONE);
            activity.confirmLayout.setVisibility(View.VISIBLE);
            activity.cancelLayout.setVisibility(View.VISIBLE);
        } else if (activity.eraseView != null && mode != activity.eraseView.lassoMode) {
            activity.confirmLayout.setVisibility(View.GONE);
            activity.cancelLayout.setVisibility(View.GONE);
            activity.optionsLayout.setVisibility(View.VISIBLE);
        }
    }
}
