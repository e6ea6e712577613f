package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

/**
 * Stand-in for HMS ML Kit's image segmentation analyser (not obtainable here). Rule used instead
 * of the real model: the background is every pixel whose red, green and blue each lie within
 * {@link #TOLERANCE} of the colour of one of the image's four corners; those pixels become
 * transparent, the rest is the foreground. The work runs on a background thread. It fails (the
 * failure listener hears of it) when the frame has no bitmap or when every pixel is background,
 * i.e. no subject was found.
 */
public class MLImageSegmentationAnalyzer {

    public static final int TOLERANCE = 40;

    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap source = frame.getPreviewBitmap();
        return Task.callInBackground(() -> new MLImageSegmentation(foreground(source)));
    }

    private static Bitmap foreground(Bitmap source) throws Exception {
        if (source == null) {
            throw new Exception("The frame has no bitmap");
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] corners = {pixels[0], pixels[width - 1], pixels[(height - 1) * width], pixels[height * width - 1]};
        int kept = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (isBackground(pixels[i], corners)) {
                pixels[i] = Color.TRANSPARENT;
            } else {
                kept++;
            }
        }
        if (kept == 0) {
            throw new Exception("No subject found");
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static boolean isBackground(int pixel, int[] corners) {
        for (int corner : corners) {
            if (Math.abs(Color.red(pixel) - Color.red(corner)) <= TOLERANCE
                    && Math.abs(Color.green(pixel) - Color.green(corner)) <= TOLERANCE
                    && Math.abs(Color.blue(pixel) - Color.blue(corner)) <= TOLERANCE) {
                return true;
            }
        }
        return false;
    }
}
