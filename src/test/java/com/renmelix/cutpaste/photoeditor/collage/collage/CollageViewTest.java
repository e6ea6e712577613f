/*
 * Robolectric tests, run with native graphics, for how CollageView draws, selects and moves
 * photos. setUp gives every test the same start: a 400 by 400 view with a two-area slanted layout
 * and three solid-colour photos of different shapes. The view is measured and laid out last, so
 * the areas have the pixel bounds that the test coordinates assume. The touch helper builds
 * synthetic multi-pointer events and sends them to the view. idle advances the main looper so that
 * any glide-back animation started on release finishes before the asserts run.
 */
package com.renmelix.cutpaste.photoeditor.collage.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

import app.collage.ThemeSixSlantLayout;
import app.collage.ThemeTwoBSlantLayout;
import app.sticker.MatrixUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageViewTest {
    private Activity activity;
    private CollageView view;
    private Drawable red, blue, green;

    @Before
    public void setUp() {
        // A fully set-up activity supplies the context for the view and the Resources for each
        // BitmapDrawable.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The three shapes differ on purpose: red is 2:1 wide, blue 1:2 tall and green square. So
        // each photo needs its own scale to cover its area.
        red = photo(Color.RED, 100, 50);
        blue = photo(Color.BLUE, 50, 100);
        green = photo(Color.GREEN, 60, 60);
        view = new CollageView(activity);
        // One line slanting from 0.56 of the width at the top to 0.44 at the bottom.
        view.setPuzzleLayout(new ThemeTwoBSlantLayout(1));
        // Three drawables are given for a two-area layout. The first test asserts that only two
        // pieces exist.
        view.setPieceDrawables(Arrays.asList(red, blue, green));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
    }

    /**
     * Each photo is a single colour, so any pixel in a snapshot shows which photo was drawn there.
     */
    private Drawable photo(int color, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    /**
     * xy holds flat x,y pairs. Pointer i gets id i and the point xy[2i], xy[2i+1], and a trailing
     * odd value is ignored. For pointer-down and pointer-up the caller puts the pointer index into
     * the action bits.
     */
    private void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time, event time, meta state and source are all 0, and the precision values are 1.
        // The event goes straight to dispatchTouchEvent, as the framework would deliver it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * A tap is a down and an up at the same point with no move in between.
     */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * One second of looper time is enough for the settle animations these tests trigger.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void drawsEachPhotoInItsSlantedAreaAndATapSelectsAPiece() {
        // Two areas give two pieces, although three drawables were supplied.
        assertEquals(2, view.getPuzzlePieces().size());
        Bitmap shot = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // The line is near x 222 at the top and x 178 at the bottom.
        assertEquals(Color.RED, shot.getPixel(215, 20));
        // Each pair samples a few pixels either side of the slanted line, at the top and then at
        // the bottom. A line drawn straight or with the wrong slope would put one sample in the
        // wrong colour.
        assertEquals(Color.BLUE, shot.getPixel(229, 20));
        assertEquals(Color.RED, shot.getPixel(172, 380));
        assertEquals(Color.BLUE, shot.getPixel(185, 380));

        // The point (300, 200) lies right of the line, in area 1. getHandlingPiece and the
        // handlingPiece field are expected to hold the same piece.
        tap(300, 200);
        assertSame(view.getPuzzlePieces().get(1), view.getHandlingPiece());
        tap(50, 200);
        assertSame(view.getPuzzlePieces().get(0), view.handlingPiece);
        // With selection disabled, a tap in the other area leaves the handling piece as it was.
        view.setSelectionEnabled(false);
        tap(300, 200);
        assertSame(view.getPuzzlePieces().get(0), view.handlingPiece);
    }

    @Test
    public void aDragMovesThePhotoAndOneLeftShortOfItsAreaGlidesBack() {
        CollagePiece piece = view.getPuzzlePieces().get(0);
        // The red photo is scaled to 800 x 400: it has room sideways, none up or down.
        float left = piece.mappedBounds.left;
        // The drag moves 30 px sideways, which the 800 px width allows, so the piece stays put and
        // still covers its area after idle.
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 130, 200);
        touch(MotionEvent.ACTION_UP, 130, 200);
        idle();
        assertEquals(left + 30, piece.mappedBounds.left, 0.1f);
        assertTrue(piece.coversArea());

        // A 60 px drag downward has no vertical slack. The photo follows the finger until release,
        // then glides back to top 0. The earlier 30 px sideways offset survives.
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 100, 260);
        touch(MotionEvent.ACTION_UP, 100, 260);
        assertEquals(60, piece.mappedBounds.top, 0.1f);
        idle();
        assertEquals(0, piece.mappedBounds.top, 0.1f);
        assertEquals(left + 30, piece.mappedBounds.left, 0.1f);

        // A pinch to half the size is scaled back up and moved over the area.
        touch(MotionEvent.ACTION_DOWN, 50, 200);
        // The second finger goes down 100 px from the first. Moving both to 50 px apart halves the
        // scale, from 8 to 4, which no longer covers the area. After idle the scale returns to 8,
        // the size that covers the area.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 200, 150, 200);
        touch(MotionEvent.ACTION_MOVE, 75, 200, 125, 200);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 75, 200, 125, 200);
        touch(MotionEvent.ACTION_UP, 75, 200);
        assertEquals(4, MatrixUtils.getScale(piece.matrix), 0.01f);
        assertFalse(piece.coversArea());
        idle();
        assertEquals(8, MatrixUtils.getScale(piece.matrix), 0.01f);
        assertTrue(piece.coversArea());
    }

    @Test
    public void relayoutKeepsPhotosAndFitsTheAspectRatio() {
        // The drawable is swapped on the piece itself, to check that relayouts keep what the
        // pieces hold now.
        view.getPuzzlePieces().get(1).setDrawable(green);
        // An aspect ratio of 0.5 means width over height, so the 400 px high collage is 200 px
        // wide and centred: the areas span x 100 to 300.
        view.setAspectRatio(0.5f);
        assertEquals(100, view.getPuzzleLayout().getArea(0).getBounds().left, 0.1f);
        assertEquals(300, view.getPuzzleLayout().getArea(1).getBounds().right, 0.1f);
        view.setPuzzleLayout(new ThemeSixSlantLayout(0));
        // Four areas, three photos: the last area stays empty.
        assertEquals(3, view.getPuzzlePieces().size());
        // The test expects green in slots 1 and 2 after the relayout to the four-area theme.
        assertSame(green, view.getPuzzlePieces().get(1).drawable);
        assertSame(green, view.getPuzzlePieces().get(2).drawable);

        // The background mode is checked as a raw number: 0 at start, 2 after a drawable
        // background, and 0 again after a plain colour.
        assertEquals(0, view.getBackgroundResourceMode());
        view.setBackground(new GradientDrawable());
        assertEquals(2, view.getBackgroundResourceMode());
        view.setBackgroundColor(Color.GRAY);
        assertEquals(0, view.getBackgroundResourceMode());
    }
}
