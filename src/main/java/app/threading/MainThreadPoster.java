/*
 * A process-wide singleton executor that posts runnables to a handler built for the main looper.
 * getInstance uses double-checked locking on the volatile field. postToMain creates the handler on
 * its first call, under the holder's lock, and reuses it for every later post.
 */
package app.threading;

import app.executor.TaskExecutor;

import android.os.Looper;

public final class MainThreadPoster extends TaskExecutor {
    public static volatile MainThreadPoster instance;

    public final static PosterConfig posterConfig = new PosterConfig();
    public final HandlerHolder handlerHolder = new HandlerHolder();

    public MainThreadPoster() {
        super(0);
    }

    public static MainThreadPoster getInstance() {
        // The unlocked read is the fast path once the instance exists. The volatile field lets
        // other threads see the instance only after it is fully built.
        if (instance != null) return instance;

        synchronized (MainThreadPoster.class) {
            if (instance == null) instance = new MainThreadPoster();
        }
        return instance;
    }

    public final void postToMain(Runnable runnable) {
        HandlerHolder h = handlerHolder;
        // The main-thread handler is created lazily, once.
        if (h.handler == null) synchronized (h.lock) {
            if (h.handler == null) h.handler = HandlerHolder.create(Looper.getMainLooper());
        }
        h.handler.post(runnable);
    }
}
