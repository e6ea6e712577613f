/*
 * Shows the per-piece actions in a RecyclerView and, on a tap, either changes the collage view's
 * currently handled piece or starts a screen, dialog or task on the owning activity. The fields
 * items and activity must be set before the list is shown or tapped, because getItemCount reads
 * items and the click handler reads both. Rotate and the two flips edit the piece's matrix in
 * place and then call onMatrixChanged and invalidate, so the new transform is applied and redrawn.
 * Replace, filter and crop hand the work to the activity.
 */
package collage.menu;

import util.ViewInflater;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.MatrixUtils;

import com.renmelix.cutpaste.photoeditor.R;
import com.renmelix.cutpaste.photoeditor.activity.InAppGalleryActivity;
import com.renmelix.cutpaste.photoeditor.collage.CollageActivity;
import com.renmelix.cutpaste.photoeditor.collage.collage.CollagePiece;
import com.renmelix.cutpaste.photoeditor.collage.collage.CollageView;

import java.util.ArrayList;
import java.util.Arrays;

import crop.CropDialogFragment;

public final class ActionMenuAdapter extends RecyclerView.Adapter<ActionMenuAdapter.ActionViewHolder> {

    /**
     * Rows read by position; each entry's type picks the click action. It is not null-checked, so
     * it must be assigned before the adapter is attached.
     */
    public ArrayList<ActionItem> items;
    /**
     * Owning screen whose collageView, tasks and fragment manager the click handler uses.
     */
    public CollageActivity activity;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ActionViewHolder viewHolder, int position) {
        ActionItem item = items.get(position);
        viewHolder.title.setText(item.label);
        viewHolder.icon.setImageResource(item.iconRes);
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActionViewHolder(ViewInflater.inflate(parent, R.layout.item_action_menu, parent, false));
    }

    public final class ActionViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final ImageView icon;

        public ActionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            // The row's position is read when the tap happens rather than captured here, because
            // one holder is reused for different rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    CollageActivity activity = ActionMenuAdapter.this.activity;
                    ToolType type = items.get(getLayoutPosition()).type;
                    switch (type) {
                        case ROTATE:
                            CollageView v = activity.collageView;
                            CollagePiece piece = v.handlingPiece;
                            // With no piece selected the tap does nothing.
                            if (piece != null) {
                                float cx = piece.area.centerX();
                                float cy = piece.area.centerY();
                                // Rotating 90 degrees about the area's centre keeps the piece
                                // centred in its cell. For a non-square bitmap this can leave part
                                // of the cell uncovered, which the steps below handle.
                                piece.matrix.postRotate(90, cx, cy);

                                // scale back up if the rotated image no longer fills its area
                                float currentScale = MatrixUtils.getScale(piece.matrix);
                                float targetScale = MatrixUtils.computeFitScale(piece);
                                if (currentScale < targetScale) {
                                    PointF pivot = new PointF();
                                    // Mapped bounds are refreshed first because the rotation above
                                    // changed them and their centre is used as the scale pivot.
                                    piece.updateMappedBounds();
                                    piece.mappedCenter.x = piece.mappedBounds.centerX();
                                    piece.mappedCenter.y = piece.mappedBounds.centerY();
                                    pivot.set(piece.mappedCenter);

                                    // The factor is target over current, so a current scale of 0.5
                                    // and a target of 0.8 give 1.6, which brings the total scale
                                    // to 0.8 about the piece centre.
                                    float sx = targetScale / MatrixUtils.getScale(piece.matrix);
                                    float sy = targetScale / MatrixUtils.getScale(piece.matrix);
                                    piece.matrix.postScale(sx, sy, pivot.x, pivot.y);
                                }
                                // Image corners and area corners are both rotated by the inverse
                                // of the piece rotation. This lets them be compared as
                                // axis-aligned boxes in the image's own frame.
                                float rotateDegree = piece.getRotationDegrees();
                                Matrix matrix = MatrixUtils.TEMP_MATRIX;
                                matrix.reset();
                                matrix.setRotate(-rotateDegree);
                                float[] rotatedPoints = new float[8];
                                float[] rotatedBounds = new float[8];

                                // get the rotated bitmap points
                                // This writes into piece.mappedPoints, replacing the piece's
                                // cached corner points.
                                piece.matrix.mapPoints(piece.mappedPoints, piece.srcPoints);

                                matrix.mapPoints(rotatedPoints, piece.mappedPoints);

                                // get the bounding rect of ImageBitmap
                                RectF bounds = piece.area.getAreaRect();
                                float l = bounds.left;
                                float t = bounds.top;
                                float r = bounds.right;
                                float b = bounds.bottom;
                                // Area corners run clockwise from top-left as x,y pairs, which is
                                // the layout mapPoints expects.
                                matrix.mapPoints(
                                        rotatedBounds,
                                        new float[]{
                                                l, t,
                                                r, t,
                                                r, b,
                                                l, b
                                        });

                                // move the image back so that it covers its area again
                                if (!MatrixUtils.boundsOf(rotatedPoints).contains(MatrixUtils.boundsOf(rotatedBounds))) {
                                    // The unrotation is rebuilt because TEMP_MATRIX is shared.
                                    // points is a copy, so mapping it in place leaves
                                    // piece.mappedPoints as screen-space corners.
                                    matrix.reset();
                                    matrix.setRotate(-piece.getRotationDegrees());

                                    // get the rotated bitmap points
                                    piece.matrix.mapPoints(piece.mappedPoints, piece.srcPoints);
                                    float[] points = Arrays.copyOf(piece.mappedPoints, piece.mappedPoints.length);

                                    // get the bounding rect of ImageBitmap
                                    RectF bounds1 = piece.area.getAreaRect();
                                    float l1 = bounds1.left;
                                    float t1 = bounds1.top;
                                    float r1 = bounds1.right;
                                    float b1 = bounds1.bottom;
                                    float[] bounds1Points = new float[]{
                                            l1, t1,
                                            r1, t1,
                                            r1, b1,
                                            l1, b1
                                    };

                                    matrix.mapPoints(points);
                                    matrix.mapPoints(bounds1Points);

                                    RectF rect1 = MatrixUtils.boundsOf(points);
                                    RectF rect2 = MatrixUtils.boundsOf(bounds1Points);

                                    // These are the edge gaps between the image box and the area
                                    // box. A positive left or top, or a negative right or bottom,
                                    // means that side of the area is uncovered; every other case
                                    // is clamped to zero below.
                                    float left = rect1.left - rect2.left;
                                    float top = rect1.top - rect2.top;
                                    float right = rect1.right - rect2.right;
                                    float bottom = rect1.bottom - rect2.bottom;

                                    float[] translate = new float[]{
                                            left <= 0 ? 0 : left, top <= 0 ? 0 : top,
                                            right >= 0 ? 0 : right, bottom >= 0 ? 0 : bottom
                                    };

                                    matrix.reset();
                                    // The gaps are rotated back into screen space. The four floats
                                    // are mapped as two points: (left, top) and (right, bottom).
                                    matrix.setRotate(piece.getRotationDegrees());
                                    matrix.mapPoints(translate);

                                    // Summing both mapped pairs and negating turns the gaps into
                                    // one move. For example, an unrotated image whose left edge is
                                    // 10 past the area's left edge gives left 10, so deltaX is
                                    // -10.
                                    float deltaX = -(translate[0] + translate[2]);
                                    float deltaY = -(translate[1] + translate[3]);
                                    piece.translate(deltaX, deltaY);
                                }
                                // Must follow any direct matrix edit so the piece refreshes
                                // whatever it derives from the matrix; invalidate then redraws the
                                // view.
                                v.handlingPiece.onMatrixChanged();
                                v.invalidate();
                            }
                            break;

                        case H_FLIP:
                            v = activity.collageView;
                            piece = v.handlingPiece;
                            if (piece != null) {
                                // Mirroring about the area centre keeps the piece in place inside
                                // its cell.
                                float cx = piece.area.centerX();
                                float cy = piece.area.centerY();
                                /**
                                 sx = -1, sy = 1：左右翻转
                                 sx = 1, sy = -1：上下翻转
                                 sx = -1, sy = -1：左右和上下翻转 = 180 度翻转
                                 */
                                piece.matrix.postScale(-1, 1, cx, cy);
                                v.handlingPiece.onMatrixChanged();
                                v.invalidate();
                            }
                            break;

                        case V_FLIP:
                            v = activity.collageView;
                            piece = v.handlingPiece;
                            if (piece != null) {
                                float cx = piece.area.centerX();
                                float cy = piece.area.centerY();
                                // Mirrors top to bottom about the area centre, the same way the
                                // horizontal flip does.
                                piece.matrix.postScale(1, -1, cx, cy);
                                v.handlingPiece.onMatrixChanged();
                                v.invalidate();
                            }
                            break;

                        case REPLACE:
                            // Opens the in-app gallery with MODE set to COLLAGE; the image is
                            // picked and applied outside this adapter.
                            Intent intent = new Intent(activity, InAppGalleryActivity.class);
                            intent.putExtra("MODE", "COLLAGE");
                            activity.startActivity(intent);
                            break;

                        case FILTER:
                            // Inner task of the activity, so the activity instance is needed to
                            // create it.
                            activity.new LoadPieceFiltersTask().execute();
                            break;

                        case CROP:
                            try {
                                // Expects the handled piece's drawable to be a BitmapDrawable. A
                                // missing piece or another drawable type throws and lands in the
                                // catch, which only prints the stack trace.
                                Bitmap bitmap = ((BitmapDrawable) activity.collageView.getHandlingPiece().drawable).getBitmap();
                                CropDialogFragment dialog = new CropDialogFragment();
                                dialog.bitmap = bitmap;
                                // The activity receives the crop result as the dialog's listener.
                                dialog.listener = activity;
                                dialog.show(
                                        activity.getSupportFragmentManager(),
                                        "CropDialogFragment");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Row data: label and icon are used for binding, type for dispatch. As a non-static inner
     * class, it needs an adapter instance to be created.
     */
    public final class ActionItem {
        public final int iconRes;
        public final String label;
        public final ToolType type;

        public ActionItem(String label, int iconRes, ToolType type) {
            this.label = label;
            this.iconRes = iconRes;
            this.type = type;
        }
    }
}
