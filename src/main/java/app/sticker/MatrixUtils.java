/*
 * Builds and reads android.graphics.Matrix transforms for placing drawables in shapes and collage
 * pieces. centerCropMatrix centers a drawable in a shape's bounds and scales it to cover them;
 * getScale reads the scale magnitude back out of a matrix; computeFitScale finds the cover scale
 * for a rotated piece by way of boundsOf. getScale and computeFitScale reuse static scratch
 * buffers, which every call overwrites.
 */
package app.sticker;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.renmelix.cutpaste.photoeditor.collage.collage.CollagePiece;

public final class MatrixUtils {

    public static final float[] TEMP_VALUES = new float[9];
    public static final Matrix TEMP_MATRIX = new Matrix();

    public static Matrix centerCropMatrix(StickerShape targetShape, Drawable currentDrawable) {
        int drawableWidth = currentDrawable.getIntrinsicWidth();
        int drawableHeight = currentDrawable.getIntrinsicHeight();

        RectF targetBounds = targetShape.getBounds();

        Matrix matrix = new Matrix();

        // Moves the drawable's center onto the bounds' center; the later scale pivots on that same
        // center, so the drawable stays centered.
        matrix.postTranslate(
                targetBounds.centerX() - drawableWidth / 2,
                targetBounds.centerY() - drawableHeight / 2
        );

        // Scale so the drawable covers the whole bounds
        float scale;
        // Comparing cross-products picks the larger of the two axis scales, so both sides get
        // covered. E.g. bounds 200x100 and drawable 100x100: 10000 is not above 20000, so scale is
        // 200 / 100 = 2 and the drawable becomes 200x200.
        if (targetBounds.height() * drawableWidth > targetBounds.width() * drawableHeight) {
            scale = targetBounds.height() / drawableHeight;
        } else {
            scale = targetBounds.width() / drawableWidth;
        }

        matrix.postScale(scale, scale, targetBounds.centerX(), targetBounds.centerY());

        return matrix;
    }

    /**
     * Returns the length of the mapped x axis, the square root of scaleX squared plus skewY
     * squared, which ignores rotation: scale 2 rotated 90 degrees gives values 0 and 2, so 2.
     */
    public static float getScale(Matrix matrix) {
        matrix.getValues(TEMP_VALUES);
        return (float) Math.sqrt(
                Math.pow(TEMP_VALUES[Matrix.MSCALE_X], 2) + Math.pow(TEMP_VALUES[Matrix.MSKEW_Y], 2)
        );
    }

    /**
     * Returns the scale at which the piece's drawable covers its area when that area is viewed
     * unrotated; a null piece gives 1.
     */
    public static float computeFitScale(CollagePiece piece) {
        if (piece == null) return 1f;
        Matrix temp = TEMP_MATRIX;
        temp.reset();
        // Rotating the area's corners back by the piece's rotation undoes that rotation; the pivot
        // is the origin, which does not matter because only the resulting width and height are
        // used.
        temp.setRotate(-piece.getRotationDegrees());

        RectF bounds = piece.area.getBounds();
        float[] floats = new float[]{
                bounds.left, bounds.top,
                bounds.right, bounds.top,
                bounds.right, bounds.bottom,
                bounds.left, bounds.bottom
        };
        temp.mapPoints(floats);

        RectF boundOf = boundsOf(floats);

        // The larger ratio wins so both dimensions are covered; e.g. an unrotated 100x50 area over
        // a 50x50 drawable gives max(2, 1) = 2.
        return Math.max(
                boundOf.width() / piece.drawable.getIntrinsicWidth(),
                boundOf.height() / piece.drawable.getIntrinsicHeight()
        );
    }

    /**
     * Returns the axis-aligned box around interleaved x,y pairs; a trailing unpaired value is
     * skipped by the loop bound.
     */
    public static RectF boundsOf(float[] points) {
        // Starting inverted at infinity lets the first point set every edge.
        RectF rectF = new RectF(
                Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY
        );

        for (int i = 1; i < points.length; i += 2) {
            float x = points[i - 1];
            float y = points[i];

            // Round to one decimal place
            x = Math.round(x * 10) / 10F;
            // E.g. 12.34 becomes round(123.4) / 10 = 12.3, and 99.99999 becomes 100.0, so tiny
            // float noise from mapPoints does not widen the box.
            y = Math.round(y * 10) / 10F;

            rectF.left = Math.min(rectF.left, x);
            rectF.top = Math.min(rectF.top, y);
            rectF.right = Math.max(rectF.right, x);
            rectF.bottom = Math.max(rectF.bottom, y);
        }

        // Only changes the result for an empty array, where the inverted infinite box is swapped
        // to left and top negative infinity, right and bottom positive infinity.
        rectF.sort();

        return rectF;
    }

}
