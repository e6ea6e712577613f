package dispatch;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

/**
 * Auto cut-out done: the foreground becomes an image entry of the erase view's history (so undo
 * takes it back) and the loading dialog closes.
 */
public final class SegmentationSuccessListener implements OnSuccessListener<MLImageSegmentation> {

    public final CutPasteErase activity;

    public SegmentationSuccessListener(CutPasteErase activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(MLImageSegmentation segmentation) {
        activity.eraseView.setWorkBitmap(segmentation.getForeground(), true);
        activity.eraseView.invalidate();
        activity.loadingDialog.dismiss();
    }
}
