/*
 * An animator listener that records whether its animation was cancelled. It also keeps a
 * show-or-hide flag and an a_2 callback passed at construction; the button argument is not stored.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.a_2;
import com.google.android.material.floatingactionbutton.b_2;

public final class FabCancelableListener extends AnimatorListenerAdapter {
    /**
     * Only onAnimationCancel sets this to true, and nothing here resets it, so once set it stays
     * true for this instance.
     */
    public boolean cancelled;
    public final boolean shouldBeShown;
    public final a_2 listener;

    public FabCancelableListener(b_2 button, boolean shouldBeShown, a_2 listener) {
        this.shouldBeShown = shouldBeShown;
        this.listener = listener;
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

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
}
