package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import s2.f_2;

/**
 * Pushes each animated value into the drawable state of behavior.i and redraws only when the value
 * actually changes.
 */
public final class BottomSheetAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimator(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animType) {
        // The cast expects a Float-valued animator; an int animator throws ClassCastException
        // here.
        float animatedValue = (Float) animType.getAnimatedValue();
        f_2 materialShapeDrawable = this.behavior.i;
        // With no drawable the update is dropped.
        if (materialShapeDrawable != null) {
            f_2.b_2 drawableState = materialShapeDrawable.c;
            // Equal values skip the flag and invalidateSelf, so unchanged frames cause no redraw.
            if (drawableState.i != animatedValue) {
                drawableState.i = animatedValue;
                materialShapeDrawable.g = true;
                materialShapeDrawable.invalidateSelf();
            }
        }
    }
}
