/*
 * Animator listener that, on each frame, resets a collage piece's matrix to its saved matrix,
 * passes scaleX and scaleY times the animated value to translate, and redraws the view.
 */
package app.sticker;

import android.animation.ValueAnimator;

import com.renmelix.cutpaste.photoeditor.collage.collage.CollagePiece;
import com.renmelix.cutpaste.photoeditor.collage.collage.CollageView;

public final class ScaleAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final CollagePiece collage;
    public final float scaleX;
    public final float scaleY;
    public final CollageView view;

    public ScaleAnimListener(CollagePiece collage, float scaleX, float scaleY, CollageView view) {
        this.collage = collage;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float deltaX = scaleX * ((Float) animation.getAnimatedValue());
        float deltaY = scaleY * ((Float) animation.getAnimatedValue());
        // Restoring first makes each frame's offsets absolute from the saved state rather than
        // cumulative across frames.
        collage.matrix.set(collage.savedMatrix);
        collage.translate(deltaX, deltaY);
        view.invalidate();
    }
}
