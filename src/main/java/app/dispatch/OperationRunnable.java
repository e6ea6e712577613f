/*
 * Runs one of ten actions chosen by the constructor's kind, each using a target and an extra
 * argument cast to the types it needs. Case 0 queues the undo from ActionRunnable on the UI
 * thread, waits, then dismisses a progress dialog. Case 1 slides a view up into place. Other cases
 * deliver a typeface, run a task with a guaranteed follow-up, or complete a TaskCompletionSource.
 * The remaining cases pass both arguments to static helpers.
 */
package app.dispatch;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.app.A_2;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

import fonts.FontLoader;
import interpolators.EaseInterpolator;

/**
 * Runnable that runs one of several actions, selected by {@code kind}.
 */
public final class OperationRunnable implements Runnable {

  public final int kind;
  public final Object target;
  public final Object extra;

  public OperationRunnable(int kind, Object target, Object extra) {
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
          // Undo on the UI thread
          activity.runOnUiThread(new ActionRunnable(activity ,0));

          // The 500 ms sleep is a fixed pause; it does not wait for the queued undo to finish
          // before the dialog is dismissed.
          Thread.sleep(500);
      } catch (final Exception e) {
          e.printStackTrace();
      }

      // Dismiss the progress dialog
      ((ProgressDialog)extra).dismiss();
      break;
    }
    case 1: {
      // The starting offset equals the parent's current height, so the view begins just below the
      // parent's visible area and animates up to its laid-out position.
      float startY = ((ViewGroup) extra).getHeight();
      ViewGroup view = (ViewGroup) target;

      view.setTranslationY(startY); // Start below visible area
      view.setVisibility(View.VISIBLE);               // Make it visible before animation

      ViewPropertyAnimator animator = view.animate().translationY(0);
      animator.setStartDelay(200);                // Wait 200ms before starting
      animator.setDuration(250);                // Animate for 250ms
      animator.setInterpolator(new EaseInterpolator());
      // The per-view animator is reused, so clearing the listener stops a listener from an earlier
      // animation on this view from firing.
      animator.setListener(null);                     // no listener
      animator.start();                               // begin animation
      break;
    }
    case 2: {
      FontLoader.FontCallback callback = (FontLoader.FontCallback) target;
      Typeface toApply = (Typeface) extra;
      callback.onFontRetrieved(toApply);
      break;
    }
    case 3: {
      Runnable actionToRun = (Runnable) extra;
      A_2.a_2 wrapper = (A_2.a_2) target;
      try {
        // wrapper.a() is in a finally block, so it runs even if the action throws; the exception
        // still propagates afterwards.
        actionToRun.run();
      } finally {
        wrapper.a();
      }
      break;
    }
    case 4: {
      com.applovin.exoplayer2.b.g_2.a_2 listener = (com.applovin.exoplayer2.b.g_2.a_2) target;
      com.applovin.exoplayer2.c.e_2 decoderCounters = (com.applovin.exoplayer2.c.e_2) extra;
      com.applovin.exoplayer2.b.g_2.a_2.e(listener, decoderCounters);
      break;
    }
    case 5: {
      com.applovin.exoplayer2.m.n_2.a_2 executor = (com.applovin.exoplayer2.m.n_2.a_2) target;
      String taskId = (String) extra;
      com.applovin.exoplayer2.m.n_2.a_2.j(executor, taskId);
      break;
    }
    case 6: {
      com.monetization.ads.exo.drm.f_2.a_2 manager = (com.monetization.ads.exo.drm.f_2.a_2) target;
      com.monetization.ads.exo.drm.f_2 keySession = (com.monetization.ads.exo.drm.f_2) extra;
      com.monetization.ads.exo.drm.f_2.a_2.c(manager, keySession);
      break;
    }
    case 7: {
      com.vungle.ads.internal.network.e_2 client = (com.vungle.ads.internal.network.e_2) target;
      String value = (String) extra;
      com.vungle.ads.internal.network.e_2.a(client, value);
      break;
    }
    case 8: {
      Context context = (Context) target;
      com.vungle.ads.internal.util.a_2 callData = (com.vungle.ads.internal.util.a_2) extra;
      com.vungle.ads.internal.util.a_2.b(context, callData);
      break;
    }
    default: {
      TaskCompletionSource taskCompletionSource = (TaskCompletionSource) extra;
      FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
      try {
        // Completes the task with the result of a(), or with whatever Exception it throws, so
        // waiters are always released.
        taskCompletionSource.setResult(firebaseMessaging.a());
      } catch (Exception e) {
        taskCompletionSource.setException(e);
      }
      break;
    }
    }
  }
}
