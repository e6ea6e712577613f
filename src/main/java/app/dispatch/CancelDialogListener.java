package app.dispatch;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

/**
 * Cancels the dialog on click.
 */
public final class CancelDialogListener
    implements DialogInterface.OnClickListener {

  public CancelDialogListener() {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Bitmap savePhoto = CutPasteErase.baseBitmap;
    dialog.cancel(); // close alert
  }
}
