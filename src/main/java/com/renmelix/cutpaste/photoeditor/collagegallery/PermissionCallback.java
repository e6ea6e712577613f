package com.renmelix.cutpaste.photoeditor.collagegallery;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;


import java.util.Map;

/**
 * The answer to the permission banner's request: once the media permission is granted the grid is
 * rebuilt as onRequestPermissionsResult does and the banner hides.
 */
public class PermissionCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final CollageGalleryActivity activity;
    public final int kind;

    public PermissionCallback(CollageGalleryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        if (Boolean.TRUE.equals(result.get("android.permission.READ_MEDIA_IMAGES"))) {
            activity.initViews();
            activity.loadImages(null);
            activity.setupAdapter();
            activity.permissionBanner.setVisibility(View.GONE);
        }
    }
}
