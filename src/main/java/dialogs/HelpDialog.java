/*
 * Shows a plain text dialog that lists what each cut-out tool does.
 */
package dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import app.dispatch.DensityUtils;

import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

/** A short guide to the cut-out tools; the screen closes it after a few seconds. */
public final class HelpDialog extends Dialog {

    /**
     * Takes the cut-out screen as its context.
     */
    public HelpDialog(CutPasteErase activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is dropped before setContentView, because window features must be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(getContext());
        // 16 dp turned into pixels, so the padding looks the same at every screen density.
        int padding = DensityUtils.dpToPx(getContext(), 16);
        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(Color.BLACK);
        text.setText("Erase: rub out with the brush.\n"
                + "Magic: tap a colour to clear it; the bar sets how close colours must be.\n"
                + "Lasso: draw round the subject, then keep or cut the inside.\n"
                + "Restore: paint the original back.\n"
                + "Zoom: one finger moves the picture, two fingers zoom.\n"
                + "Auto: cut the subject out automatically.");
        setContentView(text);
    }
}
