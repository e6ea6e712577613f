package pageindicator;

/**
 * How a page indicator animates between pages.
 */
public enum IndicatorType {
    SCALE,
    WORM,
    SLIDER,
}
