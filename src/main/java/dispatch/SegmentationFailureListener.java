/*
 * Reports a failed automatic cut-out to the user.
 */
package dispatch;

import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

/** Auto cut-out failed: tells the user and closes the loading dialog. */
public final class SegmentationFailureListener implements OnFailureListener {

    public final CutPasteErase activity;
    public final int kind;

    public SegmentationFailureListener(CutPasteErase activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        Toast.makeText(activity, "Auto cut-out failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        // Closed here as in SegmentationSuccessListener, so either outcome of the task ends the
        // loading dialog.
        activity.loadingDialog.dismiss();
    }
}
