package app.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Screen-density conversion and bitmap helpers for the cut-out screen.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp to pixels, rounded: 120 dp at density 3 gives 360. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The drawable resource as a bitmap at its own size. Bitmap resources come back as decoded;
     * other drawables (shapes) are drawn at their intrinsic size.
     */
    public static Bitmap decodeResource(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return draw(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** The drawable resource drawn to fill width by height pixels. */
    public static Bitmap decodeScaledResource(Context context, int resId, int width, int height) {
        return draw(ContextCompat.getDrawable(context, resId), width, height);
    }

    private static Bitmap draw(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, to the largest size that fits in width by
     * height: 2000x1000 into 1000x1000 gives 1000x500, and 500x250 gives the same.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int newWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
