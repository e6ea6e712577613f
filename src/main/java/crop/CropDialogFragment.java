/*
 * Lets the user pick a rectangular part of a bitmap in a dialog and returns that part as a new
 * bitmap. onCreateView hands bitmap to the nested CropView. CropView keeps the rectangle in bitmap
 * pixels and draws through a fit-centre matrix. Touches are mapped back through that matrix's
 * inverse, so drags change the rectangle in bitmap units. On OK the rectangle is rounded and
 * clamped to whole pixels, cut out with Bitmap.createBitmap and passed to listener before the
 * dialog closes.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.renmelix.cutpaste.photoeditor.R;

/**
 * Shows bitmap with a crop rectangle the user drags (a corner resizes it, the inside moves it).
 * OK hands the chosen part of the bitmap to listener; Cancel only closes.
 */
public class CropDialogFragment extends DialogFragment {

    public interface CropListener {
        void onCropped(Bitmap cropped);
    }

    /**
     * Both must be set before the dialog's view is made: onCreateView hands bitmap to the view at
     * once, and OK calls listener directly.
     */
    public Bitmap bitmap;
    public CropListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.collage_crop_dialog, container, false);
        final CropView cropView = root.findViewById(R.id.collage_crop_view);
        cropView.setBitmap(bitmap);
        root.findViewById(R.id.collage_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });
        root.findViewById(R.id.collage_crop_ok).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // getCropRect rounds and clamps, so the rectangle passed to createBitmap lies
                // inside bitmap and is at least 1 x 1, as createBitmap requires.
                Rect rect = cropView.getCropRect();
                Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
                listener.onCropped(cropped);
                dismiss();
            }
        });
        return root;
    }

    /**
     * The bitmap fitted into the view, the crop rectangle over it. cropRect is in bitmap pixels,
     * imageMatrix maps bitmap pixels to the view.
     */
    public static class CropView extends View {

        /**
         * MOVE is 4, past the corner indices 0 to 3, so one int can hold a corner index, MOVE or
         * NONE.
         */
        private static final int NONE = -1;
        private static final int MOVE = 4;

        public final RectF cropRect = new RectF();
        public final Matrix imageMatrix = new Matrix();
        /**
         * Maps view touches back to bitmap pixels; updateMatrix refreshes it whenever imageMatrix
         * changes.
         */
        private final Matrix inverse = new Matrix();
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint shadePaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * 24 dp in pixels: how far from a corner a touch still grabs it, measured on screen. The
         * drawn handles are a third of this size.
         */
        private final float touchRadius;
        private Bitmap bitmap;
        // 0 to 3: the dragged corner (left-top, right-top, right-bottom, left-bottom), MOVE or NONE
        private int dragMode = NONE;
        /**
         * The previous touch in bitmap pixels, stored after every event, so MOVE deltas are
         * distances in bitmap pixels.
         */
        private float lastX;
        private float lastY;

        public CropView(Context context) {
            this(context, null);
        }

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            float density = context.getResources().getDisplayMetrics().density;
            touchRadius = 24 * density;
            shadePaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * density);
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // A new bitmap starts with the whole image selected.
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // If the view has no size yet, updateMatrix leaves the matrix as identity, and
            // onSizeChanged builds it once layout gives a size.
            updateMatrix();
            invalidate();
        }

        /** The crop rectangle rounded to whole pixels inside the bitmap, at least 1 x 1. */
        public Rect getCropRect() {
            // Each edge is rounded. Left and top are then held within 0 to size - 1, and right and
            // bottom at least one past them but not past the size. With width 2000 and
            // cropRect.left 1999.7, left rounds to 2000 and clamps to 1999, and right becomes at
            // least 2000.
            int left = Math.max(0, Math.min(Math.round(cropRect.left), bitmap.getWidth() - 1));
            int top = Math.max(0, Math.min(Math.round(cropRect.top), bitmap.getHeight() - 1));
            int right = Math.max(left + 1, Math.min(Math.round(cropRect.right), bitmap.getWidth()));
            int bottom = Math.max(top + 1, Math.min(Math.round(cropRect.bottom), bitmap.getHeight()));
            return new Rect(left, top, right, bottom);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateMatrix();
        }

        private void updateMatrix() {
            imageMatrix.reset();
            // Until there is both a bitmap and a laid-out size, the matrix stays identity and
            // inverse is left as it was.
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            // Fit-centre: the smaller ratio keeps the whole bitmap visible. For a 1000 x 800 view
            // and a 2000 x 1000 bitmap, scale is min(0.5, 0.8) = 0.5, the image covers 1000 x 500,
            // and it is shifted down by (800 - 500) / 2 = 150.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                    (getHeight() - bitmap.getHeight() * scale) / 2f);
            // inverse must follow every change of imageMatrix, or touches map to the wrong bitmap
            // pixels.
            imageMatrix.invert(inverse);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap == null) {
                return;
            }
            canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
            // The image bounds and the crop rectangle are both taken from bitmap pixels to view
            // coordinates before drawing.
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            imageMatrix.mapRect(image);
            RectF crop = new RectF();
            imageMatrix.mapRect(crop, cropRect);
            // shade the image outside the crop rectangle
            canvas.drawRect(image.left, image.top, image.right, crop.top, shadePaint);
            canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, shadePaint);
            canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, shadePaint);
            canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, shadePaint);
            canvas.drawRect(crop, framePaint);
            // a handle on each corner, the places that resize the rectangle
            float handle = touchRadius / 3;
            // framePaint is shared with the frame, so it is switched to FILL for the handles and
            // back to STROKE at the end, ready for the next draw.
            framePaint.setStyle(Paint.Style.FILL);
            for (float x : new float[]{crop.left, crop.right}) {
                for (float y : new float[]{crop.top, crop.bottom}) {
                    canvas.drawRect(x - handle, y - handle, x + handle, y + handle, framePaint);
                }
            }
            framePaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false leaves the event unconsumed, so the view takes no gesture while it
            // has no bitmap.
            if (bitmap == null) {
                return false;
            }
            float[] point = {event.getX(), event.getY()};
            // The touch is mapped into bitmap pixels. findDragMode also gets the raw view point
            // for its corner test.
            inverse.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The mode is chosen once per gesture, on DOWN, and kept until UP or CANCEL.
                    dragMode = findDragMode(event.getX(), event.getY(), point[0], point[1]);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragMode == MOVE) {
                        moveBy(point[0] - lastX, point[1] - lastY);
                    } else if (dragMode != NONE) {
                        moveCorner(dragMode, point[0], point[1]);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragMode = NONE;
                    break;
            }
            // Updated after every event, DOWN included, so the first MOVE measures from the DOWN
            // point.
            lastX = point[0];
            lastY = point[1];
            return true;
        }

        private int findDragMode(float viewX, float viewY, float x, float y) {
            float[] corners = {
                    cropRect.left, cropRect.top,
                    cropRect.right, cropRect.top,
                    cropRect.right, cropRect.bottom,
                    cropRect.left, cropRect.bottom
            };
            imageMatrix.mapPoints(corners);
            // Corners are tested in view coordinates, so the grab reach stays touchRadius on
            // screen whatever the fit scale. They are checked in order 0 to 3 before the inside,
            // so a touch near a corner resizes rather than moves; if two corners are in reach, the
            // lower index wins.
            for (int i = 0; i < 4; i++) {
                if (Math.hypot(corners[2 * i] - viewX, corners[2 * i + 1] - viewY) <= touchRadius) {
                    return i;
                }
            }
            // x and y are in bitmap pixels, the same space as cropRect.
            return cropRect.contains(x, y) ? MOVE : NONE;
        }

        private void moveBy(float dx, float dy) {
            // The delta is clamped so the rectangle stops at the bitmap's edges without changing
            // size. With left at 10 and dx at -30, dx becomes -10 and left ends at 0.
            dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
            dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
            cropRect.offset(dx, dy);
        }

        private void moveCorner(int corner, float x, float y) {
            // the rectangle keeps at least a tenth of the bitmap's shorter side
            float min = Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f);
            // The dragged point is first held inside the bitmap. For a 2000 x 1000 bitmap min is
            // 100; for a 5 x 5 bitmap a tenth is 0.5, so the floor of 1 applies.
            x = Math.max(0, Math.min(x, bitmap.getWidth()));
            y = Math.max(0, Math.min(y, bitmap.getHeight()));
            // Corners 0 and 3 move the left edge, and corners 0 and 1 the top edge. On each axis
            // the other edge stays put, and the moved edge stops min short of it.
            if (corner == 0 || corner == 3) {
                cropRect.left = Math.min(x, cropRect.right - min);
            } else {
                cropRect.right = Math.max(x, cropRect.left + min);
            }
            if (corner == 0 || corner == 1) {
                cropRect.top = Math.min(y, cropRect.bottom - min);
            } else {
                cropRect.bottom = Math.max(y, cropRect.top + min);
            }
        }
    }
}
