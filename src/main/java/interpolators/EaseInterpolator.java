package interpolators;

import android.view.animation.Interpolator;

/**
 * Ease-in-out: starts slowly, speeds up through the middle and slows again at the end
 * (0.5 - cos(pi * t) / 2).
 */
public final class EaseInterpolator implements Interpolator {
    public EaseInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (0.5 - Math.cos(Math.PI * input) / 2.0);
    }
}
