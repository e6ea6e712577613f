/*
 * Contract for a page indicator renderer: callers supply page count, selection, scroll, worm and
 * animation progress, and query per-position sizes, scale factors and indicators.
 */
package app.indicator;

import android.graphics.RectF;

import pageindicator.Indicator;

public interface IndicatorDrawer {
    void setAnimationProgress(float f);

    RectF calculateRect(float f, float f2, float f3, boolean z);

    float getScaleFactor(int i);

    int getIndicatorSize(int i);

    int getPageWidth(int i);

    Indicator getIndicator(int i);

    void setPageCount(int i);

    void setScrollProgress(float f);

    void setSelectedPosition(int i);

    void setWormProgress(float f, int i);
}
