/*
 * Moves a view in step with an inset animation. On each progress frame it finds the first running
 * animation whose type mask has bit 8 set. It then sets translationY by interpolating from
 * insetOffset down to 0 by that animation's interpolated fraction. DISPATCH_MODE_STOP keeps the
 * animation from being passed on to child views.
 */
package app.sheet;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.animation.AnimationUtils;

import java.util.List;

public final class BottomSheetInsetsCallback extends WindowInsetsAnimationCompat.Callback {
    public final int[] location = new int[2];
    public int lastInsetTop;
    public int insetOffset;
    public final View view;

    public BottomSheetInsetsCallback(View view) {
        super(DISPATCH_MODE_STOP);
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> order) {
        for (WindowInsetsAnimationCompat wrapper : order) {
            if ((wrapper.getTypeMask() & 8) != 0) {
                // With insetOffset 120 and a fraction of 0.25, this gives 120 + 0.25 × (0 − 120) =
                // 90.
                float translation = AnimationUtils.lerp(
                        insetOffset,
                        0,
                        wrapper.getInterpolatedFraction()
                );
                view.setTranslationY(translation);
                break;
            }
        }
        // The insets pass through unchanged; this callback only moves the view.
        return insets;
    }
}
