/*
 * Maps the seek bar position to the erase view's brush radius as soon as it changes, then redraws
 * the view.
 */
package app.dispatch;

import android.widget.SeekBar;

import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

/**
 * Updates the erase view's radius from the seek bar.
 */
public final class RadiusSeekBarListener
    implements SeekBar.OnSeekBarChangeListener {

  public final CutPasteErase editor;

  public RadiusSeekBarListener(CutPasteErase activity) {
    this.editor = activity;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (editor.eraseView != null) {
        // Adding 2 keeps the radius from going below 2: progress 0 gives 2 and progress 48 gives
        // 50.
        editor.eraseView.setRadius(progress + 2);
        editor.eraseView.invalidate();
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
