package com.renmelix.cutpaste.photoeditor.collage.collage.slant;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renmelix.cutpaste.photoeditor.collage.collage.SlantDirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Splits outer bounds into quadrilateral areas by lines. The subclass's applyLayout makes the
 * addLine, addCross and cutArea calls; each call names the area it splits by its index, and the
 * areas are kept in reading order (top to bottom, then left to right) after every split.
 */
public abstract class SlantLayout {

    private final RectF bounds = new RectF();
    private final List<SlantArea> areas = new ArrayList<>();
    private float padding;
    private float radian;

    public SlantLayout() {
    }

    public abstract void applyLayout();

    /**
     * Resets the areas to one area covering the bounds, then lets applyLayout split it.
     */
    public void setOuterBounds(RectF bounds) {
        this.bounds.set(bounds);
        areas.clear();
        PointF leftTop = new PointF(bounds.left, bounds.top);
        PointF rightTop = new PointF(bounds.right, bounds.top);
        PointF rightBottom = new PointF(bounds.right, bounds.bottom);
        PointF leftBottom = new PointF(bounds.left, bounds.bottom);
        SlantDirection left = new SlantDirection(leftTop, leftBottom, SlantDirection.Orientation.VERTICAL);
        SlantDirection top = new SlantDirection(leftTop, rightTop, SlantDirection.Orientation.HORIZONTAL);
        SlantDirection right = new SlantDirection(rightTop, rightBottom, SlantDirection.Orientation.VERTICAL);
        SlantDirection bottom = new SlantDirection(leftBottom, rightBottom, SlantDirection.Orientation.HORIZONTAL);
        areas.add(newArea(leftTop, rightTop, rightBottom, leftBottom, left, top, right, bottom));
        applyLayout();
    }

    /**
     * Splits area `position` by a line from startRatio along one side to endRatio along the
     * opposite side: the left and right sides for a horizontal line, the top and bottom sides for
     * a vertical one.
     */
    public void addLine(int position, SlantDirection.Orientation orientation, float startRatio, float endRatio) {
        SlantArea area = areas.remove(position);
        SlantDirection line = createLine(area, orientation, startRatio, endRatio);
        if (orientation == SlantDirection.Orientation.HORIZONTAL) {
            areas.add(newArea(area.leftTop, area.rightTop, line.end, line.start,
                    area.lineLeft, area.lineTop, area.lineRight, line));
            areas.add(newArea(line.start, line.end, area.rightBottom, area.leftBottom,
                    area.lineLeft, line, area.lineRight, area.lineBottom));
        } else {
            areas.add(newArea(area.leftTop, line.start, line.end, area.leftBottom,
                    area.lineLeft, area.lineTop, line, area.lineBottom));
            areas.add(newArea(line.start, area.rightTop, area.rightBottom, line.end,
                    line, area.lineTop, area.lineRight, area.lineBottom));
        }
        sortAreas();
    }

    /**
     * Splits area `position` in four by a horizontal line (hStart on the left side to hEnd on the
     * right side) and a vertical line (vStart on the top side to vEnd on the bottom side).
     */
    public void addCross(float hStart, float hEnd, float vStart, float vEnd, int position) {
        SlantArea area = areas.remove(position);
        SlantDirection h = createLine(area, SlantDirection.Orientation.HORIZONTAL, hStart, hEnd);
        SlantDirection v = createLine(area, SlantDirection.Orientation.VERTICAL, vStart, vEnd);
        PointF c = intersect(h, v);
        areas.add(newArea(area.leftTop, v.start, c, h.start, area.lineLeft, area.lineTop, v, h));
        areas.add(newArea(v.start, area.rightTop, h.end, c, v, area.lineTop, area.lineRight, h));
        areas.add(newArea(h.start, c, v.end, area.leftBottom, area.lineLeft, h, v, area.lineBottom));
        areas.add(newArea(c, h.end, area.rightBottom, v.end, v, h, area.lineRight, area.lineBottom));
        sortAreas();
    }

    /**
     * Cuts area `position` into an equal grid by hSize horizontal and vSize vertical lines, so
     * into (hSize + 1) * (vSize + 1) areas.
     */
    public void cutArea(int position, int hSize, int vSize) {
        SlantArea area = areas.remove(position);
        PointF[][] grid = new PointF[hSize + 2][vSize + 2];
        for (int i = 0; i <= hSize + 1; i++) {
            for (int j = 0; j <= vSize + 1; j++) {
                grid[i][j] = gridPoint(area, (float) j / (vSize + 1), (float) i / (hSize + 1));
            }
        }
        SlantDirection[] rows = new SlantDirection[hSize + 2];
        rows[0] = area.lineTop;
        rows[hSize + 1] = area.lineBottom;
        for (int i = 1; i <= hSize; i++) {
            rows[i] = new SlantDirection(grid[i][0], grid[i][vSize + 1], SlantDirection.Orientation.HORIZONTAL);
        }
        SlantDirection[] columns = new SlantDirection[vSize + 2];
        columns[0] = area.lineLeft;
        columns[vSize + 1] = area.lineRight;
        for (int j = 1; j <= vSize; j++) {
            columns[j] = new SlantDirection(grid[0][j], grid[hSize + 1][j], SlantDirection.Orientation.VERTICAL);
        }
        for (int i = 0; i <= hSize; i++) {
            for (int j = 0; j <= vSize; j++) {
                areas.add(newArea(grid[i][j], grid[i][j + 1], grid[i + 1][j + 1], grid[i + 1][j],
                        columns[j], rows[i], columns[j + 1], rows[i + 1]));
            }
        }
        sortAreas();
    }

    public RectF getOuterBounds() {
        return bounds;
    }

    public int getAreaCount() {
        return areas.size();
    }

    public SlantArea getArea(int index) {
        return areas.get(index);
    }

    public List<SlantArea> getAreas() {
        return areas;
    }

    public void setPadding(float padding) {
        this.padding = padding;
        for (SlantArea area : areas) {
            area.setZoom(padding);
        }
    }

    public void setRadian(float radian) {
        this.radian = radian;
        for (SlantArea area : areas) {
            area.setRadian(radian);
        }
    }

    private SlantArea newArea(PointF leftTop, PointF rightTop, PointF rightBottom, PointF leftBottom,
                              SlantDirection left, SlantDirection top, SlantDirection right, SlantDirection bottom) {
        SlantArea area = new SlantArea(leftTop, rightTop, rightBottom, leftBottom, left, top, right, bottom);
        area.setZoom(padding);
        area.setRadian(radian);
        return area;
    }

    private static SlantDirection createLine(SlantArea area, SlantDirection.Orientation orientation,
                                             float startRatio, float endRatio) {
        if (orientation == SlantDirection.Orientation.HORIZONTAL) {
            return new SlantDirection(between(area.leftTop, area.leftBottom, startRatio),
                    between(area.rightTop, area.rightBottom, endRatio), orientation);
        }
        return new SlantDirection(between(area.leftTop, area.rightTop, startRatio),
                between(area.leftBottom, area.rightBottom, endRatio), orientation);
    }

    private static PointF between(PointF a, PointF b, float ratio) {
        return new PointF(a.x + (b.x - a.x) * ratio, a.y + (b.y - a.y) * ratio);
    }

    /**
     * The point at (u across, v down) of the area's bilinear patch: lines joining equal ratios on
     * opposite sides are straight and meet there.
     */
    private static PointF gridPoint(SlantArea area, float u, float v) {
        PointF top = between(area.leftTop, area.rightTop, u);
        PointF bottom = between(area.leftBottom, area.rightBottom, u);
        return between(top, bottom, v);
    }

    private static PointF intersect(SlantDirection a, SlantDirection b) {
        float d1x = a.end.x - a.start.x, d1y = a.end.y - a.start.y;
        float d2x = b.end.x - b.start.x, d2y = b.end.y - b.start.y;
        float t = ((b.start.x - a.start.x) * d2y - (b.start.y - a.start.y) * d2x) / (d1x * d2y - d1y * d2x);
        return new PointF(a.start.x + d1x * t, a.start.y + d1y * t);
    }

    /**
     * Reading order: by the height of the area's top line (taken at the middle of the bounds, so
     * areas under one slanted line count as one row), then by the left top corner's x.
     */
    private void sortAreas() {
        final float middle = bounds.centerX();
        final float tolerance = Math.max(bounds.height(), 1f) / 10000f;
        Collections.sort(areas, new Comparator<SlantArea>() {
            @Override
            public int compare(SlantArea a, SlantArea b) {
                float dy = a.lineTop.yAt(middle) - b.lineTop.yAt(middle);
                if (Math.abs(dy) > tolerance) return dy < 0 ? -1 : 1;
                return Float.compare(a.leftTop.x, b.leftTop.x);
            }
        });
    }
}
