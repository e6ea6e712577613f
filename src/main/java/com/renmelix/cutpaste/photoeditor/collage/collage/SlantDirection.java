package com.renmelix.cutpaste.photoeditor.collage.collage;

import android.graphics.PointF;

/**
 * A dividing line of a slant layout. A horizontal line runs from its start on the left to its end
 * on the right, a vertical one from its start at the top to its end at the bottom; it is slanted
 * when the two ends differ in y (horizontal) or in x (vertical).
 */
public class SlantDirection {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    public final PointF start;
    public final PointF end;
    public final Orientation orientation;

    public SlantDirection(PointF start, PointF end, Orientation orientation) {
        this.start = start;
        this.end = end;
        this.orientation = orientation;
    }

    /**
     * y of the (extended) line at x; only meaningful for a horizontal line.
     */
    public float yAt(float x) {
        return start.y + (end.y - start.y) * (x - start.x) / (end.x - start.x);
    }
}
