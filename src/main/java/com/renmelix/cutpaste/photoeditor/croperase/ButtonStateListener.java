package com.renmelix.cutpaste.photoeditor.croperase;

import app.dispatch.EnableViewRunnable;

import android.widget.ImageView;

/**
 * Mirrors undo and redo availability onto the two buttons; currentState is not used.
 */
public final class ButtonStateListener implements CropEraseView.UndoRedoListener {
    public final CutPasteErase activity;

    public ButtonStateListener(CutPasteErase activity) {
        this.activity = activity;
    }

    @Override
    public final void setRedoEnabled(int currentState, boolean enabled) {
        CutPasteErase activity = this.activity;
        if (enabled) {
            ImageView redoButton = activity.redoButton;
            // runOnUiThread runs the change at once on the main thread and posts it from any other
            // thread, so callers on any thread can use this method.
            activity.runOnUiThread(new EnableViewRunnable(redoButton, enabled));
            return;
        }
        ImageView redoButton = activity.redoButton;
        activity.runOnUiThread(new EnableViewRunnable(redoButton, enabled));
    }

    @Override
    public final void setUndoEnabled(int currentState, boolean enabled) {
        CutPasteErase activity = this.activity;
        if (enabled) {
            ImageView undoButton = activity.undoButton;
            activity.runOnUiThread(new EnableViewRunnable(undoButton, enabled));
            return;
        }
        ImageView undoButton = activity.undoButton;
        activity.runOnUiThread(new EnableViewRunnable(undoButton, enabled));
    }
}
