package com.renmelix.cutpaste.photoeditor.collage.collage;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.renmelix.cutpaste.photoeditor.collage.collage.slant.SlantArea;

import app.sticker.MatrixUtils;

/**
 * One photo in one area of the collage, drawn through its matrix and clipped to the area.
 */
public class CollagePiece {

    public Drawable drawable;
    public SlantArea area;
    public Matrix matrix = new Matrix();
    /** The matrix as it was when a gesture or an animation started. */
    public Matrix savedMatrix = new Matrix();
    /** The drawable's corners, clockwise from the left top, in its own coordinates. */
    public float[] srcPoints = new float[8];
    /** srcPoints mapped through the matrix. */
    public float[] mappedPoints = new float[8];
    public PointF mappedCenter = new PointF();
    public RectF mappedBounds = new RectF();

    private final Matrix inverse = new Matrix();

    public CollagePiece(Drawable drawable, SlantArea area) {
        this.area = area;
        setDrawable(drawable);
    }

    /**
     * A new photo, centre-cropped into the area.
     */
    public void setDrawable(Drawable d) {
        drawable = d;
        float w = d.getIntrinsicWidth();
        float h = d.getIntrinsicHeight();
        srcPoints = new float[]{0, 0, w, 0, w, h, 0, h};
        matrix.set(MatrixUtils.centerCropMatrix(area, d));
        savedMatrix.set(matrix);
        onMatrixChanged();
    }

    /**
     * The matrix's rotation in degrees, clockwise.
     */
    public float getRotationDegrees() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) -(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        onMatrixChanged();
    }

    public void updateMappedBounds() {
        matrix.mapPoints(mappedPoints, srcPoints);
        mappedBounds.set(MatrixUtils.boundsOf(mappedPoints));
    }

    public void onMatrixChanged() {
        updateMappedBounds();
        mappedCenter.set(mappedBounds.centerX(), mappedBounds.centerY());
    }

    /**
     * Whether the photo covers the area's bounds (to within half a pixel).
     */
    public boolean coversArea() {
        if (!matrix.invert(inverse)) return false;
        RectF b = area.getBounds();
        float[] points = {b.left, b.top, b.right, b.top, b.right, b.bottom, b.left, b.bottom};
        inverse.mapPoints(points);
        float slack = 0.5f / MatrixUtils.getScale(matrix);
        for (int i = 0; i < 8; i += 2) {
            if (points[i] < -slack || points[i] > srcPoints[2] + slack
                    || points[i + 1] < -slack || points[i + 1] > srcPoints[5] + slack) {
                return false;
            }
        }
        return true;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(area.getPath());
        canvas.concat(matrix);
        drawable.setBounds(0, 0, (int) srcPoints[2], (int) srcPoints[5]);
        drawable.draw(canvas);
        canvas.restore();
    }
}
