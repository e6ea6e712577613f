/*
 * Animator listener that replays a scale about a pivot, plus a rotation and translation, on a
 * collage piece, each interpolated by the animated fraction, then redraws the view. Each frame
 * starts again from the piece's saved matrix.
 */
package app.sticker;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.renmelix.cutpaste.photoeditor.collage.collage.CollagePiece;
import com.renmelix.cutpaste.photoeditor.collage.collage.CollageView;

public final class RotateScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final CollagePiece collage;
    public final float endScale;
    public final PointF pivot;
    public final float rotationDelta;
    public final float startScale;
    public final float translationDelta;
    public final CollageView view;

    public RotateScaleListener(CollagePiece collage, float startScale, float endScale,
                               float rotationDelta, float translationDelta, PointF pivot, CollageView view) {
        this.collage = collage;
        this.startScale = startScale;
        this.endScale = endScale;
        this.rotationDelta = rotationDelta;
        this.translationDelta = translationDelta;
        this.pivot = pivot;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator such as ValueAnimator.ofFloat; any other value type
        // throws ClassCastException.
        float fraction = (Float) animation.getAnimatedValue();
        // This is a factor relative to the saved matrix, which already holds startScale; e.g.
        // start 2, end 4, fraction 0.5 gives (2 + 1) / 2 = 1.5. startScale must be nonzero.
        float scale = ((((endScale - startScale) * fraction) + startScale) / startScale);
        float rotation = rotationDelta * fraction;
        float translation = translationDelta * fraction;

        // Resetting from savedMatrix keeps frames from compounding the transform, so the fraction
        // alone decides the pose.
        collage.matrix.set(collage.savedMatrix);
        collage.matrix.postScale(scale, scale, pivot.x, pivot.y);
        collage.translate(rotation, translation);
        view.invalidate();
    }
}
