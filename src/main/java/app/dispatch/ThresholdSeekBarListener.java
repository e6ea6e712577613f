/*
 * Applies the seek bar's value as the erase view's colour threshold only when the user releases
 * it, then starts a region fill with the picked colour.
 */
package app.dispatch;

import android.widget.SeekBar;

import com.renmelix.cutpaste.photoeditor.croperase.CropEraseView;
import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

/**
 * Updates the erase view's threshold when the seek bar is released and starts a fill.
 */
public final class ThresholdSeekBarListener
    implements SeekBar.OnSeekBarChangeListener {

  public final CutPasteErase editor;

  public ThresholdSeekBarListener(CutPasteErase activity) {
    this.editor = activity;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    if (editor.eraseView != null) {
        // Progress is shifted by 10, so position 0 gives a threshold of 10 and position 40 gives
        // 50.
        editor.eraseView.setThreshold(seekBar.getProgress() + 10);
        if (editor.eraseView.undoBitmap != null && !editor.eraseView.fillRunning) {
            // fillRunning is set before execute, so another release while a fill is still active
            // only updates the threshold and starts no second task.
            editor.eraseView.fillRunning = true;
            editor.eraseView.new RegionFillTask(CropEraseView.pickedColor).execute();
        }
    }
  }
}
