package app.threading;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds a lazily made handler; lock guards its creation.
 */
public final class HandlerHolder {
    public volatile Handler handler;
    public final Object lock = new Object();

    /**
     * An asynchronous handler where the platform offers one (API 28+), so posts skip sync barriers;
     * a plain handler before that.
     */
    public static Handler create(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }
        return new Handler(looper);
    }
}
