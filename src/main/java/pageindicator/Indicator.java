package pageindicator;

/**
 * One page indicator as an IndicatorDrawer hands it out.
 */
public interface Indicator {
}
