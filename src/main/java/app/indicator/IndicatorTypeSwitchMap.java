/*
 * The static initializer fills the table once: SCALE maps to 1, WORM to 2 and SLIDER to 3. Types
 * not listed stay 0, and a missing constant leaves its slot at 0.
 */
package app.indicator;

import pageindicator.IndicatorType;

// ordinal lookup table for switches over IndicatorType
public final class IndicatorTypeSwitchMap {
    public static final int[] CASE_BY_TYPE;

    static {
        int[] is = new int[IndicatorType.values().length];
        try {
            is[IndicatorType.SCALE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[IndicatorType.WORM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[IndicatorType.SLIDER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        CASE_BY_TYPE = is;
    }
}
