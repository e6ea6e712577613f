/*
 * Writes the current cut-out to one fixed cache file and hands that file to CutPasteShare.share.
 */
package dispatch;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.renmelix.cutpaste.photoeditor.activity.CutPasteShare;
import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares the cut-out: written as a PNG to the cache folder and sent through the app's
 * FileProvider with a chooser.
 */
public final class ShareClickListener implements View.OnClickListener {

    public final CutPasteErase activity;
    public final int kind;

    public ShareClickListener(CutPasteErase activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Bitmap bitmap = activity.eraseView.getFinalBitmap();
        // One fixed name: each share overwrites the previous file, so shared images do not pile up
        // in the cache.
        File file = new File(activity.getCacheDir(), "cut_paste_share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the alpha of erased areas; the quality of 100 is ignored for this lossless
            // format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write error only the toast shows and nothing is shared; try-with-resources has
            // already closed the stream.
            Toast.makeText(activity, "Could not share the image", Toast.LENGTH_SHORT).show();
            return;
        }
        CutPasteShare.share(activity, file);
    }
}
