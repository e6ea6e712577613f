package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;
import com.renmelix.cutpaste.photoeditor.croperase.EraseCallback;

/**
 * Run on the UI thread for every one-finger event on the erase view: a finger going down shows
 * the loupe, lifting it (or a cancelled gesture) hides it again. Only kind 0 exists.
 */
public final class TouchEventNotifier implements Runnable {

    public final int action;
    public final int kind;
    public final EraseCallback handler;

    public TouchEventNotifier(int action, int kind, EraseCallback handler) {
        this.action = action;
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void run() {
        CutPasteErase activity = handler.activity;
        int masked = action & MotionEvent.ACTION_MASK;
        if (masked == MotionEvent.ACTION_DOWN) {
            if (activity.zoomPreview != null) {
                activity.zoomPreview.setVisibility(View.VISIBLE);
            }
        } else if (masked == MotionEvent.ACTION_UP || masked == MotionEvent.ACTION_CANCEL) {
            if (activity.zoomPreview != null) {
                activity.zoomPreview.setVisibility(View.GONE);
            }
        }
    }
}
