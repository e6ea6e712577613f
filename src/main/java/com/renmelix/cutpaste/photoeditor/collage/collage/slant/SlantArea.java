package com.renmelix.cutpaste.photoeditor.collage.collage.slant;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.renmelix.cutpaste.photoeditor.collage.collage.SlantDirection;

import java.util.Arrays;
import java.util.List;

import app.sticker.StickerShape;

/**
 * One area of a slant layout: a quadrilateral bounded by four lines (left, top, right, bottom).
 * The corners are the cut points; the shape it shows is shrunk by the padding (every side moves
 * inwards by it) and has corners rounded by the radian.
 */
public class SlantArea implements StickerShape {

    public final PointF leftTop;
    public final PointF rightTop;
    public final PointF rightBottom;
    public final PointF leftBottom;

    public final SlantDirection lineLeft;
    public final SlantDirection lineTop;
    public final SlantDirection lineRight;
    public final SlantDirection lineBottom;

    private float padding;
    private float radian;

    /** Padded corners, clockwise from the left top. */
    private final PointF[] corners = {new PointF(), new PointF(), new PointF(), new PointF()};
    private final RectF bounds = new RectF();
    private final Path path = new Path();

    public SlantArea(PointF leftTop, PointF rightTop, PointF rightBottom, PointF leftBottom,
                     SlantDirection lineLeft, SlantDirection lineTop, SlantDirection lineRight,
                     SlantDirection lineBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
        this.leftBottom = leftBottom;
        this.lineLeft = lineLeft;
        this.lineTop = lineTop;
        this.lineRight = lineRight;
        this.lineBottom = lineBottom;
        update();
    }

    /**
     * The padded corners of this area's side on the given line (left to right, or top to bottom),
     * or none when the line is not one of its sides.
     */
    @Override
    public PointF[] getCorners(SlantDirection direction) {
        if (direction == lineLeft) return new PointF[]{corners[0], corners[3]};
        if (direction == lineTop) return new PointF[]{corners[0], corners[1]};
        if (direction == lineRight) return new PointF[]{corners[1], corners[2]};
        if (direction == lineBottom) return new PointF[]{corners[3], corners[2]};
        return new PointF[0];
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    public RectF getAreaRect() {
        return getBounds();
    }

    /**
     * The padding: each side moves inwards by it.
     */
    @Override
    public void setZoom(float v) {
        padding = v;
        update();
    }

    public void setRadian(float radian) {
        this.radian = radian;
        update();
    }

    @Override
    public List<SlantDirection> getItems() {
        return Arrays.asList(lineLeft, lineTop, lineRight, lineBottom);
    }

    @Override
    public boolean containsItem(SlantDirection item) {
        return getItems().contains(item);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        for (int i = 0; i < 4; i++) {
            PointF a = corners[i];
            PointF b = corners[(i + 1) % 4];
            if ((b.x - a.x) * (y - a.y) - (b.y - a.y) * (x - a.x) < 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public float getWidth() {
        return bounds.width();
    }

    @Override
    public float getHeight() {
        return bounds.height();
    }

    @Override
    public PointF getCenter() {
        return new PointF(centerX(), centerY());
    }

    public float centerX() {
        return bounds.centerX();
    }

    public float centerY() {
        return bounds.centerY();
    }

    /** Areas are never rotated. */
    @Override
    public float getRotation() {
        return 0;
    }

    @Override
    public float getTranslateX() {
        return bounds.left;
    }

    @Override
    public float getTranslateY() {
        return bounds.top;
    }

    @Override
    public float getScale() {
        return 1;
    }

    @Override
    public Path getPath() {
        return path;
    }

    private void update() {
        PointF[] outer = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < 4; i++) {
            PointF prev = outer[(i + 3) % 4];
            PointF cur = outer[i];
            PointF next = outer[(i + 1) % 4];
            // The sides prev->cur and cur->next, each moved inwards (to its right, y pointing
            // down) by the padding, meet at the padded corner.
            float d1x = cur.x - prev.x, d1y = cur.y - prev.y;
            float l1 = (float) Math.hypot(d1x, d1y);
            float d2x = next.x - cur.x, d2y = next.y - cur.y;
            float l2 = (float) Math.hypot(d2x, d2y);
            float p1x = prev.x - d1y / l1 * padding, p1y = prev.y + d1x / l1 * padding;
            float p2x = cur.x - d2y / l2 * padding, p2y = cur.y + d2x / l2 * padding;
            float t = ((p2x - p1x) * d2y - (p2y - p1y) * d2x) / (d1x * d2y - d1y * d2x);
            corners[i].set(p1x + d1x * t, p1y + d1y * t);
        }
        bounds.set(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
        for (PointF c : corners) {
            bounds.union(c.x, c.y);
        }
        path.reset();
        for (int i = 0; i < 4; i++) {
            PointF c = corners[i];
            PointF prev = corners[(i + 3) % 4];
            PointF next = corners[(i + 1) % 4];
            float lp = (float) Math.hypot(prev.x - c.x, prev.y - c.y);
            float ln = (float) Math.hypot(next.x - c.x, next.y - c.y);
            float r = Math.min(radian, Math.min(lp, ln) / 2);
            float ax = c.x + (prev.x - c.x) * r / lp, ay = c.y + (prev.y - c.y) * r / lp;
            if (i == 0) {
                path.moveTo(ax, ay);
            } else {
                path.lineTo(ax, ay);
            }
            path.quadTo(c.x, c.y, c.x + (next.x - c.x) * r / ln, c.y + (next.y - c.y) * r / ln);
        }
        path.close();
    }
}
