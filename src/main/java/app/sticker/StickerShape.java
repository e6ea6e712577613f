/*
 * Describes a shape's geometry for the sticker code: corners per SlantDirection, bounds,
 * containment tests, an outline path, and its zoom, rotation, translation and scale.
 * MatrixUtils.centerCropMatrix reads only getBounds.
 */
package app.sticker;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.renmelix.cutpaste.photoeditor.collage.collage.SlantDirection;

import java.util.List;

public interface StickerShape {
    PointF[] getCorners(SlantDirection direction);

    RectF getBounds();

    void setZoom(float v);

    List<SlantDirection> getItems();

    boolean containsItem(SlantDirection item);

    boolean containsPoint(float x, float y);

    float getWidth();

    float getHeight();

    PointF getCenter();

    float getRotation();

    float getTranslateX();

    float getTranslateY();

    float getScale();

    Path getPath();
}
