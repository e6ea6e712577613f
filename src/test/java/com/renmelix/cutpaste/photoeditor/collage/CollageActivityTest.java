/*
 * Exercises CollageActivity under Robolectric on a 480 by 800 dp screen with native graphics,
 * judging its effects by rendering the collage view to a bitmap and reading pixels at piece
 * centres. Helpers write two-tone 120 by 90 PNGs, start the activity with their paths under
 * KEY_DATA_RESULT, and advance the main looper 600 ms after each step so delayed work runs. Tests
 * cover the layouts offered per photo count, each toolbar tool's panel with its done and cancel
 * buttons, and the per-piece actions, which act only on a selected piece.
 */
package com.renmelix.cutpaste.photoeditor.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.cutpaste.photoeditor.R;
import com.renmelix.cutpaste.photoeditor.activity.InAppGalleryActivity;
import com.renmelix.cutpaste.photoeditor.collage.collage.CollagePiece;
import com.renmelix.cutpaste.photoeditor.collage.collage.slant.SlantArea;
import com.renmelix.cutpaste.photoeditor.collage.collage.slant.SlantLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import crop.CropDialogFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class CollageActivityTest {

    /**
     * One colour per photo index; start gives photo i the colour COLORS[i] on both halves, so each
     * piece shows one solid colour.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    private ActivityController<CollageActivity> controller;
    private CollageActivity activity;

    /**
     * Columns 0 to 59 get left and 60 to 119 get right, over all 90 rows; the replace and crop
     * steps use this split to tell which half is shown.
     */
    private static String photo(String name, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        for (int x = 60; x < 120; x++) for (int y = 0; y < 90; y++) bitmap.setPixel(x, y, right);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private void start(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // count must be at most 3, the length of COLORS.
        for (int i = 0; i < count; i++) paths.add(photo("photo" + i, COLORS[i], COLORS[i]));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putStringArrayListExtra("KEY_DATA_RESULT", paths);
        // setup takes the activity through create, start and resume, so the collage is built
        // before settle.
        controller = Robolectric.buildActivity(CollageActivity.class, intent).setup();
        activity = controller.get();
        settle();
    }

    private static void settle() {
        // Advances the paused main looper's clock by 600 ms, running tasks posted with delays up
        // to then, unlike idle, which runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Polls up to 200 rounds of 20 ms, about 4 s, for the view to become visible while work
     * elsewhere finishes, then settles; on timeout it returns quietly and later assertions fail.
     */
    private static void waitFor(View view) throws Exception {
        for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        settle();
    }

    /**
     * Settling before the click lays out the list's rows, and settling after lets the click's
     * effects run; a row not laid out gives a null holder and the click throws.
     */
    private static void clickRow(RecyclerView list, int position) {
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /**
     * Toolbar rows by position, as the tests use them: 0 layout, 1 border, 2 ratio, 3 filter, 4
     * sticker, 5 text, 6 background.
     */
    private void tool(int position) {
        clickRow(activity.toolList, position);
    }

    /**
     * Action rows by position, as the assertions show: 0 rotate, 1 horizontal flip, 2 vertical
     * flip, 3 replace, 4 filter, 5 crop.
     */
    private void action(int position) {
        clickRow(activity.actionList, position);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * The area's centre is in the collage view's coordinates, which match the rendered bitmap's
     * pixels.
     */
    private int pixelAtCentre(CollagePiece piece) {
        Bitmap bitmap = render(activity.collageView);
        return bitmap.getPixel((int) piece.area.centerX(), (int) piece.area.centerY());
    }

    /**
     * Draws the view at its laid-out size; a zero width or height makes createBitmap throw.
     */
    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private CollagePiece piece(int index) {
        return activity.collageView.getPuzzlePieces().get(index);
    }

    /**
     * A down and an up at one point, 50 ms apart, which the collage view takes as selecting the
     * piece under it.
     */
    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.collageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.collageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void eachPhotoIsDrawnInItsOwnAreaOfAFittingLayout() throws Exception {
        for (int count = 2; count <= 3; count++) {
            start(count);
            // Two photos offer 4 layouts and three offer 6, each with exactly as many areas as
            // photos, and the first one is applied.
            assertEquals(count == 2 ? 4 : 6, activity.layouts.size());
            for (SlantLayout layout : activity.layouts) assertEquals(count, layout.getAreaCount());
            assertSame(activity.layouts.get(0), activity.collageView.getPuzzleLayout());
            assertEquals(count, activity.collageView.getPuzzlePieces().size());
            // A single-colour photo shows its colour at the area centre, so piece i must be drawn
            // inside area i.
            for (int i = 0; i < count; i++) assertEquals(COLORS[i], pixelAtCentre(piece(i)));
            new File("target/screenshots").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/screenshots/collage-" + count + ".png")) {
                render(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The activity is torn down so the next count starts a fresh one.
            controller.pause().stop().destroy();
        }
        // five photos: no layout has five areas, so those with four, filled with the first photos
        for (SlantLayout layout : CollageActivity.offeredLayouts(5)) assertEquals(4, layout.getAreaCount());
        // Without this check the loop above would also pass on an empty list.
        assertFalse(CollageActivity.offeredLayouts(5).isEmpty());
    }

    @Test
    public void everyToolOpensItsPanelAndItsControlChangesTheCollage() throws Exception {
        start(3);
        // layout: another layout's areas
        tool(0);
        // Opening a tool panel hides the main toolbar; done brings it back.
        assertEquals(View.VISIBLE, activity.layoutPanel.getVisibility());
        assertEquals(View.GONE, activity.mainToolbar.getVisibility());
        clickRow(activity.layoutList, 1);
        assertSame(activity.layouts.get(1), activity.collageView.getPuzzleLayout());
        // The pieces take the new layout's area objects themselves, not copies.
        assertSame(activity.layouts.get(1).getArea(0), piece(0).area);
        click(R.id.collage_layout_done);
        assertEquals(View.GONE, activity.layoutPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.mainToolbar.getVisibility());
        assertSame(activity.layouts.get(1), activity.collageView.getPuzzleLayout());
        // border: a rounder corner shows the background, a padding shrinks the areas
        tool(1);
        assertEquals(View.VISIBLE, activity.borderPanel.getVisibility());
        // The bounds are copied before the seek bars change the area.
        android.graphics.RectF before = new android.graphics.RectF(piece(0).area.getBounds());
        // A point 3 px in from the top left corner is photo while the corners are square.
        assertEquals(COLORS[0], render(activity.collageView).getPixel((int) before.left + 3, (int) before.top + 3));
        activity.radianSeekBar.setProgress(40);
        // At radian 40 the rounded corner clips that point, showing the white background.
        assertEquals(Color.WHITE, render(activity.collageView).getPixel((int) before.left + 3, (int) before.top + 3));
        activity.paddingSeekBar.setProgress(10);
        // Padding 10 moves the area's left edge in by about 10, within half a pixel.
        assertEquals(before.left + 10, piece(0).area.getBounds().left, 0.5f);
        click(R.id.collage_layout_done);
        // Done keeps the radian the seek bar set.
        assertEquals(40f, activity.collageView.getPieceRadian(), 0f);
        // ratio: a square collage
        tool(2);
        assertEquals(View.VISIBLE, activity.ratioList.getVisibility());
        clickRow(activity.ratioList, 1);
        android.graphics.RectF outer = activity.collageView.getPuzzleLayout().getOuterBounds();
        // Ratio row 1 makes the outer bounds square to within 1 px.
        assertEquals(outer.width(), outer.height(), 1f);
        click(R.id.collage_layout_done);
        // filter: every piece greyed
        tool(3);
        // The filter panel may appear later than one settle, so waitFor polls; then one drawable
        // per piece is held.
        waitFor(activity.filterPanel);
        assertEquals(3, activity.pieceDrawables.size());
        clickRow(activity.filterList, 1);
        for (int i = 0; i < 3; i++) {
            int c = pixelAtCentre(piece(i));
            // Equal red, green and blue means grey; black is excluded because it would also pass
            // the equality.
            assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c) && c != Color.BLACK);
        }
        click(R.id.collage_filter_done);
        // sticker and text only open
        tool(4);
        assertEquals(View.VISIBLE, activity.stickerPanel.getVisibility());
        click(R.id.collage_sticker_done);
        tool(5);
        assertEquals(View.VISIBLE, activity.textControls.getVisibility());
        click(R.id.collage_text_cancel);
        assertEquals(View.GONE, activity.textPanel.getVisibility());
        // background: a colour on the view and in the selection; cancel takes it back
        tool(6);
        // Before any choice the selection records white as a colour.
        assertTrue(activity.backgroundSelection.isColor);
        assertEquals(Color.WHITE, activity.backgroundSelection.color);
        clickRow(activity.backgroundList, 1);
        assertEquals(Color.BLACK, ((ColorDrawable) activity.collageView.getBackground()).getColor());
        assertEquals(Color.BLACK, activity.backgroundSelection.color);
        // Cancel puts the view's background back to white.
        click(R.id.collage_background_cancel);
        assertEquals(Color.WHITE, ((ColorDrawable) activity.collageView.getBackground()).getColor());
    }

    @Test
    public void cancelRestoresLayoutRatioRadianAndPadding() throws Exception {
        start(3);
        // The starting layout is kept to compare by identity after cancel.
        SlantLayout layout = activity.collageView.getPuzzleLayout();
        tool(0);
        clickRow(activity.layoutList, 2);
        click(R.id.collage_layout_cancel);
        assertSame(layout, activity.collageView.getPuzzleLayout());
        tool(2);
        clickRow(activity.ratioList, 2);
        click(R.id.collage_layout_cancel);
        // An aspect ratio of 0 after cancel means the ratio is back to its value at start.
        assertEquals(0f, activity.collageView.getAspectRatio(), 0f);
        tool(1);
        activity.radianSeekBar.setProgress(30);
        activity.paddingSeekBar.setProgress(20);
        // One cancel resets both radian and padding to 0, their values at start.
        click(R.id.collage_layout_cancel);
        assertEquals(0f, activity.collageView.getPieceRadian(), 0f);
        assertEquals(0f, activity.collageView.getPiecePadding(), 0f);
    }

    @Test
    public void actionsWorkOnTheSelectedPiece() throws Exception {
        start(3);
        CollagePiece first = piece(0);
        // Tapping piece 0's centre makes it the handling piece every action below works on.
        tap(first.area.centerX(), first.area.centerY());
        assertSame(first, activity.collageView.handlingPiece);
        // The centre is saved so the flip checks can mirror around a fixed point.
        float cx = first.area.centerX(), cy = first.area.centerY();
        action(0);
        assertEquals(90f, first.getRotationDegrees(), 0.01f);
        // After a 90 degree turn of the 120 by 90 image, the piece must still cover its whole
        // area.
        assertTrue(first.coversArea());
        // mappedPoints holds four corners as x, y pairs in eight floats; this copy is the
        // reference for the flips.
        float[] points = first.mappedPoints.clone();
        action(1);
        // mappedPoints is refreshed from the matrix before reading.
        first.updateMappedBounds();
        for (int i = 0; i < 8; i += 2) {
            // A horizontal flip about the centre maps each x to 2 * cx - x and keeps y, e.g. a
            // corner at cx - 50 moves to cx + 50.
            assertEquals(2 * cx - points[i], first.mappedPoints[i], 0.01f);
            assertEquals(points[i + 1], first.mappedPoints[i + 1], 0.01f);
        }
        action(2);
        first.updateMappedBounds();
        // The vertical flip maps each y to 2 * cy - y; x is not checked because the earlier flip
        // already moved it.
        for (int i = 0; i < 8; i += 2) assertEquals(2 * cy - points[i + 1], first.mappedPoints[i + 1], 0.01f);
        // the selected piece alone filtered
        action(4);
        waitFor(activity.filterPanel);
        // Filter row 3 turns piece 0 cyan at its centre while piece 1 keeps its own colour, so
        // only the selection is filtered.
        clickRow(activity.filterList, 3);
        assertEquals(Color.CYAN, pixelAtCentre(first));
        assertEquals(COLORS[1], pixelAtCentre(piece(1)));
        click(R.id.collage_filter_cancel);
        assertEquals(COLORS[0], pixelAtCentre(first));
        // replace: the in-app gallery in collage mode, then its pick comes back as a new intent
        action(3);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InAppGalleryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("COLLAGE", started.getStringExtra("MODE"));
        // newIntent hands the gallery's pick to the running activity; the new photo is yellow on
        // the left and magenta on the right.
        controller.newIntent(new Intent(activity, CollageActivity.class)
                .putExtra("REPLACE_PATH", photo("pick", Color.YELLOW, Color.MAGENTA)));
        settle();
        // Piece 0 now holds the 120-pixel-wide replacement.
        assertEquals(120, first.drawable.getIntrinsicWidth());
        Bitmap shown = render(activity.collageView);
        // Points 12 px either side of the old centre fall in each half, showing the new image is
        // centred in the area.
        assertEquals(Color.YELLOW, shown.getPixel((int) cx - 12, (int) cy));
        assertEquals(Color.MAGENTA, shown.getPixel((int) cx + 12, (int) cy));
        // crop: drag the left top corner to the middle, so only the magenta right half is left
        action(5);
        CropDialogFragment dialog = (CropDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CropDialogFragment");
        CropDialogFragment.CropView cropView = dialog.getView().findViewById(R.id.collage_crop_view);
        // Image points (0, 0) and (60, 0), the top left corner and the top of the colour split,
        // are mapped through the crop view's image matrix into view coordinates.
        float[] corner = {0, 0, 60, 0};
        cropView.imageMatrix.mapPoints(corner);
        long now = SystemClock.uptimeMillis();
        // Down, move and up over 40 ms drag that corner to the split.
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, corner[0], corner[1], 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, corner[2], corner[3], 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, corner[2], corner[3], 0));
        dialog.getView().findViewById(R.id.collage_crop_ok).performClick();
        settle();
        // Cropping from x = 60 of the 120 by 90 image leaves 60 by 90, all magenta.
        assertEquals(60, first.drawable.getIntrinsicWidth());
        assertEquals(90, first.drawable.getIntrinsicHeight());
        assertEquals(Color.MAGENTA, pixelAtCentre(first));
    }

    @Test
    public void withNoPieceSelectedTheActionsDoNothing() throws Exception {
        start(2);
        // Nothing has been tapped, so no piece is selected.
        assertNull(activity.collageView.handlingPiece);
        Matrix matrix = new Matrix(piece(0).matrix);
        // Every action except replace, index 3, is clicked; none may change piece 0's matrix, open
        // the filter panel or show the crop dialog.
        for (int i : new int[]{0, 1, 2, 4, 5}) action(i);
        // Extra rounds of idle and sleep give any work off the main thread a chance to show before
        // the checks.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(matrix, piece(0).matrix);
        assertEquals(View.GONE, activity.filterPanel.getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CropDialogFragment"));
        // A replacement arriving with no piece selected must leave piece 0 showing its red photo.
        controller.newIntent(new Intent(activity, CollageActivity.class)
                .putExtra("REPLACE_PATH", photo("pick", Color.YELLOW, Color.YELLOW)));
        settle();
        assertEquals(COLORS[0], pixelAtCentre(piece(0)));
    }
}
