package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.a_2;
import com.google.android.material.floatingactionbutton.b_2;

public final class FabVisibilityListener extends AnimatorListenerAdapter {
    public final boolean hideOnEnd;
    public final a_2 button;

    /**
     * hideOnEnd receives shouldBeShown as is, not negated, and the field named button holds the
     * a_2 argument rather than the b_2 one.
     */
    public FabVisibilityListener(b_2 button, boolean shouldBeShown, a_2 listener) {
        this.hideOnEnd = shouldBeShown;
        this.button = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Always fails with a NullPointerException.
        throw null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Always fails with a NullPointerException.
        throw null;
    }
}
