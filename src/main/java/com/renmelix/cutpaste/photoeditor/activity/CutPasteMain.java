/*
 * Launcher activity with three entry views that all use the activity itself as their click
 * listener. onClick picks the screen by the tapped view's id: the in-app photo grid for the
 * cut-out editor, the collage gallery, or the saved-picture album. Each entry starts a plain
 * Intent with no extras.
 */
package com.renmelix.cutpaste.photoeditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renmelix.cutpaste.photoeditor.R;
import com.renmelix.cutpaste.photoeditor.collagegallery.CollageGalleryActivity;

/**
 * The launcher screen: one entry each for the cut-out editor (through the photo pick), the collage
 * and the album.
 */
public class CutPasteMain extends AppCompatActivity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_main);
        findViewById(R.id.screens_entry_cutout).setOnClickListener(this);
        findViewById(R.id.screens_entry_collage).setOnClickListener(this);
        findViewById(R.id.screens_entry_album).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // A click from any other view id falls through to default and does nothing.
        switch (view.getId()) {
            case R.id.screens_entry_cutout:
                // A photo picked there opens the cut-out editor.
                startActivity(new Intent(this, InAppGalleryActivity.class));
                break;
            case R.id.screens_entry_collage:
                startActivity(new Intent(this, CollageGalleryActivity.class));
                break;
            case R.id.screens_entry_album:
                startActivity(new Intent(this, MyAlbumActivity.class));
                break;
            default:
                break;
        }
    }
}
