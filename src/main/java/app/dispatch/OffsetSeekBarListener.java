/*
 * Maps the seek bar position to the erase view's offset as soon as it changes, then redraws the
 * view.
 */
package app.dispatch;

import android.widget.SeekBar;

import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

/**
 * Updates the erase view's offset from the seek bar.
 */
public final class OffsetSeekBarListener
    implements SeekBar.OnSeekBarChangeListener {

  public final CutPasteErase editor;

  public OffsetSeekBarListener(CutPasteErase activity) {
    this.editor = activity;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (editor.eraseView != null) {
        // Subtracting 150 centres the range on zero: progress 0 gives -150, 150 gives 0 and 300
        // gives 150.
        editor.eraseView.setOffset(progress - 150);
        editor.eraseView.invalidate();
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
