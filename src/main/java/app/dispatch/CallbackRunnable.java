/*
 * Runs one of twelve actions on a stored target, chosen by the constructor's kind and cast to the
 * type each action needs. Case 0 redoes the next erase step and refreshes the undo, redo and apply
 * controls, mirroring the undo in ActionRunnable. Other cases show a progress bar, start a
 * MediaCodec, set a flag or hand the target to a static helper. The default branch gives up on a
 * pending intent request: it logs a warning and completes its task with a null result.
 */
package app.dispatch;

import android.media.MediaCodec;
import android.util.Log;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import com.renmelix.cutpaste.photoeditor.activity.InAppGalleryActivity;
import com.renmelix.cutpaste.photoeditor.croperase.CropEraseView;
import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;
import com.vungle.ads.K_2;
import com.vungle.ads.internal.b_2;
import com.vungle.ads.t_2;

import intents.IntentServiceConnection;

/**
 * Runnable that runs one of several actions, selected by {@code kind}.
 */
public final class CallbackRunnable implements Runnable {

  public final int kind;
  public final Object target;

  public CallbackRunnable(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
    case 0: {
      CutPasteErase caller = (CutPasteErase) target;

      CropEraseView eraseView = caller.eraseView;

      // Redo
      eraseView.lassoClosed = false;
      // Redo happens only when a later path exists; at the end of pathHistory the erase view is
      // left unchanged apart from lassoClosed.
      if (eraseView.historyIndex + 1 < eraseView.pathHistory.size()) {
          eraseView.setWorkBitmap(eraseView.originalBitmap, false);
          // With 3 paths and index 1, redo moves to index 2, reports undo count 3 and redo count
          // 0, then disables redo because 3 is not below 3.
          eraseView.historyIndex++;
          eraseView.redrawHistory();
          if (eraseView.undoRedoListener != null) {
              eraseView.undoRedoListener.setUndoEnabled(eraseView.historyIndex+1, true);
              eraseView.undoRedoListener.setRedoEnabled(eraseView.modeHistory.size() - (eraseView.historyIndex+1), true);
          }
          if (eraseView.historyIndex + 1 >= eraseView.pathHistory.size() && eraseView.undoRedoListener != null) {
              eraseView.undoRedoListener.setRedoEnabled(eraseView.modeHistory.size() - (eraseView.historyIndex+1), false);
          }
      }

      // Same rule as undo: mode 1 keeps the apply control disabled at 30% opacity.
      if (CutPasteErase.currentMode == 1) {
          caller.applyLayout.setEnabled(false);
          caller.applyLayout.setAlpha(0.3f);
      } else {
          caller.applyLayout.setEnabled(true);
          caller.applyLayout.setAlpha(1f);
      }
      break;
    }
    case 1: {
      androidx.activity.j_2.a((androidx.activity.j_2) target);
      break;
    }
    case 2: {
      ContentLoadingProgressBar bar = (ContentLoadingProgressBar) target;
      System.currentTimeMillis();
      bar.setVisibility(View.VISIBLE);
      break;
    }
    case 3: {
      InAppGalleryActivity activity = (InAppGalleryActivity) target;
      activity.isFullScreen = true;
      break;
    }
    case 4: {
      MediaCodec codec = (MediaCodec) target;
      // MediaCodec.start throws IllegalStateException if the codec has not been configured.
      codec.start();
      break;
    }
    case 5: {
      com.applovin.exoplayer2.ui.f_2 controller = (com.applovin.exoplayer2.ui.f_2) target;
      controller.b();
      break;
    }
    case 6: {
      com.google.android.material.textfield.e_2 toggle = (com.google.android.material.textfield.e_2) target;
      toggle.t(true);
      break;
    }
    case 7: {
      com.vungle.ads.t_2 service = (com.vungle.ads.t_2) target;
      t_2.a.f(service);
      break;
    }
    case 8: {
      K_2 imp = (K_2) target;
      K_2.b.a(imp);
      break;
    }
    case 9: {
      com.vungle.ads.internal.b_2 simpleVungleRewardedAd = (com.vungle.ads.internal.b_2) target;
      b_2.a.b(simpleVungleRewardedAd);
      break;
    }
    case 10: {
      com.vungle.ads.internal.presenter.f_2 presenter = (com.vungle.ads.internal.presenter.f_2) target;
      com.vungle.ads.internal.presenter.f_2.d(presenter);
      break;
    }
    default: {
      IntentServiceConnection.IntentRequest task = (IntentServiceConnection.IntentRequest) target;
      Log.w("FirebaseMessaging", "Service took too long to process intent: " + task.intent.getAction() +
      " Releasing WakeLock.");
      // trySetResult does nothing if the task is already complete, so a request that finished just
      // before the timeout is not overwritten.
      task.taskSource.trySetResult(null);
      break;
    }
    }
  }
}
