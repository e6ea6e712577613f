package app.sheet;

import O.g0_2;
import O.k0_2;

import android.view.View;

import java.util.List;

public final class BottomSheetInsetsCallback extends g0_2.b_2 {
    public final int[] location = new int[2];
    public int lastInsetTop;
    public int insetOffset;
    public final View view;

    public BottomSheetInsetsCallback(View view) {
        this.view = view;
    }

    @Override
    public final k0_2 a(k0_2 insets, List<g0_2> order) {
        for (g0_2 wrapper : order) {
            // Only the first animation with bit 8 set in its type is used; the rest are ignored.
            if ((wrapper.a.c() & 8) != 0) {
                int max = this.insetOffset;
                // Translation runs from insetOffset toward 0 as the animation advances.
                float translation = a2.a_2.c(
                        wrapper.a.b(),
                        max,
                        0
                );
                view.setTranslationY(translation);
                break;
            }
        }
        return insets;
    }
}
