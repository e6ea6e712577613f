/*
 * Lets the user pick between a minimum and a maximum number of images from the device media store
 * and passes their file paths to the collage screen. onCreate reads the limits from the intent
 * extras and binds the views. It then calls initViews before loadImages and setupAdapter, because
 * initViews creates the list that those two fill and hand to the grid adapter. Images from the
 * picker callback in onActivityResult, or from listeners given this activity, go through
 * addSelectedImage into selectedImages and a horizontal strip of previews. The folder panel built
 * by loadFolders groups media store rows by their parent directory, and the done button forwards
 * the selected paths once enough are picked.
 */
package com.renmelix.cutpaste.photoeditor.collagegallery;

import app.dispatch.ClickDispatcher;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.renmelix.cutpaste.photoeditor.R;
import com.renmelix.cutpaste.photoeditor.collage.CollageActivity;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;

import pl.aprilapps.easyphotopicker.PickerCallback;
import pl.aprilapps.easyphotopicker.PickerHelper;

public class CollageGalleryActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int STATE_DEFAULT;
    /**
     * Only the file path column is requested; loadImages uses this for its unfiltered query.
     */
    public final String[] projection = new String[]{MediaStore.Images.Media.DATA};
    // Define the numbers of images that users can create collage
    public int maxImageCount = 9;
    /**
     * Defaults to 2 and may be overridden from the intent extras; onClick refuses to continue
     * while fewer than this many images are selected.
     */
    public int minImageCount = 2;
    /**
     * Stays null until initViews runs. setupAdapter gives the adapter this same list object, so
     * clearing or refilling it changes what the grid shows.
     */
    public ArrayList<ImageItem> imageList;
    public TextView cancelButton;
    public TextView confirmButton;
    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    /**
     * Kept in selection order; onClick builds the result paths from it in that order.
     */
    public final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public LinearLayout folderContainer, folderPanel, selectedContainer;
    public TextView countText;
    public TextView albumButton;
    public ImageView backButton;
    public ImageView arrowIcon;
    public RelativeLayout cameraRow;
    public RelativeLayout permissionBanner;
    public HorizontalScrollView selectedScroll;

    /**
     * Registered in a field initializer so the registration happens before the activity is
     * started, as the activity result API requires.
     */
    public final ActivityResultLauncher<String[]> pickerLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new PermissionCallback(this, 10));

    static {
        STATE_DEFAULT = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);

        cancelButton = findViewById(R.id.button_manager_cancel);
        confirmButton = findViewById(R.id.button_manager_confirm);
        permissionBanner = findViewById(R.id.rlPermission);
        cancelButton.setOnClickListener(new CancelClickListener(this, 9));
        confirmButton.setOnClickListener(new ConfirmClickListener(this, 6));
        // With no extras the defaults of 9 and 2 stay in force.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // For example, extras holding only KEY_LIMIT_MIN_IMAGE = 3 give max 9 and min 3.
            maxImageCount = extras.getInt("KEY_LIMIT_MAX_IMAGE", 9);
            minImageCount = extras.getInt("KEY_LIMIT_MIN_IMAGE", 2);
            // Inconsistent limits such as min 5 with max 3 close the screen. finish only schedules
            // the close, so the rest of onCreate still runs.
            if (minImageCount > maxImageCount) {
                finish();
            }
            if (minImageCount < 1) {
                finish();
            }
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        selectedContainer = findViewById(R.id.selected_photos_container);
        selectedScroll = findViewById(R.id.selected_photos_scroll);
        countText = findViewById(R.id.selected_photos_title);
        findViewById(R.id.gallery_view_done).setOnClickListener(this);

        cameraRow = findViewById(R.id.rlCamera);
        albumButton = findViewById(R.id.gallery_folder_title);
        folderPanel = findViewById(R.id.folder_container);
        backButton = findViewById(R.id.ivBack);
        arrowIcon = findViewById(R.id.ivFolder);
        // initViews creates imageList, and loadImages and setupAdapter both need it to be
        // non-null.
        initViews();


        // A null path means no folder filter, so every image is listed, newest DATE_TAKEN first.
        loadImages(null);
        // This runs after loading, so the empty item that setupAdapter inserts ends up at grid
        // position 0, ahead of all real images.
        setupAdapter();
        arrowIcon.setImageResource(R.drawable.ic_keyboard_arrow_down_white_24dp);
        cameraRow.setOnClickListener(new CameraClickListener(this, 5));
        albumButton.setOnClickListener(new ClickDispatcher(this, 4));
        arrowIcon.setOnClickListener(new ClickDispatcher(this, 4));
        backButton.setOnClickListener(new BackClickListener(this, 2));
        updateCount();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Show the permission banner while full image access is not granted
        if (Build.VERSION.SDK_INT >= 34) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
                permissionBanner.setVisibility(View.GONE);
            } else {
                permissionBanner.setVisibility(View.VISIBLE);
            }
        } else {
            // Below API 34 the banner is hidden no matter which permissions are held.
            permissionBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Refills imageList in place from the media store. A non-null path narrows the rows with SQL
     * LIKE '%path%', so "Camera" matches any stored path containing that text. Any exception is
     * caught and shown as a toast, and the list keeps whatever rows were added before the failure.
     */
    public final void loadImages(String path) {
        try {
            imageList.clear();
            ContentResolver contentResolver = getContentResolver();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = contentResolver.query(uri, projection, null, null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (path != null) {
                // The unfiltered cursor is closed before it is replaced by the filtered query.
                cursor.close();
                String[] projections = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};
                cursor = getContentResolver().query(uri, projections, MediaStore.Images.Media.DATA + " like ? ", new String[]{"%" + path + "%"},
                        MediaStore.Images.Media.DATE_TAKEN + " DESC");
            }
            while (cursor.moveToNext()) {
                // Both projections include the DATA column, so its index is found with either
                // cursor.
                String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                ImageItem item = new ImageItem();
                item.imagePath = imagePath;
                imageList.add(item);
            }
            cursor.close();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.storage_exception), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        folderContainer = findViewById(R.id.folderItemsContainer);
        imageList = new ArrayList<>();
    }

    //load folder structure and its images from the media store and add them to overlay
    public final void loadFolders() {
        // The folder list replaces the grid on screen until another view is shown.
        folderPanel.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ArrayList<FolderInfo> folderInfos = new ArrayList<>();
        ArrayList<String> filePaths = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};
        // Rows are sorted by bucket name. Grouping below does not depend on this order, because
        // each row is matched against filePaths.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " DESC");
        try {
            if (cursor != null) {
                // The do-while reads the current row before moveToNext is checked. On an empty
                // result getString throws, the exception is caught below, and folderInfos stays
                // empty.
                cursor.moveToFirst();
            }
            do {
                FolderInfo folderInfo = new FolderInfo();
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                String folderTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String datasource = imagePath;
                // If the bucket name does not occur in the path, the folder that holds the file is
                // taken instead.
                int titleIndex = datasource.lastIndexOf(folderTitle + "/");
                // Example: for /storage/emulated/0/DCIM/Camera/a.jpg in bucket Camera, the match
                // on "Camera/" gives /storage/emulated/0/DCIM/Camera/. A bucket name absent from
                // the path falls back to everything up to and including the last slash.
                String folderPaths = titleIndex < 0 ? datasource.substring(0, datasource.lastIndexOf("/") + 1)
                        : datasource.substring(0, titleIndex) + folderTitle + "/";
                // filePaths holds one entry per distinct folder, added in the same order as
                // folderInfos, so each folder is created only once.
                if (!filePaths.contains(folderPaths)) {
                    filePaths.add(folderPaths);
                    folderInfo.folderPath = folderPaths;
                    folderInfo.folderName = folderTitle;
                    folderInfo.firstPic = datasource;//if the folder has only one picture this line helps to set it as first so as to avoid blank image in itemview
                    folderInfo.numberOfPics++;
                    folderInfos.add(folderInfo);
                } else {
                    // For a folder seen before, its cover is replaced by the current row and its
                    // count goes up by one. The cover therefore ends up as the last row read for
                    // that folder.
                    for (int i = 0; i < folderInfos.size(); i++) {
                        if (folderInfos.get(i).folderPath.equals(folderPaths)) {
                            folderInfos.get(i).firstPic = datasource;
                            folderInfos.get(i).numberOfPics++;
                        }
                    }
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (int i = 0; i < folderInfos.size(); i++) {
            Log.d("picture folders", folderInfos.get(i).folderName + " and path = " + folderInfos.get(i).folderPath + " " + folderInfos.get(i).numberOfPics);
        }

        // Old rows are removed first so that reopening the panel does not duplicate folders.
        folderContainer.removeAllViews();
        for (int i = 0; i < folderInfos.size(); i++) {
            View v = getLayoutInflater().inflate(R.layout.new_folder_items, null, false);
            ImageView folderImage = v.findViewById(R.id.folder_cover);
            TextView folderTitle = v.findViewById(R.id.folder_name);
            TextView numberOfPics = v.findViewById(R.id.number_of_pics);
            Glide.with(this)
                    .load(folderInfos.get(i).firstPic)
                    .placeholder(2131099831)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(folderImage);
            folderTitle.setText(folderInfos.get(i).folderName + "");
            // Adding "" makes a String, so setText does not treat the int count as a string
            // resource id.
            numberOfPics.setText(folderInfos.get(i).numberOfPics + "");
            // The listener gets the whole folder list plus this row's index.
            v.setOnClickListener(new FolderClickListener(this, folderInfos, i));
            folderContainer.addView(v);
        }

    }

    public final void setupAdapter() {
        ImageItem item = new ImageItem();
        // The inserted item has no image path, and it shifts every loaded image down by one
        // position. Calling this again on the same list would add another empty item.
        // onRequestPermissionsResult avoids that by calling initViews first, which creates a fresh
        // list.
        imageList.add(0, item);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        adapter = new ImageAdapter();
        adapter.context = getApplicationContext();
        adapter.items = imageList;
        recyclerView.setAdapter(adapter);
        // The listener is a static field on ImageAdapter, so it is shared by every instance, and
        // the latest setupAdapter call replaces it.
        ImageAdapter.onItemClickListener = new ImageSelectListener(this);
    }

    public final void addSelectedImage(ImageItem item) {
        try {
            // id_number is the list size before insertion, so the third picked image gets 2.
            item.id_number = selectedImages.size();
            selectedImages.add(item);
            // The counter is updated before the preview is inflated, so it already counts the
            // image if the view resources are not found.
            updateCount();
            final View newView = View.inflate(this, R.layout.item_selected_preview, null);
            ImageView img = newView.findViewById(R.id.gallery_selected_item_image);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getApplicationContext())
                    .load(item.imagePath).placeholder(R.drawable.ic_photo)
                    .into(img);
            ImageView btn = newView.findViewById(R.id.gallery_selected_item_delete);
            btn.setOnClickListener(new RemoveImageListener(this, newView, item));
            selectedContainer.addView(newView);
            newView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.short_zoom_in));
            // The no-argument Handler binds to the looper of the calling thread and is passed,
            // together with the activity, to the worker thread started below.
            final Handler handler = new Handler();
            Thread r = new Thread(new TaskRunnable(17, this, handler));
            r.start();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void updateCount() {
        try {
            // The format string takes the selection count as its only argument.
            countText.setText(String.format(getResources().getString(R.string.file_folder_selected), selectedImages.size()));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // This request code closes the screen with RESULT_OK instead of adding an image.
            if (requestCode == 1032) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // Any other OK result is passed to PickerHelper, which reports back through one of
                // the three callbacks below.
                PickerHelper.handleActivityResult(requestCode, resultCode, data, this, new PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList list) {
                        try {
                            ImageItem item = new ImageItem();
                            String uri = null;
                            try {
                                // Only the first returned file is used. If URISyntaxException is
                                // thrown the path stays null, and the item is still added with a
                                // null path.
                                uri = PathUtils.getPath(CollageGalleryActivity.this, Uri.fromFile((File) list.get(0)));
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            item.imagePath = uri;
                            addSelectedImage(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCanceled(PickerHelper.Source source) {
                        if (source == PickerHelper.Source.CAMERA) { //Cancel handling, you might wanna remove taken photo if it was canceled
                            File photoFile = null;
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CollageGalleryActivity.this);
                            // The stored path is deleted only if it is present and the file still
                            // exists.
                            String lastPhotoPath = preferences.getString("pl.aprilapps.easyphotopicker.last_photo", null);
                            if (lastPhotoPath != null) {
                                File lastPhoto = new File(lastPhotoPath);
                                if (lastPhoto.exists()) {
                                    photoFile = lastPhoto;
                                }
                            }
                            if (photoFile != null) {
                                photoFile.delete();
                            }
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        //Some error handling

                        exception.printStackTrace();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the done view is handled; any other view routed here is ignored.
        if (id != R.id.gallery_view_done) {
            return;
        }
        // Create Data Result
        ArrayList<String> pathResult = new ArrayList<String>();
        for (int i = 0; i < selectedImages.size(); i++) {
            pathResult.add(selectedImages.get(i).imagePath);
        }
        // Example: with min 2, a single selected image shows the toast, while two images start
        // CollageActivity with both paths. This screen is not finished, so the selection is still
        // there on return.
        if (pathResult.size() >= minImageCount) {
            Intent data = new Intent(CollageGalleryActivity.this, CollageActivity.class);
            data.putStringArrayListExtra("KEY_DATA_RESULT", pathResult);
            startActivity(data);
        } else {
            Toast.makeText(this, "Please select at lease " + minImageCount + " images", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. A grant rebuilds the list, reloads every image and
        // attaches a new adapter, in the same order onCreate uses.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initViews();
                loadImages(null);
                setupAdapter();
            }
        }
    }
}
