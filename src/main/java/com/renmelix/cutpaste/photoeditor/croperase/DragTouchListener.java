/*
 * Moves, scales and rotates the view it is set on; CutPasteErase attaches it to touchLayout. Every
 * event goes first to ScaleGestureTracker, and ScaleRotateListener handles its scale-begin and
 * scale callbacks for two-finger gestures. One-pointer moves translate the view through
 * translateView, but only while no scale gesture is in progress. pointerId and lastX/lastY track
 * the pointer driving the drag. scaleDetector, minScale and maxScale must be set before the first
 * event.
 */
package com.renmelix.cutpaste.photoeditor.croperase;

import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener implements View.OnTouchListener {
    /**
     * -1 means no pointer is tracked; ACTION_UP and ACTION_CANCEL reset it.
     */
    public int pointerId;
    /**
     * Start point in the view's own coordinates, set on ACTION_DOWN and again when tracking passes
     * to another pointer.
     */
    public float lastX;
    public float lastY;
    public ScaleGestureTracker scaleDetector;
    public float maxScale;
    public float minScale;

    public final class ScaleRotateListener extends ScaleGestureTracker.ScaleListener {
        public float pivotX;
        public float pivotY;
        public final Vector2D startVector = new Vector2D();

        @Override
        public final void onScaleBegin(ScaleGestureTracker scaleGestureTracker) {
            // The gesture focus becomes the pivot, and the starting span vector is what onScale
            // measures rotation against.
            this.pivotX = scaleGestureTracker.focusX;
            this.pivotY = scaleGestureTracker.focusY;
            this.startVector.set(scaleGestureTracker.currentSpanVector);
        }

        @Override
        public final void onScale(View v, ScaleGestureTracker scaleGestureTracker) {
            float mScaleFactor = scaleGestureTracker.getScaleFactor();
            // Degrees from the span vector at gesture start to the current one. angleBetween
            // normalizes both vectors in place.
            float angle = Vector2D.angleBetween(this.startVector, scaleGestureTracker.currentSpanVector);
            float dx = scaleGestureTracker.focusX - this.pivotX;
            float dy = scaleGestureTracker.focusY - this.pivotY;
            float minScale = DragTouchListener.this.minScale;
            float maxScale = DragTouchListener.this.maxScale;
            // Clamped product: at scale 8 with factor 1.5, the result 12 is cut to maxScale, which
            // CutPasteErase sets to 10.
            float newScale = Math.max(minScale, Math.min(maxScale, v.getScaleX() * mScaleFactor));
            // Move the pivot to the gesture focus without letting the view jump
            if (!(v.getPivotX() == this.pivotX && v.getPivotY() == this.pivotY)) {
                // Maps the view's origin through its matrix before and after the pivot change.
                // Subtracting that shift from the translation keeps the view where it was on
                // screen.
                float[] point1 = new float[]{0.0f, 0.0f};
                v.getMatrix().mapPoints(point1);
                v.setPivotX(this.pivotX);
                v.setPivotY(this.pivotY);
                float[] point2 = new float[]{0.0f, 0.0f};
                v.getMatrix().mapPoints(point2);
                v.setTranslationX(v.getTranslationX() - (point2[0] - point1[0]));
                v.setTranslationY(v.getTranslationY() - (point2[1] - point1[1]));
            }
            // dx, dy is the focus shift since onScaleBegin. Passing it through translateView turns
            // it into the view's scaled and rotated space.
            DragTouchListener.translateView(v, dx, dy);
            v.setScaleX(newScale);
            v.setScaleY(newScale);
            float rotation = v.getRotation() + angle;
            // Wraps into -180..180: 170 + 20 = 190 becomes -170.
            if (rotation > 180.0f) {
                rotation -= 360.0f;
            } else if (rotation < -180.0f) {
                rotation += 360.0f;
            }
            v.setRotation(rotation);
        }
    }

    /**
     * mapVectors applies the view's scale and rotation but not its translation, turning a local
     * delta into a parent-space one. At scale 2, a delta of (5, 0) adds 10 to translationX.
     */
    public static void translateView(View v, float x, float y) {
        float[] deltaVector = new float[]{x, y};
        v.getMatrix().mapVectors(deltaVector);
        v.setTranslationX(v.getTranslationX() + deltaVector[0]);
        v.setTranslationY(v.getTranslationY() + deltaVector[1]);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int pointerIndex;
        int liftedIndex;
        // The tracker sees every event first, so its inProgress flag is current when ACTION_MOVE
        // checks it.
        this.scaleDetector.onTouchEvent(view, motionEvent);
        int action = motionEvent.getAction();
        switch (action & motionEvent.getActionMasked()) {
            // Remembers the start point and the first pointer's id.
            case MotionEvent.ACTION_DOWN:
                this.lastX = motionEvent.getX();
                this.lastY = motionEvent.getY();
                this.pointerId = motionEvent.getPointerId(0);
                break;
            // The tracked pointer is cleared, and performClick keeps click and accessibility
            // handling working.
            case MotionEvent.ACTION_UP:
                this.pointerId = -1;
                view.performClick();
                break;
            case MotionEvent.ACTION_MOVE:
                // findPointerIndex returns -1 when no pointer is tracked or the tracked one is
                // gone, and then the move is skipped.
                pointerIndex = motionEvent.findPointerIndex(this.pointerId);
                if (pointerIndex != -1) {
                    float nextX = motionEvent.getX(pointerIndex);
                    float nextY = motionEvent.getY(pointerIndex);
                    if (!this.scaleDetector.inProgress) {
                        // lastX/lastY stay fixed: as the view moves under the finger, the event's
                        // local coordinates come back toward the start point, so each difference
                        // is only the new movement.
                        translateView(view, nextX - this.lastX, nextY - this.lastY);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.pointerId = -1;
                break;
            // The pointer-index bits of the action hold the index of the lifted pointer.
            case MotionEvent.ACTION_POINTER_UP:
                liftedIndex = (MotionEvent.ACTION_POINTER_INDEX_MASK & action) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (motionEvent.getPointerId(liftedIndex) == this.pointerId) {
                    // Tracking passes to the other pointer: lifting index 0 switches to index 1,
                    // and lifting any other index switches to index 0.
                    action = liftedIndex == 0 ? 1 : 0;
                    this.lastX = motionEvent.getX(action);
                    this.lastY = motionEvent.getY(action);
                    this.pointerId = motionEvent.getPointerId(action);
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the rest of each
        // gesture.
        return true;
    }
}
