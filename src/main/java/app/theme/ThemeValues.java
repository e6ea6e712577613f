/*
 * Resolves theme values once from a Context: an overlay flag and three colors read from theme
 * attributes, each falling back to false or transparent when unresolved, plus display density. All
 * instance fields are final, so a changed theme needs a new instance.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ThemeValues {
    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int overlayAccentColor;
    public final int surfaceColor;
    public final float density;
    /**
     * Math.round(5.1) gives 5.
     */
    public static final int OVERLAY_ACCENT_COLOR_ALPHA = (int) Math.round(5.1);

    public ThemeValues(Context context) {
        this.overlayEnabled = MaterialAttributes.resolveBoolean(context, 2130969141, false);
        this.overlayColor = MaterialColors.getColor(context, 2130969140, Color.TRANSPARENT);
        this.overlayAccentColor = MaterialColors.getColor(context, 2130969139, Color.TRANSPARENT);
        this.surfaceColor = MaterialColors.getColor(context, 2130968972, Color.TRANSPARENT);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
