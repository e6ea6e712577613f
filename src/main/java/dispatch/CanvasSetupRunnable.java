package dispatch;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.dispatch.MultiRunnable;
import app.dispatch.ZoomPreviewView;

import com.renmelix.cutpaste.photoeditor.R;
import com.renmelix.cutpaste.photoeditor.croperase.ButtonStateListener;
import com.renmelix.cutpaste.photoeditor.croperase.CropEraseView;
import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;
import com.renmelix.cutpaste.photoeditor.croperase.EraseCallback;

/**
 * Sets the cut-out screen going (kind 0, posted to touchLayout from onCreate). On a background
 * thread MultiRunnable kind 0 fits editBitmap to the canvas and closes the loading dialog after
 * at least a second; then, on the UI thread, the erase view is built on touchLayout with the
 * fitted bitmap, together with the restore-brush shader, the overlay and the loupe.
 */
public final class CanvasSetupRunnable implements Runnable {

    public final CutPasteErase activity;
    public final int kind;

    public CanvasSetupRunnable(CutPasteErase activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new MultiRunnable(0, activity, activity.loadingDialog).run();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        buildEraseView();
                    }
                });
            }
        }).start();
    }

    public final void buildEraseView() {
        Bitmap bitmap = CutPasteErase.editBitmap;
        // isLoaded marks a picture that could not be fitted: no editor, clicks show the warning.
        if (activity.isLoaded) {
            Toast.makeText(activity, R.string.import_img_warning, Toast.LENGTH_SHORT).show();
            return;
        }
        // The view shows the bitmap at 1:1, so touch coordinates are bitmap coordinates. touchLayout
        // takes the bitmap's size, centred in the canvas, so they are touchLayout's too: the pinch
        // sets touchLayout's pivot from them.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        activity.touchLayout.setLayoutParams(new RelativeLayout.LayoutParams(params));

        // The original picture, faint, under the erase view: shown by the restore brush's tab.
        ImageView overlay = new ImageView(activity);
        overlay.setImageBitmap(bitmap);
        overlay.setAlpha(0.35f);
        overlay.setVisibility(View.GONE);
        activity.touchLayout.addView(overlay, params);

        CropEraseView eraseView = new CropEraseView(activity, null);
        activity.touchLayout.addView(eraseView, new RelativeLayout.LayoutParams(params));
        eraseView.setWorkBitmap(bitmap, false);
        // The restore brush paints the original back through this shader.
        CutPasteErase.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        eraseView.setUndoRedoListener(new ButtonStateListener(activity));
        eraseView.setActionListener(new EraseCallback(activity));

        // The loupe stays fixed on screen over the canvas, while touchLayout pans and zooms.
        ZoomPreviewView zoomPreview = new ZoomPreviewView(activity);
        activity.maskLayout.addView(zoomPreview, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        eraseView.setShaderView(zoomPreview);

        // Same mappings as the seek bars' listeners.
        eraseView.setOffset(activity.opacitySeekBar.getProgress() - 150);
        eraseView.setRadius(activity.strokeSeekBar.getProgress() + 2);
        eraseView.setThreshold(activity.brushSeekBar.getProgress() + 10);

        activity.overlayView = overlay;
        activity.zoomPreview = zoomPreview;
        activity.eraseView = eraseView;
    }
}
