package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

/** Stand-in for HMS ML Kit's MLImageSegmentation (not obtainable here): only the foreground. */
public class MLImageSegmentation {

    private final Bitmap foreground;

    public MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    /** The picture with its background made transparent. */
    public Bitmap getForeground() {
        return foreground;
    }
}
