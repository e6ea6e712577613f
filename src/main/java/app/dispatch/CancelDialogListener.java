package app.dispatch;

import android.content.DialogInterface;


/**
 * Cancels the dialog on click.
 */
public final class CancelDialogListener
    implements DialogInterface.OnClickListener {

  public CancelDialogListener() {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel(); // close alert
  }
}
