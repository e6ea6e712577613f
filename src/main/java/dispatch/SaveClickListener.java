package dispatch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.renmelix.cutpaste.photoeditor.activity.CutPasteShare;
import com.renmelix.cutpaste.photoeditor.activity.MyAlbumActivity;
import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the cut-out as a PNG (transparency kept) in the album folder, then opens the share
 * screen with it; an OK from there closes this screen too (onActivityResult, request 1025).
 */
public final class SaveClickListener implements View.OnClickListener {

    public final CutPasteErase activity;
    public final int kind;

    public SaveClickListener(CutPasteErase activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Bitmap bitmap = activity.eraseView.getFinalBitmap();
        File file = new File(MyAlbumActivity.albumDir(activity), "CutPaste_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivityForResult(new Intent(activity, CutPasteShare.class)
                .putExtra("path", file.getAbsolutePath()), CutPasteShare.requestCode);
    }
}
