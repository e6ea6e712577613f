/*
 * Lists every image in MediaStore as a path into a three-column grid, sorted by date taken, newest
 * first. Each onResume and each permission result calls refresh. refresh empties the list and
 * either queries MediaStore again or shows the permission banner. A tap passes the path to
 * onPhotoPicked. In collage mode the path goes back to CollageActivity, and this screen finishes.
 * Otherwise the photo is decoded and placed in the static CutPasteErase.editBitmap before the
 * editor starts.
 */
package com.renmelix.cutpaste.photoeditor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmelix.cutpaste.photoeditor.R;
import com.renmelix.cutpaste.photoeditor.collage.CollageActivity;
import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

import java.util.ArrayList;

import app.dispatch.ActionRunnable;
import app.dispatch.ClickDispatcher;
import permissions.PermissionPrompt;

/**
 * A grid of the device's photos, newest first. A tap opens the cut-out editor with the photo, or,
 * when started with MODE=COLLAGE, hands the photo back to the collage's selected piece.
 */
public class InAppGalleryActivity extends AppCompatActivity {

    /** The request code of the media permission prompt. */
    public static int requestCode = 1024;
    public boolean isFullScreen;
    /**
     * True only when the MODE extra is exactly "COLLAGE"; the equals call on the literal also
     * handles a missing extra.
     */
    public boolean collageMode;
    public View permissionBanner;
    public RecyclerView recyclerView;
    /**
     * The grid reads this list directly, so any change to it must be followed by
     * notifyDataSetChanged.
     */
    public final ArrayList<String> photos = new ArrayList<>();
    public final PhotoAdapter adapter = new PhotoAdapter();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Posted to the decor view's queue, so it runs on the main thread after onCreate has
        // returned.
        getWindow().getDecorView().post(new ActionRunnable(this, 2));
        setContentView(R.layout.screens_gallery);

        collageMode = "COLLAGE".equals(getIntent().getStringExtra("MODE"));
        permissionBanner = findViewById(R.id.screens_gallery_banner);
        findViewById(R.id.screens_gallery_settings).setOnClickListener(new ClickDispatcher(this, 2));
        recyclerView = findViewById(R.id.screens_gallery_grid);
        // Three columns, to match the square cells of a third of the screen width made in
        // onCreateViewHolder.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        // Once the user has been sent to the settings page, the screen only checks again on return.
        if (!hasMediaAccess() && !PermissionPrompt.settingsOpened) {
            // The answer comes back in onRequestPermissionsResult with this same request code.
            ActivityCompat.requestPermissions(this, new String[]{mediaPermission()}, requestCode);
        }
    }

    @Override
    public final void onResume() {
        // Refreshing on each resume also picks up access granted on the settings page while the
        // user was away.
        super.onResume();
        refresh();
    }

    @Override
    public final void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        // Refreshes for any answer to this request, granted or not, since refresh checks access
        // itself; results for other codes are ignored.
        if (code == requestCode) {
            refresh();
        }
    }

    public static String mediaPermission() {
        // From API 33 the platform reads images through READ_MEDIA_IMAGES, not the broad storage
        // permission.
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
    }

    public final boolean hasMediaAccess() {
        return ContextCompat.checkSelfPermission(this, mediaPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Shows the banner while media access is missing, else lists the photos again. */
    public final void refresh() {
        // Cleared first, so without access the grid shows nothing instead of an old list.
        photos.clear();
        if (hasMediaAccess()) {
            permissionBanner.setVisibility(View.GONE);
            loadPhotos();
        } else {
            permissionBanner.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    public final void loadPhotos() {
        // Only the DATA column, which holds the file path, is requested; the null selection takes
        // every image.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // The query can return null, for example when the provider is unavailable; the list then
        // stays empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Column 0 is DATA, the only column in the projection.
            photos.add(cursor.getString(0));
        }
        cursor.close();
    }

    public final void onPhotoPicked(String path) {
        if (collageMode) {
            // CollageActivity (singleTop) takes the photo into its selected piece in onNewIntent.
            startActivity(new Intent(this, CollageActivity.class)
                    .putExtra("REPLACE_PATH", path)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            // Finishing takes the gallery off the back stack, so Back from the collage does not
            // return here.
            finish();
            return;
        }
        // Decodes at full size; null means the file is missing or not an image.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Toast.makeText(this, R.string.screens_photo_unreadable, Toast.LENGTH_SHORT).show();
            return;
        }
        // A mutable ARGB_8888 copy is made because decodeFile returns an immutable bitmap. The
        // editor takes it from this static field, not from an Intent extra.
        CutPasteErase.editBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        startActivity(new Intent(this, CutPasteErase.class));
    }

    public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

        public final class PhotoHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            public PhotoHolder(ImageView imageView) {
                super(imageView);
                this.imageView = imageView;
            }
        }

        @Override
        public final int getItemCount() {
            return photos.size();
        }

        @NonNull
        @Override
        public final PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Square cells, a third of the screen width each.
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // A one-pixel inset on each side leaves a thin gap between cells.
            imageView.setPadding(1, 1, 1, 1);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PhotoHolder holder = new PhotoHolder(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, not when the holder is made, because a recycled holder
                    // shows a different position.
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onPhotoPicked(photos.get(position));
                    }
                }
            });
            return holder;
        }

        @Override
        public final void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
            // Glide loads the file off the main thread, shows the placeholder colour until then,
            // and crops it to fill the square. Calling into again on a recycled view cancels that
            // view's earlier load.
            Glide.with(InAppGalleryActivity.this)
                    .load(photos.get(position))
                    .placeholder(R.color.folder_placeholder)
                    .centerCrop()
                    .into(holder.imageView);
        }
    }
}
