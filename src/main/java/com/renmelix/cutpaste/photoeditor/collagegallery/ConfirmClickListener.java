package com.renmelix.cutpaste.photoeditor.collagegallery;

import android.view.View;


/**
 * The permission banner's confirm button: asks for the media permission; PermissionCallback gets the answer.
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final CollageGalleryActivity activity;
    public final int kind;

    public ConfirmClickListener(CollageGalleryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.pickerLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
    }
}
