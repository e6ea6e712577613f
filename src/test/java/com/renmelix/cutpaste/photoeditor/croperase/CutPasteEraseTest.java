/*
 * Robolectric tests, with native graphics on a fixed small mdpi screen, for the CutPasteErase
 * cut-out screen. open puts a synthetic picture into the static editBitmap before building the
 * activity. It then polls, idling the main looper with short real sleeps, until the background
 * load finishes and the erase view exists. Tests pick tools by clicking tab ids and drive the
 * erase view with dispatched events, redrawing after each one. They read results from workBitmap
 * in picture coordinates, covering erase, undo, redo, restore, magic fill, lasso, pan and pinch,
 * auto cut-out and save, reset, share, back, help and home.
 */
package com.renmelix.cutpaste.photoeditor.croperase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renmelix.cutpaste.photoeditor.R;
import com.renmelix.cutpaste.photoeditor.activity.CutPasteShare;
import com.renmelix.cutpaste.photoeditor.activity.MyAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import testutil.FileProviderCache;

/**
 * The cut-out screen opened as InAppGalleryActivity opens it. Test picture, 320x240 (fits the
 * 320x350 canvas, so it is not resized): green background, a red subject at x 100-220, y 60-180
 * whose top band (y 60-80) is a darker red, 40 away from the rest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class CutPasteEraseTest {
    /**
     * RED and BAND differ only in the red channel, 220 against 180.
     */
    static final int GREEN = 0xFF00C800, RED = 0xFFDC0000, BAND = 0xFFB40000;

    /**
     * Set by open and used by every helper.
     */
    CutPasteErase screen;

    CutPasteErase open() throws Exception {
        FileProviderCache.clear();
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(GREEN);
        for (int y = 60; y < 180; y++) for (int x = 100; x < 220; x++) b.setPixel(x, y, y < 80 ? BAND : RED);
        // The static picture must be in place before the activity is built, because setup loads
        // it.
        CutPasteErase.editBitmap = b;
        screen = Robolectric.buildActivity(CutPasteErase.class).setup().get();
        // The loading dialog is still showing right after setup, so loading finishes off the main
        // thread and must be waited for.
        assertTrue(screen.loadingDialog.isShowing());
        waitFor(() -> screen.eraseView != null && !screen.loadingDialog.isShowing());
        draw();
        return screen;
    }

    /**
     * Waits at most 300 rounds of 20 ms, about 6 s of real time. Each round idles the main looper
     * so work posted from background threads runs. The last check fails with "timed out" if the
     * condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** What the framework does between events: the stroke in progress is drawn in onDraw. */
    void draw() {
        // The target bitmap is thrown away. Only the side effects of onDraw matter.
        screen.eraseView.draw(new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
    }

    /**
     * A single-pointer event at time 0, recycled after dispatch. Only the erase view is redrawn,
     * because other views keep no stroke state.
     */
    void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        if (v == screen.eraseView) draw();
    }

    /**
     * Down at the first pair, a move for each later pair, and up at the last pair. At least one
     * pair is needed.
     */
    void stroke(float... xy) {
        touch(screen.eraseView, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) touch(screen.eraseView, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        touch(screen.eraseView, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    /**
     * A two-pointer event with ids 0 and 1 and a touchscreen source. The caller encodes the
     * pointer index into the action bits.
     */
    static MotionEvent two(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        pp[0].id = 0;
        pp[1].id = 1;
        pc[0].x = x0; pc[0].y = y0; pc[1].x = x1; pc[1].y = y1;
        return MotionEvent.obtain(0, 0, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * Reads the picture being edited, not the screen, so coordinates are picture pixels.
     */
    int px(int x, int y) {
        return screen.eraseView.workBitmap.getPixel(x, y);
    }

    /**
     * Idling after the click runs anything the click posted.
     */
    void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensThenEraseUndoRedoAndRestoreBrush() throws Exception {
        open();
        assertEquals(GREEN, px(20, 20));
        assertEquals(RED, px(150, 150));
        // A fresh screen has no history, so both buttons start disabled.
        assertFalse(screen.undoButton.isEnabled());
        assertFalse(screen.redoButton.isEnabled());

        click(R.id.erase_tab);
        // The stroke runs along y 20 from x 10 to 70, wholly in the green background.
        stroke(10, 20, 40, 20, 70, 20);
        assertEquals(0, Color.alpha(px(40, 20)));
        assertTrue(screen.undoButton.isEnabled());
        assertFalse(screen.redoButton.isEnabled());

        // Undo rebuilds the picture with a dialog showing. The test waits until redo is enabled
        // and the latest dialog is hidden.
        click(R.id.undo_button);
        waitFor(() -> screen.redoButton.isEnabled() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(GREEN, px(40, 20));
        assertFalse(screen.undoButton.isEnabled());

        click(R.id.redo_button);
        waitFor(() -> !screen.redoButton.isEnabled() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, Color.alpha(px(40, 20)));
        assertTrue(screen.undoButton.isEnabled());

        // Restore brush (opacity tab): the overlay shows and the original comes back.
        click(R.id.opacity_tab);
        // The restore brush shows the overlay. The same stroke then brings the green back.
        assertEquals(View.VISIBLE, screen.overlayView.getVisibility());
        stroke(10, 20, 40, 20, 70, 20);
        assertEquals(GREEN, px(40, 20));
    }

    @Test
    public void magicTapClearsRegionAndThresholdRefills() throws Exception {
        open();
        // The crop tab gives a magic tap. The tap at (150, 150) lands in the plain red part, and
        // the fill runs in the background while fillRunning is set.
        click(R.id.crop_tab);
        touch(screen.eraseView, MotionEvent.ACTION_DOWN, 150, 150);
        touch(screen.eraseView, MotionEvent.ACTION_UP, 150, 150);
        waitFor(() -> !screen.eraseView.fillRunning);
        assertEquals(0, Color.alpha(px(150, 150)));
        assertEquals(BAND, px(150, 70)); // 40 away: beyond threshold 30
        assertEquals(GREEN, px(20, 20));
        assertTrue(screen.undoButton.isEnabled());

        // setProgress alone does not call onStopTrackingTouch, so the listener is invoked by hand.
        // With the larger value, the band at (150, 70) also clears and the background stays.
        screen.brushSeekBar.setProgress(45);
        shadowOf(screen.brushSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(screen.brushSeekBar);
        waitFor(() -> !screen.eraseView.fillRunning);
        assertEquals(0, Color.alpha(px(150, 70)));
        assertEquals(GREEN, px(20, 20));
    }

    @Test
    public void lassoApplyErasesCancelKeepsAndOpenLassoOnlyToasts() throws Exception {
        open();
        click(R.id.rotate_tab);
        // Applying with no lasso drawn only shows a toast. The picture and modeHistory are left
        // unchanged.
        click(R.id.layout_apply);
        assertEquals(screen.getString(R.string.lasso_not_closed), ShadowToast.getTextOfLatestToast());
        assertEquals(RED, px(150, 150));
        assertTrue(screen.eraseView.modeHistory.isEmpty());

        // Four points outline the subject from (90, 50) to (230, 190). The up point is the last
        // corner and closes the loop, which swaps the option bar for the confirm bar.
        touch(screen.eraseView, MotionEvent.ACTION_DOWN, 90, 50);
        touch(screen.eraseView, MotionEvent.ACTION_MOVE, 230, 50);
        touch(screen.eraseView, MotionEvent.ACTION_MOVE, 230, 190);
        touch(screen.eraseView, MotionEvent.ACTION_UP, 90, 190);
        assertEquals(View.VISIBLE, screen.confirmLayout.getVisibility());
        assertEquals(View.GONE, screen.optionsLayout.getVisibility());

        click(R.id.layout_apply); // commitLassoPath(true): the inside is erased
        assertEquals(0, Color.alpha(px(150, 150)));
        assertEquals(GREEN, px(20, 20));
        click(R.id.layout_cancel); // same lasso, false: only the inside is kept
        assertEquals(RED, px(150, 150));
        assertEquals(0, Color.alpha(px(20, 20)));
        // The two commits of the same lasso leave a single entry in modeHistory.
        assertEquals(1, screen.eraseView.modeHistory.size());
    }

    @Test
    public void dragTabPansAndPinches() throws Exception {
        open();
        // On the drag tab, events go to touchLayout. A 30 by 10 move becomes its translation.
        click(R.id.drag_tab);
        View layer = screen.touchLayout;
        touch(layer, MotionEvent.ACTION_DOWN, 100, 100);
        touch(layer, MotionEvent.ACTION_MOVE, 130, 110);
        touch(layer, MotionEvent.ACTION_UP, 130, 110);
        assertEquals(30f, layer.getTranslationX(), 0.01f);
        assertEquals(10f, layer.getTranslationY(), 0.01f);

        // The fingers start 100 px apart and end 200 px apart, which doubles the scale. The
        // gesture is left open because only the scale is checked.
        touch(layer, MotionEvent.ACTION_DOWN, 100, 100);
        layer.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        layer.dispatchTouchEvent(two(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        assertEquals(2f, layer.getScaleX(), 0.01f);
        assertEquals(2f, layer.getScaleY(), 0.01f);
    }

    @Test
    public void eraseTabPinchKeepsThePointUnderTheFingers() throws Exception {
        open();
        click(R.id.erase_tab);
        // Fingers round picture point (120,100), given on the canvas as the screen hands them on.
        View layer = screen.touchLayout, canvas = screen.maskLayout;
        // Picture point (120, 100) is turned into canvas coordinates by adding the layer's offset.
        // The fingers spread from 100 to 200 px apart around it.
        float x = 120 + layer.getLeft(), y = 100 + layer.getTop();
        touch(canvas, MotionEvent.ACTION_DOWN, x - 50, y);
        canvas.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y));
        canvas.dispatchTouchEvent(two(MotionEvent.ACTION_MOVE, x - 100, y, x + 100, y));
        float[] point = {120, 100};
        layer.getMatrix().mapPoints(point);
        assertEquals(2f, layer.getScaleX(), 0.01f);
        // The point, mapped through the layer matrix and offset back, must stay within 2 px of
        // where the fingers centre.
        assertEquals(x, point[0] + layer.getLeft(), 2f);
        assertEquals(y, point[1] + layer.getTop(), 2f);
    }

    @Test
    public void autoCutOutSaveUndoAndFailure() throws Exception {
        open();
        click(R.id.move_tab);
        // Auto cut-out adds one history step, so historyIndex is 0. The background corner becomes
        // transparent and the subject is kept.
        click(R.id.image_apply);
        waitFor(() -> screen.eraseView.historyIndex == 0 && !screen.loadingDialog.isShowing());
        assertEquals(0, Color.alpha(px(5, 5)));
        assertEquals(RED, px(150, 150));

        // Save: a PNG in the album folder (transparency kept), then the share screen.
        click(R.id.image_save);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CutPasteShare.class.getName(), started.intent.getComponent().getClassName());
        // The request code 1025 is checked as a raw value.
        assertEquals(1025, started.requestCode);
        File saved = new File(started.intent.getStringExtra("path"));
        // The file must sit in the album folder, end in .png, appear in albumPaths and decode with
        // its transparency intact.
        assertEquals(MyAlbumActivity.albumDir(screen), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        assertTrue(MyAlbumActivity.albumPaths(screen).contains(saved.getAbsolutePath()));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(0, Color.alpha(png.getPixel(5, 5)));
        assertEquals(RED, png.getPixel(150, 150));

        click(R.id.undo_button);
        // Undoing the only step returns historyIndex to -1.
        waitFor(() -> screen.eraseView.historyIndex == -1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(GREEN, px(5, 5));

        // A picture with no subject: the failure is told and the dialog ends.
        CutPasteErase.editBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        CutPasteErase.editBitmap.eraseColor(GREEN);
        click(R.id.image_apply);
        waitFor(() -> !screen.loadingDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Auto cut-out failed"));
        assertEquals(-1, screen.eraseView.historyIndex);
    }

    @Test
    public void resetShareAndBackAsksBeforeLeaving() throws Exception {
        open();
        click(R.id.image_reset);
        // Reset leaves a white background under the canvas, checked at its centre.
        Bitmap bg = ((BitmapDrawable) screen.canvasView.getDrawable()).getBitmap();
        assertEquals(Color.WHITE, bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2));

        click(R.id.image_share);
        // Share starts a chooser around a SEND of image/png. Its stream URI comes from the app's
        // file provider, and its last path segment names a decodable file in the cache dir.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.renmelix.cutpaste.photoeditor.fileprovider", uri.getAuthority());
        assertNotNull(BitmapFactory.decodeFile(new File(screen.getCacheDir(), uri.getLastPathSegment()).getPath()));

        click(R.id.back_button);
        // Back only asks first. The screen finishes after the positive button.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(screen.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void helpClosesByItselfAndHomeGoesToMain() throws Exception {
        open();
        click(R.id.image_help);
        android.app.Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof dialogs.HelpDialog && help.isShowing());
        // The help dialog closes by itself within 3 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(help.isShowing());

        // Close starts CutPasteMain and finishes this screen.
        click(R.id.image_close);
        assertEquals(com.renmelix.cutpaste.photoeditor.activity.CutPasteMain.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
