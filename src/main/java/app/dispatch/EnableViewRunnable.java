package app.dispatch;

import android.widget.ImageView;


/**
 * Sets the enabled state of an image view.
 */
public final class EnableViewRunnable implements Runnable {

  public final ImageView view;
  public final boolean enabled;

  /**
   * Holds the view and the flag so the change can be posted as a Runnable and applied when it
   * runs.
   */
  public EnableViewRunnable(ImageView view, boolean enabled) {
    this.view = view;
    this.enabled = enabled;
  }

  @Override
  public final void run() {
    // Only the enabled state changes. Visibility and alpha stay as they are.
    view.setEnabled(enabled);
  }
}
