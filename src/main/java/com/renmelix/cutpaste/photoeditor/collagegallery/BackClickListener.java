/*
 * Finishes the collage gallery activity when its back button is tapped.
 */
package com.renmelix.cutpaste.photoeditor.collagegallery;

import android.view.View;


/**
 * The collage gallery's back button: leaves the screen.
 */
public class BackClickListener implements View.OnClickListener {
    public final CollageGalleryActivity activity;
    public final int kind;

    public BackClickListener(CollageGalleryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Ending the activity makes the system return to the screen that started it.
        activity.finish();
    }
}
