/*
 * Shows the images saved in the app's own album folder, three to a row. albumPaths lists that
 * folder's PNG and JPEG files, newest first. ImageViewActivity calls it too, so a "pos" extra
 * means the same picture on both screens. onCreate hands the adapter the paths list itself, and
 * onResume refills that same list in place each time, so no new adapter is needed.
 */
package com.renmelix.cutpaste.photoeditor.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.cutpaste.photoeditor.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import app.album.AlbumAdapter;

/**
 * The pictures that the editor saved into the album folder, newest first, in a three-column grid.
 */
public class MyAlbumActivity extends AppCompatActivity {

    public final ArrayList<String> paths = new ArrayList<>();
    public RecyclerView recyclerView;
    public View emptyText;

    /** The one album folder (created if missing). */
    public static File albumDir(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable; the folder then
        // lives under the internal files directory. Neither location needs a storage permission.
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(base != null ? base : context.getFilesDir(), "album");
        // mkdirs returns false when the folder already exists, so its result is ignored.
        dir.mkdirs();
        return dir;
    }

    /** The album's PNG and JPG paths, newest first (last modified, then name, descending). */
    public static ArrayList<String> albumPaths(Context context) {
        File[] files = albumDir(context).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Lower-cased first, so "IMG.JPG" and "a.Png" match as well.
                String lower = name.toLowerCase();
                return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
            }
        });
        ArrayList<String> result = new ArrayList<>();
        // listFiles returns null when the path is not a directory or cannot be read; the album is
        // then empty.
        if (files == null) {
            return result;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b to a gives descending order. Equal times are broken by name, also
                // descending: with the same time, "b.png" comes before "a.png".
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
            }
        });
        for (File file : files) {
            result.add(file.getAbsolutePath());
        }
        return result;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_album);
        emptyText = findViewById(R.id.screens_album_empty);
        recyclerView = findViewById(R.id.screens_album_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter keeps the paths list object, so refilling it in onResume is seen after
        // notifyDataSetChanged.
        recyclerView.setAdapter(new AlbumAdapter(this, paths));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Listed again on every return, so a picture saved meanwhile shows up.
        paths.clear();
        paths.addAll(albumPaths(this));
        // The empty message shows only when the folder holds no matching image.
        emptyText.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
