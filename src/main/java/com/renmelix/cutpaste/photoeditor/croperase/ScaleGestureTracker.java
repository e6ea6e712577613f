package com.renmelix.cutpaste.photoeditor.croperase;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks a two-finger gesture: its focus (the midpoint of the first two pointers), the vector
 * between them and the scale factor since the previous event. onScaleBegin is called when the
 * second finger goes down, onScale on every move while two fingers are down.
 */
public class ScaleGestureTracker {

    public static class ScaleListener {
        public void onScaleBegin(ScaleGestureTracker detector) {
        }

        public void onScale(View view, ScaleGestureTracker detector) {
        }
    }

    public final ScaleListener listener;
    public float focusX;
    public float focusY;
    /** From the first pointer to the second, in the event's coordinates. */
    public Vector2D currentSpanVector = new Vector2D();
    public boolean inProgress;
    public float scaleFactor = 1.0f;
    /** Span length of the previous event, times the view's scale, so it is a screen length. */
    public float previousSpan;

    public ScaleGestureTracker(ScaleListener listener) {
        this.listener = listener;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * The event coordinates are in a space that the given view's scale shrinks, so the span is
     * multiplied by view.getScaleX(): the factor then follows the fingers, not the zoom already
     * applied.
     */
    public void onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() <= 2)) {
            inProgress = false;
            return;
        }
        if (event.getPointerCount() < 2) {
            return;
        }
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
        currentSpanVector.set(x1 - x0, y1 - y0);
        float span = (float) Math.hypot(x1 - x0, y1 - y0) * view.getScaleX();
        if (!inProgress || action == MotionEvent.ACTION_POINTER_DOWN) {
            inProgress = true;
            scaleFactor = 1.0f;
            previousSpan = span;
            listener.onScaleBegin(this);
        } else if (action == MotionEvent.ACTION_MOVE) {
            scaleFactor = previousSpan > 0 ? span / previousSpan : 1.0f;
            previousSpan = span;
            listener.onScale(view, this);
        }
    }
}
