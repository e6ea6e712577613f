/*
 * A pre-draw listener for a view tree; its constructor ignores the b_2 argument and the listener
 * keeps no state.
 */
package app.animation;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.b_2;

public final class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public FabPreDrawListener(b_2 button) {
    }

    @Override
    public boolean onPreDraw() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
