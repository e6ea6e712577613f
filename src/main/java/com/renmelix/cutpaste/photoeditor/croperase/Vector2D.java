package com.renmelix.cutpaste.photoeditor.croperase;

import android.graphics.PointF;

public class Vector2D extends PointF {
    /** Normalizes both vectors in place and returns the angle from vector1 to vector2 in degrees. */
    public static float angleBetween(Vector2D vector1, Vector2D vector2) {
        // A zero-length vector divides by zero here, giving NaN components and a NaN angle.
        float length1 = (float) Math.sqrt((vector1.x * vector1.x) + (vector1.y * vector1.y));
        vector1.x /= length1;
        vector1.y /= length1;
        float length2 = (float) Math.sqrt((vector2.x * vector2.x) + (vector2.y * vector2.y));
        vector2.x /= length2;
        vector2.y /= length2;
        // 57.2957... is 180/π. The difference of two atan2 results can range from -360 to 360
        // degrees and is not wrapped here.
        return (float) ((Math.atan2(vector2.y, vector2.x) - Math.atan2(vector1.y, vector1.x)) * 57.29577951308232);
    }
}
