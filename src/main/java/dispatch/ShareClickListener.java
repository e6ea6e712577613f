package dispatch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares the cut-out: written as a PNG to the cache folder and sent through the app's
 * FileProvider with a chooser.
 */
public final class ShareClickListener implements View.OnClickListener {

    public static final String AUTHORITY = "com.renmelix.cutpaste.photoeditor.fileprovider";

    public final CutPasteErase activity;
    public final int kind;

    public ShareClickListener(CutPasteErase activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Bitmap bitmap = activity.eraseView.getFinalBitmap();
        File file = new File(activity.getCacheDir(), "cut_paste_share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, "Could not share the image", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share image"));
    }
}
