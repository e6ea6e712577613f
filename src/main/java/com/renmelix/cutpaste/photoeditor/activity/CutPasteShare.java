/*
 * Displays the picture file named by the "path" extra and offers two actions. Home goes through
 * ClickDispatcher kind 1. Send calls the static share, which turns the file into a content URI
 * with FileProvider and opens a chooser for ACTION_SEND. The static share can be reused by any
 * activity that holds a File.
 */
package com.renmelix.cutpaste.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.renmelix.cutpaste.photoeditor.R;

import java.io.File;

import app.dispatch.ClickDispatcher;

/**
 * Shows the picture just saved (extra "path") and shares it; Home returns to the main screen.
 */
public class CutPasteShare extends AppCompatActivity {

    /** The editor starts this screen for a result with this code. */
    public static int requestCode = 1025;
    /**
     * Must equal the authority of the FileProvider declared for the app; getUriForFile throws
     * IllegalArgumentException for a file outside the provider's configured paths.
     */
    public static final String AUTHORITY = "com.renmelix.cutpaste.photoeditor.fileprovider";
    public String path;
    public ImageView imageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_share);
        path = getIntent().getStringExtra("path");
        imageView = findViewById(R.id.screens_share_image);
        // decodeFile returns null for a missing or unreadable file; the image view then stays
        // empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.screens_share_home).setOnClickListener(new ClickDispatcher(this, 1));
        findViewById(R.id.screens_share_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    public final void share() {
        share(this, new File(path));
    }

    /** Sends the picture file to another app through the FileProvider. */
    public static void share(Activity activity, File file) {
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent send = new Intent(Intent.ACTION_SEND);
        // The MIME type is asked of the content resolver for the content URI; FileProvider derives
        // it from the file extension, so a .png file gives image/png.
        send.setType(activity.getContentResolver().getType(uri));
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI without holding any storage
        // permission itself.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.screens_share_chooser)));
    }
}
