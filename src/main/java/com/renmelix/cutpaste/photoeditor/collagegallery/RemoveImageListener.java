package com.renmelix.cutpaste.photoeditor.collagegallery;

import android.view.View;


/**
 * The delete button of a picked photo's preview: takes the preview and its item out of the pick.
 */
public class RemoveImageListener implements View.OnClickListener {
    public final CollageGalleryActivity activity;
    public final View preview;
    public final ImageItem item;

    public RemoveImageListener(CollageGalleryActivity activity, View preview, ImageItem item) {
        this.activity = activity;
        this.preview = preview;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.selectedContainer.removeView(preview);
        activity.selectedImages.remove(item);
        activity.updateCount();
    }
}
