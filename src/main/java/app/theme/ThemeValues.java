package app.theme;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ThemeValues {
    public final boolean showShadow;
    public final int radius;
    public final int padding;
    public final int elevation;
    public final float density;
    /**
     * Math.round(5.1) gives 5.
     */
    public static final int DEFAULT_COUNT = (int) Math.round(5.1);

    /**
     * Values are read once, so later theme changes reach only new instances.
     */
    public ThemeValues(Context context) {
        this.showShadow = MaterialAttributes.resolveBoolean(context, 2130969141, false);
        this.radius = MaterialColors.getColor(context, 2130969140, 0);
        this.padding = MaterialColors.getColor(context, 2130969139, 0);
        this.elevation = MaterialColors.getColor(context, 2130968972, 0);
        // Display density, the factor for converting dp values into pixels.
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
