package com.renmelix.cutpaste.photoeditor.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renmelix.cutpaste.photoeditor.R;

import java.util.ArrayList;

/**
 * Shows the album picture at the extra "pos", counted in the album's order (newest first).
 */
public class ImageViewActivity extends AppCompatActivity {

    public String path;
    public ImageView imageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_viewer);
        imageView = findViewById(R.id.screens_viewer_image);
        ArrayList<String> paths = MyAlbumActivity.albumPaths(this);
        int pos = getIntent().getIntExtra("pos", 0);
        // The picture may have gone since the album was listed: then the screen stays empty.
        if (pos >= 0 && pos < paths.size()) {
            path = paths.get(pos);
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
