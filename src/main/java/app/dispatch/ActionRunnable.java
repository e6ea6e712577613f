/*
 * Runs one of seven actions on a stored target, chosen by the kind given to the constructor,
 * casting the target to the type that action needs. Case 0 undoes the last erase step in the
 * editor's erase view and refreshes the undo, redo and apply controls. The other cases show a
 * toolbar's overflow menu, set a flag or pass the target to a static helper. Any kind above 5
 * falls to the default branch.
 */
package app.dispatch;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.FirebaseMessaging;
import com.renmelix.cutpaste.photoeditor.activity.InAppGalleryActivity;
import com.renmelix.cutpaste.photoeditor.croperase.CropEraseView;
import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;
import com.vungle.ads.t_2;

/**
 * Runnable that runs one of several actions, selected by {@code kind}.
 */
public final class ActionRunnable implements Runnable {

  public final int kind;
  public final Object target;

  public ActionRunnable(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
    case 0: {
      CutPasteErase caller = (CutPasteErase) target;

      // Undo
      CropEraseView eraseView = caller.eraseView;
      eraseView.lassoClosed = false;
      // The work bitmap is reset to the original before the history is replayed; this happens even
      // when there is no step left to undo.
      eraseView.setWorkBitmap(eraseView.originalBitmap, false);
      if (eraseView.historyIndex >= 0) {
          // Undo count is historyIndex+1 and redo count is the rest of modeHistory: with 3 entries
          // and index 2, undo leaves index 1, undo count 2, redo count 1.
          eraseView.historyIndex--;
          eraseView.redrawHistory();
          if(eraseView.undoRedoListener!=null){
              eraseView.undoRedoListener.setUndoEnabled(eraseView.historyIndex +1, true);
              eraseView.undoRedoListener.setRedoEnabled(eraseView.modeHistory.size() - (eraseView.historyIndex+1), true);
          }
          // Once the index drops to -1, undo is disabled with a count of 0.
          if (eraseView.historyIndex < 0 && eraseView.undoRedoListener != null) {
              eraseView.undoRedoListener.setUndoEnabled(eraseView.historyIndex +1, false);
          }
      }

      // In mode 1 the apply control is disabled and dimmed to 30% opacity; in any other mode it is
      // fully enabled.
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
      ((Toolbar) target).showOverflowMenu();
      break;
    }
    case 2: {
      InAppGalleryActivity activity = (InAppGalleryActivity) target;
      activity.isFullScreen = true;
      break;
    }
    case 3: {
      com.applovin.exoplayer2.a.a_2 service = (com.applovin.exoplayer2.a.a_2) target;
      com.applovin.exoplayer2.a.a_2.x(service);
      break;
    }
    case 4: {
      com.google.android.material.textfield.l_2 dd = (com.google.android.material.textfield.l_2) target;
      boolean oldValue = dd.h.isPopupShowing();
      dd.t(oldValue);
      dd.m = oldValue;
      break;
    }
    case 5: {
      com.vungle.ads.t_2 service = (com.vungle.ads.t_2) target;
      t_2.a.g(service);
      break;
    }
    default: {
      // The default branch also catches every unlisted kind, so a wrong kind fails here with a
      // ClassCastException unless the target really is a FirebaseMessaging.
      FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
      if (firebaseMessaging.g.b()) {
          firebaseMessaging.f();
      }
      break;
    }
    }
  }
}
