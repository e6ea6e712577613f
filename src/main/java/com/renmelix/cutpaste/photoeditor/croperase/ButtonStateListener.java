/*
 * Passes CropEraseView's undo and redo availability to the activity's undo and redo buttons. Each
 * change goes through runOnUiThread, so the button's enabled state is set on the UI thread
 * whichever thread calls.
 */
package com.renmelix.cutpaste.photoeditor.croperase;

import app.dispatch.EnableViewRunnable;

public final class ButtonStateListener implements CropEraseView.UndoRedoListener {
    public final CutPasteErase activity;

    public ButtonStateListener(CutPasteErase activity) {
        this.activity = activity;
    }

    @Override
    public final void setRedoEnabled(int currentState, boolean enabled) {
        if (enabled) {
            activity.runOnUiThread(new EnableViewRunnable(activity.redoButton, enabled));
            return;
        }
        activity.runOnUiThread(new EnableViewRunnable(activity.redoButton, enabled));
    }

    @Override
    public final void setUndoEnabled(int currentState, boolean enabled) {
        if (enabled) {
            activity.runOnUiThread(new EnableViewRunnable(activity.undoButton, enabled));
            return;
        }
        activity.runOnUiThread(new EnableViewRunnable(activity.undoButton, enabled));
    }
}
