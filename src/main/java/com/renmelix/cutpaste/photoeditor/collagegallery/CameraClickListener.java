package com.renmelix.cutpaste.photoeditor.collagegallery;

import android.view.View;


import pl.aprilapps.easyphotopicker.PickerHelper;

/**
 * The collage gallery's camera row: takes a photo; the result comes back through onActivityResult.
 */
public class CameraClickListener implements View.OnClickListener {
    public final CollageGalleryActivity activity;
    public final int kind;

    public CameraClickListener(CollageGalleryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        PickerHelper.openCamera(activity);
    }
}
