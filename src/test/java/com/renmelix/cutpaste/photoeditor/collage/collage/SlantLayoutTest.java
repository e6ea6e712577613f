/*
 * Robolectric tests of slanted-layout geometry on a 600 by 400 frame. Each theme must give the
 * expected number of areas and tile the frame exactly. The summed polygon areas must equal the
 * frame area, and every sample point must fall in exactly one area. Further tests check the order
 * of the areas, the positions of slanted corners and the inset that padding applies. The quad and
 * size helpers turn an area's top and bottom lines into a quadrilateral and measure it.
 */
package com.renmelix.cutpaste.photoeditor.collage.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renmelix.cutpaste.photoeditor.collage.collage.slant.SlantArea;
import com.renmelix.cutpaste.photoeditor.collage.collage.slant.SlantLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.collage.ThemeFourSlantLayout;
import app.collage.ThemeSixAltSlantLayout;
import app.collage.ThemeSixSlantLayout;
import app.collage.ThemeTwoAltSlantLayout;
import app.collage.ThemeTwoBSlantLayout;
import app.collage.ThemeTwoSlantLayout;

@RunWith(RobolectricTestRunner.class)
public class SlantLayoutTest {
    /**
     * The width and height are unequal, so a layout that swaps its axes fails the bound checks.
     */
    private static final float W = 600, H = 400;

    /**
     * Areas have no coordinates until setOuterBounds is called. The same layout is returned so
     * calls can be chained.
     */
    private static SlantLayout laidOut(SlantLayout layout) {
        layout.setOuterBounds(new RectF(0, 0, W, H));
        return layout;
    }

    /** Corners clockwise from the left top: the ends of the top side, then of the bottom side. */
    private static PointF[] quad(SlantArea a) {
        PointF[] top = a.getCorners(a.lineTop), bottom = a.getCorners(a.lineBottom);
        return new PointF[]{top[0], top[1], bottom[1], bottom[0]};
    }

    /**
     * This is the shoelace formula over the four corners. With y pointing down, the corner order
     * from quad gives a positive sum: the full frame (0,0),(600,0),(600,400),(0,400) sums to
     * 480000, and halving that gives 240000.
     */
    private static float size(SlantArea a) {
        PointF[] q = quad(a);
        float sum = 0;
        for (int i = 0; i < 4; i++) sum += q[i].x * q[(i + 1) % 4].y - q[(i + 1) % 4].x * q[i].y;
        return sum / 2;
    }

    @Test
    public void everyThemeTilesTheBoundsWithTheAreasItsLinesImply() {
        // Each row pairs a theme instance with the number of areas it must produce.
        Object[][] cases = {
                {new ThemeFourSlantLayout(0), 2}, {new ThemeFourSlantLayout(1), 2},
                {new ThemeFourSlantLayout(2), 4}, {new ThemeFourSlantLayout(3), 6},
                {new ThemeTwoSlantLayout(0), 7}, {new ThemeTwoSlantLayout(1), 1},
                {new ThemeTwoAltSlantLayout(0), 6}, {new ThemeTwoAltSlantLayout(1), 6},
                {new ThemeTwoBSlantLayout(0), 2}, {new ThemeTwoBSlantLayout(1), 2},
        };
        for (Object[] c : cases) check((SlantLayout) c[0], (Integer) c[1]);
        // ThemeSixAltSlantLayout is checked for themes 0 to 5 with three areas each.
        // ThemeSixSlantLayout is checked for themes 0 to 6 inclusive with four areas each.
        for (int theme = 0; theme < 6; theme++) check(new ThemeSixAltSlantLayout(theme), 3);
        for (int theme = 0; theme <= 6; theme++) check(new ThemeSixSlantLayout(theme), 4);
    }

    private static void check(SlantLayout layout, int count) {
        // The class name and theme number head every failure message, so a failing case names its
        // theme.
        String name = layout.getClass().getSimpleName() + " " + ((app.collage.NumberSlantLayout) layout).theme;
        laidOut(layout);
        assertEquals(name, count, layout.getAreaCount());
        float total = 0;
        for (SlantArea a : layout.getAreas()) total += size(a);
        // A gap lowers the sum and an overlap raises it. A gap and an overlap could cancel out,
        // which is why the point grid below also runs.
        assertEquals(name, W * H, total, 1f);
        // The grid has 25 columns (x 7.3 to 580.9) and 21 rows (y 5.1 to 399.1), 525 points in
        // all. The odd steps keep points off the round-fraction split lines. A count of 0 means a
        // gap and a count of 2 means an overlap.
        for (float x = 7.3f; x < W; x += 23.9f) {
            for (float y = 5.1f; y < H; y += 19.7f) {
                int hits = 0;
                for (SlantArea a : layout.getAreas()) if (a.containsPoint(x, y)) hits++;
                assertEquals(name + " at " + x + "," + y, 1, hits);
            }
        }
    }

    @Test
    public void areasStayInReadingOrderSoLaterSplitsHitTheIntendedArea() {
        // Theme 0 cuts three columns, then each column once: at 0.7, 0.5 and 0.3 of its height.
        SlantLayout layout = laidOut(new ThemeTwoAltSlantLayout(0));
        float[] lefts = {0, W / 3, W * 2 / 3, 0, 0, 0};
        float[] tops = {0, 0, 0, 0.3f * H, 0.5f * H, 0.7f * H};
        float[] rights = {W / 3, W * 2 / 3, W, W, W * 2 / 3, W / 3};
        // Bounding boxes are compared. Left edges are checked only for the first three areas, the
        // full-height columns.
        for (int i = 0; i < 6; i++) {
            RectF r = layout.getArea(i).getBounds();
            assertEquals("top " + i, tops[i], r.top, 0.1f);
            assertEquals("right " + i, rights[i], r.right, 0.1f);
            if (i < 3) assertEquals("left " + i, lefts[i], r.left, 0.1f);
        }
        // A cross is read the same way: left top, right top, left bottom, right bottom.
        layout = laidOut(new ThemeFourSlantLayout(2));
        // The cross is read left top (0), right top (1), left bottom (2), right bottom (3).
        assertEquals(0, layout.getArea(0).getBounds().left, 0.1f);
        assertEquals(0, layout.getArea(2).getBounds().left, 0.1f);
        assertEquals(W, layout.getArea(3).getBounds().right, 0.1f);
        assertEquals(0, layout.getArea(1).getBounds().top, 0.1f);
    }

    @Test
    public void aSlantedLineGivesSlantedSidesAndPaddingShrinksAreas() {
        // With H = 400, the left end of the line should sit at y 224 and the right end at y 176.
        SlantLayout layout = laidOut(new ThemeTwoBSlantLayout(0));
        SlantArea top = layout.getArea(0);
        PointF[] side = top.getCorners(top.lineBottom);
        assertEquals(0.56f * H, side[0].y, 0.01f);
        assertEquals(0.44f * H, side[1].y, 0.01f);
        SlantArea bottom = layout.getArea(1);
        // The lower area's top line must share the right end of the upper area's bottom line, so
        // no wedge opens between them.
        assertEquals(side[1].y, bottom.getCorners(bottom.lineTop)[1].y, 0.01f);
        // The two ends must differ by more than 1 px, here 48 px, which proves the line slants.
        assertNotEquals(side[0].y, side[1].y, 1f);

        layout = laidOut(new ThemeFourSlantLayout(3));
        // Padding 10 insets every side, outer edges included. On the 3 by 2 grid, area 0 is (10,
        // 10, 190, 190) and area 5 is (410, 210, 590, 390).
        layout.setPadding(10);
        assertRect(new RectF(10, 10, W / 3 - 10, H / 2 - 10), layout.getArea(0).getBounds());
        assertRect(new RectF(W * 2 / 3 + 10, H / 2 + 10, W - 10, H - 10), layout.getArea(5).getBounds());
    }

    /**
     * The four edge differences are summed and must be 0 within 0.01. The message shows both
     * rectangles.
     */
    private static void assertRect(RectF expected, RectF actual) {
        assertEquals(expected.toString() + " " + actual, 0, Math.abs(expected.left - actual.left)
                + Math.abs(expected.top - actual.top) + Math.abs(expected.right - actual.right)
                + Math.abs(expected.bottom - actual.bottom), 0.01f);
    }
}
