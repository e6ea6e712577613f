package dispatch;

import android.app.Dialog;

import app.dispatch.CallbackRunnable;

import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

/**
 * The redo twin of OperationRunnable kind 0, run on a background thread: redoes on the UI thread
 * (CallbackRunnable kind 0), waits half a second and closes the "redoing" dialog.
 */
public final class RedoRunnable implements Runnable {

    public final int kind;
    public final CutPasteErase activity;
    public final Dialog dialog;

    public RedoRunnable(int kind, CutPasteErase activity, Dialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            activity.runOnUiThread(new CallbackRunnable(activity, 0));
            Thread.sleep(500);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
