/*
 * Robolectric tests for the picker that collects photos and hands their paths to CollageActivity.
 * Before each test a fake media store is installed and three small PNGs are written into two
 * folders with distinct taken times, so that order and folder filtering can be checked. open
 * grants or denies READ_MEDIA_IMAGES before the activity is built, then drains the main looper so
 * loading posted during setup has run. The tests read the activity's fields directly to check the
 * grid, the folder panel, the selected strip, the pick limits, camera capture and the permission
 * banner.
 */
package com.renmelix.cutpaste.photoeditor.collagegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.cutpaste.photoeditor.R;
import com.renmelix.cutpaste.photoeditor.collage.CollageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testutil.FakeMediaStore;
import testutil.FileProviderCache;

@RunWith(RobolectricTestRunner.class)
public class CollageGalleryActivityTest {
    private FakeMediaStore store;
    private File root;
    private String beachOld, beachNew, camera;

    @Before
    public void setUp() throws Exception {
        // The cache is cleared before the store is installed, so each test starts from the same
        // provider state.
        FileProviderCache.clear();
        store = FakeMediaStore.install();
        root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Pictures");
        // The taken times are 1000, 2000 and 3000. a.png is the newest although its name sorts
        // first, so the expected order follows time and not name. Beach ends up with two photos
        // and Camera with one.
        beachOld = addPhoto("Beach", "b.png", 1000);
        camera = addPhoto("Camera", "c.png", 2000);
        beachNew = addPhoto("Beach", "a.png", 3000);
    }

    /**
     * Creates the folder, writes a real PNG and registers it with its folder and time. The
     * absolute path is returned because grid items and results carry that form.
     */
    private String addPhoto(String folder, String name, long taken) throws IOException {
        File file = new File(new File(root, folder), name);
        file.getParentFile().mkdirs();
        writeImage(file);
        store.add(file, folder, taken);
        return file.getAbsolutePath();
    }

    /**
     * A 4 by 4 PNG is enough for decoding to succeed. try-with-resources closes the stream even if
     * compress throws.
     */
    private static void writeImage(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The permission is set on the application before the build, so the activity sees it during
     * setup.
     */
    private static CollageGalleryActivity open(boolean granted, Intent intent) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        }
        CollageGalleryActivity activity = Robolectric.buildActivity(CollageGalleryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The first item of the grid carries a null path, as every expected list shows.
     */
    private static List<String> gridPaths(CollageGalleryActivity activity) {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : activity.adapter.items) {
            paths.add(item.imagePath);
        }
        return paths;
    }

    /** Taps the grid cell at position as the user does. */
    private static boolean tapCell(CollageGalleryActivity activity, int position) {
        // The grid is laid out at 480 by 2000 so it binds view holders. Without that,
        // findViewHolderForAdapterPosition would return null.
        RecyclerView grid = activity.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        // performClick returns false when a view has no click listener. One test uses this to show
        // that cell 0 takes no tap.
        boolean handled = grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void gridListsNewestFirstAndFolderPanelFiltersByFolder() {
        CollageGalleryActivity activity = open(true, null);
        // After the null cell, photos run newest first: 3000, 2000, 1000.
        assertEquals(Arrays.asList(null, beachNew, camera, beachOld), gridPaths(activity));
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());

        // The album button shows the folder panel and hides the grid.
        activity.albumButton.performClick();
        assertEquals(View.VISIBLE, activity.folderPanel.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        // There is one row per folder. Row order is not assumed: the loop finds Beach by its name.
        assertEquals(2, activity.folderContainer.getChildCount());
        View beachRow = null;
        for (int i = 0; i < 2; i++) {
            View row = activity.folderContainer.getChildAt(i);
            String name = text(row, R.id.folder_name);
            assertEquals(name.equals("Beach") ? "2" : "1", text(row, R.id.number_of_pics));
            if (name.equals("Beach")) {
                beachRow = row;
            }
        }
        // Choosing Beach keeps the leading null cell, lists only that folder's photos newest
        // first, closes the panel and shows the folder name on the button.
        beachRow.performClick();
        assertEquals(Arrays.asList(null, beachNew, beachOld), gridPaths(activity));
        assertEquals(View.GONE, activity.folderPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals("Beach", activity.albumButton.getText().toString());

        // The arrow is the same toggle as the album button.
        activity.arrowIcon.performClick();
        assertEquals(View.VISIBLE, activity.folderPanel.getVisibility());
        activity.arrowIcon.performClick();
        assertEquals(View.GONE, activity.folderPanel.getVisibility());
    }

    @Test
    public void pickingAddsPreviewsAndRemovingTakesOneOut() {
        CollageGalleryActivity activity = open(true, null);
        assertEquals("0 selected", activity.countText.getText().toString());
        assertFalse("the empty first cell takes no tap", tapCell(activity, 0));
        // Cells 1 and 2 are beachNew and camera.
        tapCell(activity, 1);
        tapCell(activity, 2);
        assertEquals(2, activity.selectedContainer.getChildCount());
        assertEquals("2 selected", activity.countText.getText().toString());

        // Deleting the first preview, beachNew, must update the strip, selectedImages and the
        // count text together.
        activity.selectedContainer.getChildAt(0).findViewById(R.id.gallery_selected_item_delete).performClick();
        assertEquals(1, activity.selectedContainer.getChildCount());
        assertEquals(1, activity.selectedImages.size());
        assertEquals(camera, activity.selectedImages.get(0).imagePath);
        assertEquals("1 selected", activity.countText.getText().toString());
    }

    @Test
    public void pickBeyondMaximumIsRefusedWithAMessage() {
        // Both limits are set to 2 through extras, under the keys the activity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageGalleryActivity.class)
                .putExtra("KEY_LIMIT_MAX_IMAGE", 2).putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        CollageGalleryActivity activity = open(true, intent);
        tapCell(activity, 1);
        tapCell(activity, 2);
        // The third pick is refused. Selection stays at two and a toast names the maximum.
        tapCell(activity, 3);
        assertEquals(2, activity.selectedImages.size());
        assertEquals(2, activity.selectedContainer.getChildCount());
        assertEquals("You can pick at most 2 photos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneNeedsTheMinimumThenOpensCollageWithThePaths() {
        CollageGalleryActivity activity = open(true, null);
        View done = activity.findViewById(R.id.gallery_view_done);
        // With one pick, done shows the minimum message and starts no activity.
        tapCell(activity, 1);
        done.performClick();
        assertEquals("Please select at lease 2 images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Cell 3 is beachOld. The result lists paths in pick order, beachNew then beachOld.
        tapCell(activity, 3);
        done.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList(beachNew, beachOld), started.getStringArrayListExtra("KEY_DATA_RESULT"));
    }

    @Test
    public void cameraResultAddsThePhotoAndACancelledOneDeletesItsFile() throws IOException {
        CollageGalleryActivity activity = open(true, null);
        ShadowActivity shadow = shadowOf(activity);

        // The camera row starts a capture for result. The path of the photo file is read from the
        // default preferences under the key the activity writes.
        activity.cameraRow.performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        File shot = new File(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("pl.aprilapps.easyphotopicker.last_photo", null));
        writeImage(shot); // the camera app writes the photo
        // The result comes back OK with no data intent. Idling lets the added photo reach the
        // strip.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.selectedContainer.getChildCount());
        assertEquals(shot.getAbsolutePath(), activity.selectedImages.get(0).imagePath);

        activity.cameraRow.performClick();
        request = shadow.getNextStartedActivityForResult();
        File unused = new File(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("pl.aprilapps.easyphotopicker.last_photo", null));
        // The file exists before the camera returns. After an OK result with no image written,
        // that file is deleted, while the earlier shot and the selection are kept.
        assertTrue(unused.exists());
        shadow.receiveResult(request.intent, Activity.RESULT_OK, null); // came back without a photo
        assertFalse(unused.exists());
        assertTrue(shot.exists());
        assertEquals(1, activity.selectedImages.size());
    }

    @Test
    public void missingPermissionShowsTheBannerWhoseButtonsWork() throws IOException {
        // With the permission denied, the banner shows. Cancel hides it.
        CollageGalleryActivity activity = open(false, null);
        assertEquals(View.VISIBLE, activity.permissionBanner.getVisibility());
        activity.cancelButton.performClick();
        assertEquals(View.GONE, activity.permissionBanner.getVisibility());

        activity = open(false, null);
        // The photo is added after opening, so only a reload after the grant can show it.
        String added = addPhoto("Camera", "d.png", 4000);
        activity.confirmButton.performClick();
        // Confirm must request exactly READ_MEDIA_IMAGES.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES), Arrays.asList(asked.requestedPermissions));
        // The grant is applied to the application before the result is delivered by hand, so a
        // recheck inside the callback passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, activity.permissionBanner.getVisibility());
        // The reloaded grid puts the new photo, taken at 4000, first after the null cell.
        assertEquals(Arrays.asList(null, added, beachNew, camera, beachOld), gridPaths(activity));
    }
}
