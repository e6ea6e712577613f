package com.google.android.material.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Pushes each animated value into the drawable state of the sheet's shape and redraws only when the value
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
        MaterialShapeDrawable materialShapeDrawable = this.behavior.getMaterialShapeDrawable();
        // With no drawable the update is dropped.
        if (materialShapeDrawable != null) {
            // Equal values skip the flag and invalidateSelf, so unchanged frames cause no redraw.
            materialShapeDrawable.setInterpolation(animatedValue);
        }
    }
}
