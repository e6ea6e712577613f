/*
 * Hides the gallery's permission banner when its cancel button is tapped, without asking for the
 * media permission.
 */
package com.renmelix.cutpaste.photoeditor.collagegallery;

import android.view.View;


/**
 * The permission banner's cancel button: hides the banner.
 */
public class CancelClickListener implements View.OnClickListener {
    public final CollageGalleryActivity activity;
    public final int kind;

    public CancelClickListener(CollageGalleryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE, so the banner stops taking layout space.
        activity.permissionBanner.setVisibility(View.GONE);
    }
}
