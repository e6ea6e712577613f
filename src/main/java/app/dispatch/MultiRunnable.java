/*
 * Runs one of seven actions chosen by the constructor's kind, each using a target and an extra
 * argument cast to the types it needs. Case 0 fits the editor's shared bitmap to the canvas and
 * then dismisses a progress dialog. Case 1 supplies a provider to a deferred slot exactly once and
 * notifies the waiting handler. The default branch schedules a runnable on the main thread after a
 * randomized delay. The other cases pass their two arguments to static helpers.
 */
package app.dispatch;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;
import com.vungle.ads.i0_2;

import inject.Deferred;
import inject.Provider;
import providers.DeferredProvider;
import tracking.EventTracker;

import java.util.HashMap;
import java.util.Random;

/**
 * Runnable that runs one of several actions, selected by {@code kind}.
 */
public final class MultiRunnable implements Runnable {

  public final int kind;
  public final Object target;
  public final Object extra;

  public MultiRunnable(int kind, Object target, Object extra) {
    this.kind = kind;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public final void run() {
    switch (kind) {
    case 0: {
      CutPasteErase activity = (CutPasteErase) target;
      try {
          // && binds tighter than ||, so the bitmap is resized when either side exceeds the canvas
          // or both are smaller: with a 1080x1500 canvas, 800x1600 and 800x1200 are resized, but
          // 1080x1200 is kept.
          if(CutPasteErase.editBitmap.getWidth() > activity.screenWidth || CutPasteErase.editBitmap.getHeight() > activity.canvasHeight ||    CutPasteErase.editBitmap.getWidth() < activity.screenWidth && CutPasteErase.editBitmap.getHeight() < activity.canvasHeight){
              CutPasteErase.editBitmap = DensityUtils.resizeBitmap(CutPasteErase.editBitmap,activity.screenWidth,activity.canvasHeight);
          }
          // isLoaded is set when resizing yields null, and also by both catch blocks, so any
          // failure in the fit still marks the editor as loaded.
          if (CutPasteErase.editBitmap == null) {
              activity.isLoaded = true;
          }
          Thread.sleep(1000);
      } catch (final Exception e) {
          e.printStackTrace();
          activity.isLoaded = true;
      } catch (final OutOfMemoryError e) {
          e.printStackTrace();
          activity.isLoaded = true;
      }
      // Dismiss the progress dialog
      ((ProgressDialog)extra).dismiss();
      break;
    }
    case 1: {
      Deferred.DeferredHandler callback;
      DeferredProvider promise = (DeferredProvider) target;
      Provider value = (Provider) extra;
      // delegate starts as the UNSET sentinel, so a second call finds a provider already stored
      // and throws.
      if (promise.delegate != DeferredProvider.UNSET) {
        throw new IllegalStateException("provide() can be called only once.");
      }
      synchronized (promise) {
        // The handler is taken and cleared under the lock but invoked outside it, so the callback
        // runs without holding the provider's monitor and cannot be run a second time by a later
        // call.
        callback = promise.handler;
        promise.handler = null;
        promise.delegate = value;
      }
      callback.handle(value);
      break;
    }
    case 2: {
      EventTracker tracker = (EventTracker) target;
      HashMap event = (HashMap) extra;
      EventTracker.handleEvent(tracker, event);
      break;
    }
    case 3: {
      com.applovin.exoplayer2.b.g_2.a_2 listener = (com.applovin.exoplayer2.b.g_2.a_2) target;
      com.applovin.exoplayer2.c.e_2 decoderCounters = (com.applovin.exoplayer2.c.e_2) extra;
      com.applovin.exoplayer2.b.g_2.a_2.i(listener, decoderCounters);
      break;
    }
    case 4: {
      com.applovin.exoplayer2.d.g_2.a_2 eventLogger = (com.applovin.exoplayer2.d.g_2.a_2) target;
      com.applovin.exoplayer2.d.g_2 codecInfo = (com.applovin.exoplayer2.d.g_2) extra;
      com.applovin.exoplayer2.d.g_2.a_2.f(eventLogger, codecInfo);
      break;
    }
    case 5: {
      com.vungle.ads.internal.j_2 client = (com.vungle.ads.internal.j_2) target;
      i0_2 callError = (i0_2) extra;
      com.vungle.ads.internal.j_2.a(client, callError);
      break;
    }
    default: {
      Context context = (Context) extra;

      Handler handler;
      // Handler.createAsync exists only from API 28 on; its messages are asynchronous, so
      // synchronization barriers in the main looper do not hold them back.
      if (Build.VERSION.SDK_INT >= 28) {
          // Use new API for API level 28 and above
          handler = Handler.createAsync(Looper.getMainLooper());
      } else {
          // Fallback for earlier versions
          handler = new Handler(Looper.getMainLooper());
      }

      Random random = new Random();
      // nextInt(1000) yields 0 to 999, so the runnable below fires between 5000 and 5999 ms after
      // posting.
      int timeout = random.nextInt(Math.max(1000, 1));

      // Post a delayed runnable
      handler.postDelayed(new androidx.appcompat.app.l_2(context, 1), 5000 + timeout); // 5000ms is the initial delay
      break;
    }
    }
  }
}
