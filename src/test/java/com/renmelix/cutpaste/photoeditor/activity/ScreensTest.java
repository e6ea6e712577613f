/*
 * Drives the app's screens end to end under Robolectric with native graphics: the main entries,
 * the in-app gallery in editing and collage modes, the permission banner, the album with its
 * viewer, and the share screen. Each test writes real PNG files, feeds the gallery through a
 * FakeMediaStore, and asserts on the intents each screen starts, read from Robolectric's queue of
 * started activities. Static state in FileProviderCache, PermissionPrompt and CutPasteErase is
 * reset before every test, so one test's pick or settings visit cannot leak into the next.
 */
package com.renmelix.cutpaste.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.cutpaste.photoeditor.R;
import com.renmelix.cutpaste.photoeditor.collage.CollageActivity;
import com.renmelix.cutpaste.photoeditor.collagegallery.CollageGalleryActivity;
import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import permissions.PermissionPrompt;
import testutil.FakeMediaStore;
import testutil.FileProviderCache;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    /**
     * Taken from InAppGalleryActivity.mediaPermission(), so the grants and denials below use the
     * same string the activity exposes.
     */
    private static final String MEDIA = InAppGalleryActivity.mediaPermission();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // These statics outlive a single test: editBitmap is later asserted null in collage mode,
        // and settingsOpened is asserted true only after the banner click.
        FileProviderCache.clear();
        app = RuntimeEnvironment.getApplication();
        PermissionPrompt.settingsOpened = false;
        CutPasteErase.editBitmap = null;
    }

    /**
     * Writes a solid PNG of the given colour and width, always 20 high, into dir; tests tell
     * pictures apart by colour and width, e.g. old.png is red and 30 wide.
     */
    private File png(File dir, String name, int color, int width) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Runs the tasks currently queued on the main looper, which Robolectric does not run on its
     * own.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next intent the activity started, or null if there is none, so each call consumes
     * one start.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A RecyclerView creates view holders only after measure and layout, so the grid is forced to
     * 1080 by 1920 first; findViewHolderForAdapterPosition returns null for a position that is not
     * laid out.
     */
    private static void tapCell(RecyclerView grid, int position) {
        idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Adds two Camera photos to the fake store, red old.png 30 wide with 1000 and blue new.png 40
     * wide with 2000, and grants media access before launching the gallery with the given intent.
     */
    private InAppGalleryActivity gallery(Intent intent) throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        store.add(png(app.getCacheDir(), "old.png", Color.RED, 30), "Camera", 1000L);
        store.add(png(app.getCacheDir(), "new.png", Color.BLUE, 40), "Camera", 2000L);
        shadowOf(app).grantPermissions(MEDIA);
        return Robolectric.buildActivity(InAppGalleryActivity.class, intent).setup().get();
    }

    /** From the main screen each entry starts its screen; the cut-out one's pick opens the editor. */
    @Test
    public void mainEntriesLeadToTheirScreens() throws Exception {
        CutPasteMain main = Robolectric.buildActivity(CutPasteMain.class).setup().get();
        int[] entries = {R.id.screens_entry_cutout, R.id.screens_entry_collage, R.id.screens_entry_album};
        Class<?>[] screens = {InAppGalleryActivity.class, CollageGalleryActivity.class, MyAlbumActivity.class};
        Intent[] started = new Intent[3];
        // Each click's intent is popped at once, so the next click's intent cannot be mistaken for
        // it, and the intents are kept to launch the screens.
        for (int i = 0; i < 3; i++) {
            main.findViewById(entries[i]).performClick();
            started[i] = next(main);
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }
        // The collage gallery and album are only set up from the intents main sent, to show they
        // start without throwing.
        Robolectric.buildActivity(CollageGalleryActivity.class, started[1]).setup();
        Robolectric.buildActivity(MyAlbumActivity.class, started[2]).setup();

        // The gallery is launched with the cut-out entry's own intent, so it sees any extras the
        // main screen put on it.
        InAppGalleryActivity gallery = gallery(started[0]);
        assertTrue(gallery.isFullScreen);
        assertEquals(View.GONE, gallery.permissionBanner.getVisibility());
        assertEquals(2, gallery.recyclerView.getAdapter().getItemCount());
        assertTrue(gallery.photos.get(0).endsWith("new.png"));
        // Position 1 is old.png because new.png is listed first, so the editor must get the
        // 30-pixel-wide red bitmap.
        tapCell(gallery.recyclerView, 1);
        assertEquals(CutPasteErase.class.getName(), next(gallery).getComponent().getClassName());
        Bitmap picked = CutPasteErase.editBitmap;
        assertEquals(30, picked.getWidth());
        assertEquals(Color.RED, picked.getPixel(5, 5));
        // A bitmap handed over as immutable would fail this check.
        assertTrue(picked.isMutable());
    }

    @Test
    public void collageModeHandsThePhotoBackAndCloses() throws Exception {
        // MODE COLLAGE changes what a tap does: position 0, new.png, must go back to
        // CollageActivity rather than the editor.
        InAppGalleryActivity gallery = gallery(new Intent(app, InAppGalleryActivity.class).putExtra("MODE", "COLLAGE"));
        tapCell(gallery.recyclerView, 0);
        Intent back = next(gallery);
        assertEquals(CollageActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getStringExtra("REPLACE_PATH").endsWith("new.png"));
        // The flag is tested by bitmask because other flags may also be set.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertTrue(gallery.isFinishing());
        // Collage mode must not set the editor's static bitmap that setUp cleared.
        assertNull(CutPasteErase.editBitmap);
    }

    /** Without media access the banner shows; its button opens this app's settings; on return it loads. */
    @Test
    public void missingPermissionShowsBannerThatOpensSettings() throws Exception {
        // One photo exists but access is denied, so the banner must show and the list must stay
        // empty.
        FakeMediaStore.install().add(png(app.getCacheDir(), "a.png", Color.GREEN, 10), "Camera", 1L);
        shadowOf(app).denyPermissions(MEDIA);
        // The controller is kept so the activity can later be taken through a stop and restart.
        ActivityController<InAppGalleryActivity> controller = Robolectric.buildActivity(InAppGalleryActivity.class).setup();
        InAppGalleryActivity gallery = controller.get();
        assertEquals(View.VISIBLE, gallery.permissionBanner.getVisibility());
        assertEquals(0, gallery.photos.size());

        gallery.findViewById(R.id.screens_gallery_settings).performClick();
        Intent settings = next(gallery);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is a package-scheme uri with this app's package name, so the details page
        // opened is this app's.
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        assertTrue(PermissionPrompt.settingsOpened);

        shadowOf(app).grantPermissions(MEDIA);
        // This lifecycle round trip stands for the return from settings; the gallery must recheck
        // access on it, hide the banner and load the one photo.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, gallery.permissionBanner.getVisibility());
        assertEquals(1, gallery.photos.size());
    }

    /** Two saved pictures are listed newest first, and a tap on the second shows that picture. */
    @Test
    public void albumListsNewestFirstAndShowsTheTappedPicture() throws Exception {
        // Files go straight into the directory the album itself reports, with explicit
        // modification times, so cut_2 at 2,000,000 is newer than cut_1 at 1,000,000.
        File dir = MyAlbumActivity.albumDir(app);
        File older = png(dir, "cut_1.png", Color.RED, 20);
        File newer = png(dir, "cut_2.png", Color.BLUE, 20);
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);
        // The text file must be skipped, as the count of 2 shows.
        new File(dir, "notes.txt").createNewFile();

        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        assertEquals(2, album.recyclerView.getAdapter().getItemCount());
        assertEquals(newer.getAbsolutePath(), album.paths.get(0));
        assertEquals(older.getAbsolutePath(), album.paths.get(1));

        // Layout is forced, as in tapCell, so the holders exist.
        idle();
        album.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        album.recyclerView.layout(0, 0, 1080, 1920);
        // The first cell's thumbnail (Glide, on its own threads) is the newest picture.
        ImageView thumb = album.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.album_image);
        // Glide loads on its own threads, so the loop drains the main looper and sleeps 20 ms, up
        // to 250 times or about 5 s, until a BitmapDrawable appears; if it never does, the cast
        // below fails.
        for (int i = 0; i < 250 && !(thumb.getDrawable() instanceof BitmapDrawable); i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(Color.BLUE, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(1, 1));
        // The click goes to the image view inside the cell, so the tap handling must sit on that
        // inner view.
        album.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.album_image).performClick();
        Intent open = next(album);
        assertEquals(ImageViewActivity.class.getName(), open.getComponent().getClassName());

        // The viewer receives the album's intent, so it must show the second item, the older red
        // picture.
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
        assertEquals(older.getAbsolutePath(), viewer.path);
        Bitmap shown = ((BitmapDrawable) viewer.imageView.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(3, 3));
    }

    /** Share sends the saved image through the FileProvider; Home goes back to the main screen. */
    @Test
    public void shareSendsTheImageAndHomeReturnsToMain() throws Exception {
        // The picture is saved in the album directory and passed by absolute path in the path
        // extra.
        File saved = png(MyAlbumActivity.albumDir(app), "saved.png", Color.BLUE, 25);
        Intent intent = new Intent(app, CutPasteShare.class).putExtra("path", saved.getAbsolutePath());
        CutPasteShare share = Robolectric.buildActivity(CutPasteShare.class, intent).setup().get();
        assertEquals(25, ((BitmapDrawable) share.imageView.getDrawable()).getBitmap().getWidth());

        share.findViewById(R.id.screens_share_send).performClick();
        Intent chooser = next(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver proves the stream uri resolves to the saved bytes;
        // the blue pixel ties it to saved.png.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals(Color.BLUE, BitmapFactory.decodeStream(in).getPixel(2, 2));
        }

        share.findViewById(R.id.screens_share_home).performClick();
        assertEquals(CutPasteMain.class.getName(), next(share).getComponent().getClassName());
        // Home must both start the main screen and finish the share screen.
        assertTrue(share.isFinishing());
    }
}
