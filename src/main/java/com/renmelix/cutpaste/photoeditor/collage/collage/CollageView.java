/*
 * Fits a slant layout into the largest rectangle of the set aspect ratio centred in the view,
 * builds one CollagePiece per area from the drawables list, and draws each piece clipped to its
 * area with the selected area outlined on top. Touch events pick a piece by area, then drag or
 * pinch it by rewriting its matrix from the matrix saved at gesture start. On release, and after a
 * padding change, fillArea brings back any photo that no longer covers its area, either at once or
 * through the single shared animator. Every rebuild in relayout first copies each piece's current
 * drawable back into drawables, keeps the selection by index and cancels the animator.
 */
package com.renmelix.cutpaste.photoeditor.collage.collage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renmelix.cutpaste.photoeditor.collage.collage.slant.SlantLayout;

import java.util.ArrayList;
import java.util.List;

import app.sticker.MatrixUtils;
import app.sticker.RotateScaleListener;
import app.sticker.ScaleAnimListener;

/**
 * Shows one photo per area of a slant layout over the view's background. A tap selects the piece
 * under it (while selection is enabled); while touch is enabled a drag moves and a pinch zooms
 * that piece's photo, and on release a photo that no longer covers its area glides back.
 */
public class CollageView extends View {

    /**
     * Touch modes. ACTION_MOVE acts only in drag or zoom, and lifting any finger returns to none.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    /**
     * Milliseconds, as ValueAnimator.setDuration takes them.
     */
    private static final long ANIMATION_DURATION = 300;

    /**
     * The selected piece, outlined in onDraw. relayout replaces it with the new piece at the same
     * index.
     */
    public CollagePiece handlingPiece;

    private SlantLayout puzzleLayout;
    /**
     * At most one piece per area, and never more than there are drawables.
     */
    private final List<CollagePiece> puzzlePieces = new ArrayList<>();
    /**
     * Source photos. relayout refreshes it from the pieces, so photos swapped inside a piece
     * survive a rebuild.
     */
    private final List<Drawable> drawables = new ArrayList<>();
    private float aspectRatio;
    private float pieceRadian;
    private float piecePadding;
    private boolean selectionEnabled = true;
    private boolean touchEnable = true;
    private int backgroundResourceMode;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF outerBounds = new RectF();

    /**
     * Set only while touch is enabled, so with touch off a tap can still change handlingPiece
     * without moving anything.
     */
    private CollagePiece touchPiece;
    private int mode = MODE_NONE;
    private float downX;
    private float downY;
    /**
     * Spread of the first two fingers when the second one landed; a zoom scales by the current
     * spread over this.
     */
    private float oldDistance;
    /**
     * Zoom pivot, fixed for the whole pinch.
     */
    private final PointF midPoint = new PointF();
    private ValueAnimator animator;

    public CollageView(Context context) {
        this(context, null);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(0xFF2196F3);
        // Stroke of 3 dp; at density 2 that is 6 pixels.
        selectedPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        Drawable background = getBackground();
        if (background == null) {
            // With no background, white is set, and the setBackgroundColor override records mode
            // 0.
            setBackgroundColor(Color.WHITE);
        } else {
            // Classifies the background inflated from attributes: a ColorDrawable counts as a
            // colour, anything else as a drawable.
            backgroundResourceMode = background instanceof ColorDrawable ? 0 : 2;
        }
    }

    public CollagePiece getHandlingPiece() {
        return handlingPiece;
    }

    public void setPuzzleLayout(SlantLayout layout) {
        puzzleLayout = layout;
        relayout();
    }

    public SlantLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    /**
     * One piece per area, in order; drawables beyond the area count are kept for a later layout
     * with more areas.
     */
    public void setPieceDrawables(List<Drawable> drawables) {
        // Clearing the pieces before relayout stops its copy-back loop from writing the old photos
        // over the new ones; the selection index becomes -1, so the selection is dropped.
        this.drawables.clear();
        this.drawables.addAll(drawables);
        puzzlePieces.clear();
        relayout();
    }

    /**
     * Width over height of the collage; 0 fills the view.
     */
    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        relayout();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setPieceRadian(float r) {
        pieceRadian = r;
        if (puzzleLayout != null) {
            // Only forwarded and redrawn; the pieces keep their matrices.
            puzzleLayout.setRadian(r);
        }
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPiecePadding(float p) {
        piecePadding = p;
        if (puzzleLayout != null) {
            puzzleLayout.setPadding(p);
            // A smaller padding grows the areas: photos that no longer cover theirs are fitted.
            for (CollagePiece piece : puzzlePieces) {
                fillArea(piece, false);
            }
        }
        invalidate();
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public List<CollagePiece> getPuzzlePieces() {
        return puzzlePieces;
    }

    public void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
        invalidate();
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    /**
     * 0 when the background was set as a colour, 2 when set as a drawable.
     */
    public int getBackgroundResourceMode() {
        return backgroundResourceMode;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Covers both direct calls and the white default set in the constructor.
        backgroundResourceMode = 0;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable background) {
        // setBackground and setBackgroundResource end up here.
        super.setBackgroundDrawable(background);
        backgroundResourceMode = 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change rebuilds every piece, so each photo returns to a centre crop and loses any
        // drag or zoom.
        relayout();
    }

    /**
     * Lays the layout out in the largest rectangle of the aspect ratio centred in the view, and
     * makes one centre-cropped piece per area. Photos that were replaced in pieces are kept.
     */
    private void relayout() {
        // Bounded by both lists, because a layout may have more areas than there are photos, or
        // fewer.
        for (int i = 0; i < puzzlePieces.size() && i < drawables.size(); i++) {
            drawables.set(i, puzzlePieces.get(i).drawable);
        }
        // The index, not the object, survives the rebuild; it is -1 when nothing is selected.
        int selected = puzzlePieces.indexOf(handlingPiece);
        puzzlePieces.clear();
        handlingPiece = null;
        // A running animation still refers to a piece that is about to be discarded.
        if (animator != null) {
            animator.cancel();
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a layout or a usable size the view is left with no pieces and just redraws its
        // background.
        if (puzzleLayout == null || width <= 0 || height <= 0) {
            invalidate();
            return;
        }
        float boundsWidth = width;
        float boundsHeight = height;
        // Example: a 1000 by 500 content area with ratio 1 gives 2 > 1, so the width shrinks to
        // 500 and the left edge moves in by 250.
        if (aspectRatio > 0) {
            if (width / height > aspectRatio) {
                boundsWidth = height * aspectRatio;
            } else {
                boundsHeight = width / aspectRatio;
            }
        }
        float left = getPaddingLeft() + (width - boundsWidth) / 2;
        float top = getPaddingTop() + (height - boundsHeight) / 2;
        outerBounds.set(left, top, left + boundsWidth, top + boundsHeight);
        puzzleLayout.setOuterBounds(outerBounds);
        // Reapplies stored values, so padding and radian set before a layout existed still take
        // effect.
        puzzleLayout.setPadding(piecePadding);
        puzzleLayout.setRadian(pieceRadian);
        // Each new piece is centre-cropped into its area by the CollagePiece constructor.
        for (int i = 0; i < puzzleLayout.getAreaCount() && i < drawables.size(); i++) {
            puzzlePieces.add(new CollagePiece(drawables.get(i), puzzleLayout.getArea(i)));
        }
        if (selected >= 0 && selected < puzzlePieces.size()) {
            handlingPiece = puzzlePieces.get(selected);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CollagePiece piece : puzzlePieces) {
            piece.draw(canvas);
        }
        // Drawn after all pieces so the outline is never covered by a neighbouring photo.
        if (selectionEnabled && handlingPiece != null) {
            canvas.drawPath(handlingPiece.area.getPath(), selectedPaint);
        }
    }

    /**
     * The first area in layout order that contains the point wins; null for points in gaps or
     * padding.
     */
    private CollagePiece findPiece(float x, float y) {
        for (CollagePiece piece : puzzlePieces) {
            if (piece.area.containsPoint(x, y)) {
                return piece;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With both features off, events fall through to View's default handling.
        if (!touchEnable && !selectionEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // A tap in a gap returns null, which clears the selection.
                CollagePiece piece = findPiece(downX, downY);
                if (selectionEnabled) {
                    handlingPiece = piece;
                    invalidate();
                }
                touchPiece = touchEnable ? piece : null;
                if (touchPiece != null) {
                    // Stops a glide-back so it cannot overwrite the matrix being dragged.
                    if (animator != null) {
                        animator.cancel();
                    }
                    // Moves are applied to this saved copy with the total offset since the down
                    // event, so deltas never accumulate.
                    touchPiece.savedMatrix.set(touchPiece.matrix);
                    mode = MODE_DRAG;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the arrival of the second finger starts a zoom; a third finger changes
                // nothing.
                if (touchPiece != null && event.getPointerCount() == 2) {
                    oldDistance = distance(event);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    // Saved again so the zoom starts from wherever the drag left the photo.
                    touchPiece.savedMatrix.set(touchPiece.matrix);
                    mode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchPiece == null) {
                    break;
                }
                if (mode == MODE_DRAG) {
                    // Example: down at x 100 and now at 130 moves the saved matrix by 30, whatever
                    // earlier move events did.
                    touchPiece.matrix.set(touchPiece.savedMatrix);
                    touchPiece.translate(event.getX() - downX, event.getY() - downY);
                    invalidate();
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2 && oldDistance > 0) {
                    // Example: fingers 200 pixels apart at the start and 300 now give a scale of
                    // 1.5 about the midpoint.
                    float scale = distance(event) / oldDistance;
                    touchPiece.matrix.set(touchPiece.savedMatrix);
                    touchPiece.matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    touchPiece.onMatrixChanged();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger does not drag on from a zoom.
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchPiece != null) {
                    // Animated, because the finger has just lifted and a jump would look abrupt.
                    fillArea(touchPiece, true);
                }
                touchPiece = null;
                mode = MODE_NONE;
                break;
        }
        // Consuming every event keeps the later events of the gesture coming to this view.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * Brings a photo that no longer covers its area back over it: moved back when it is large
     * enough, otherwise scaled up about its centre and moved back. Animated or at once.
     */
    private void fillArea(CollagePiece piece, boolean animate) {
        // A photo that still covers its area is left exactly where the user put it.
        if (piece.coversArea()) {
            return;
        }
        piece.savedMatrix.set(piece.matrix);
        float startScale = MatrixUtils.getScale(piece.matrix);
        float endScale = MatrixUtils.computeFitScale(piece);
        // The photo is already at least the scale computeFitScale asks for, so a move alone is
        // enough.
        if (startScale >= endScale) {
            float[] offset = fillOffset(piece, piece.matrix);
            if (!animate) {
                piece.translate(offset[0], offset[1]);
                return;
            }
            startAnimator(new ScaleAnimListener(piece, offset[0], offset[1], this));
        } else {
            // Refreshes mappedCenter from the current matrix before it is used as the pivot.
            piece.onMatrixChanged();
            PointF pivot = new PointF(piece.mappedCenter.x, piece.mappedCenter.y);
            Matrix end = new Matrix(piece.matrix);
            // Scales by the ratio: a start scale of 0.8 and an end scale of 1.2 multiply by 1.5
            // about the centre.
            end.postScale(endScale / startScale, endScale / startScale, pivot.x, pivot.y);
            // Measured on the scaled end matrix, so the move closes the gaps left after scaling,
            // not before.
            float[] offset = fillOffset(piece, end);
            if (!animate) {
                piece.matrix.set(end);
                piece.translate(offset[0], offset[1]);
                return;
            }
            startAnimator(new RotateScaleListener(piece, startScale, endScale, offset[0], offset[1], pivot, this));
        }
    }

    private void startAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        // Only one animation runs at a time; starting a new one cancels the old.
        if (animator != null) {
            animator.cancel();
        }
        // The listeners receive a fraction running from 0 to 1 over the duration.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(listener);
        animator.start();
    }

    /**
     * The move that closes the gaps between a photo drawn through the matrix and its area's
     * bounds, worked out with the photo's rotation undone.
     */
    private static float[] fillOffset(CollagePiece piece, Matrix matrix) {
        // Read from the piece's current matrix; the end matrix built in fillArea only adds uniform
        // scaling, which leaves this angle unchanged.
        float degrees = piece.getRotationDegrees();
        Matrix rotate = new Matrix();
        rotate.setRotate(-degrees);
        float[] points = new float[8];
        matrix.mapPoints(points, piece.srcPoints);
        // Undoing the rotation on both the photo and the area makes their edges parallel, so the
        // gaps can be compared as plain rectangles.
        rotate.mapPoints(points);
        RectF b = piece.area.getBounds();
        float[] area = {b.left, b.top, b.right, b.top, b.right, b.bottom, b.left, b.bottom};
        rotate.mapPoints(area);
        RectF photoRect = MatrixUtils.boundsOf(points);
        RectF areaRect = MatrixUtils.boundsOf(area);
        float[] offset = {0, 0};
        // Example: a photo left edge at 10 against an area left edge at 0 gives -10. When both
        // opposite sides show gaps, the right or bottom check overwrites the left or top one.
        if (photoRect.left > areaRect.left) offset[0] = areaRect.left - photoRect.left;
        if (photoRect.right < areaRect.right) offset[0] = areaRect.right - photoRect.right;
        if (photoRect.top > areaRect.top) offset[1] = areaRect.top - photoRect.top;
        if (photoRect.bottom < areaRect.bottom) offset[1] = areaRect.bottom - photoRect.bottom;
        rotate.setRotate(degrees);
        // Turns the offset back into view coordinates; mapVectors ignores translation, so only the
        // rotation applies.
        rotate.mapVectors(offset);
        return offset;
    }
}
