package com.renmelix.cutpaste.photoeditor.croperase;

import app.dispatch.DensityUtils;
import app.dispatch.ModeChangeNotifier;
import app.dispatch.TouchEventNotifier;
import app.dispatch.ZoomPreviewView;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * The view handles input only while setTouchEnabled has registered it as its own touch listener;
 * the ImageView shows workBitmap, which setWorkBitmap passes to setImageBitmap.
 */
public final class CropEraseView extends AppCompatImageView implements View.OnTouchListener {
    /**
     * Static, so every instance shares the active tool; setMODE writes it, and onTouch and onDraw
     * branch on it.
     */
    public static int currentMode = 1;
    /**
     * Colour read from workBitmap at the flood seed when the finger lifts, then passed to
     * ColorFillTask.
     */
    public static int pickedColor;
    /**
     * Current scale of the parent view, written by ZoomListener. Screen sizes are divided by it to
     * get bitmap sizes, e.g. a 2 px outline at zoom 4 is drawn 0.5 px wide.
     */
    public static float zoomScale = 1.0f;

    // Index of pixel (x, y) in a width-wide pixel array.
    public static int pixelIndex(int x, int y, int width) {
        // For example, pixelIndex(3, 2, 100) is 203.
        return (y * width) + x;
    }

    /**
     * Parallel history lists: position i of pathHistory, radiusHistory, modeHistory,
     * featherHistory, pointHistory and eraseFlags together describe entry i. pointHistory holds
     * the pixels a flood fill cleared, and null for stroke and lasso entries.
     */
    public ArrayList<Vector<Point>> pointHistory;

    /**
     * Lasso choice last passed to commitLassoPath: true clears the inside of the path, false keeps
     * only the inside. Its value is also stored with every new history entry.
     */
    public boolean inverted;

    /**
     * Per-entry copy of inverted; redrawHistory reads it back only for lasso entries.
     */
    public ArrayList<Boolean> eraseFlags;

    /**
     * Per-entry feather flag that buildBrushPaint receives on replay; each add in this class
     * stores false.
     */
    public ArrayList<Boolean> featherHistory;

    public ArrayList<Integer> modeHistory;

    /**
     * Stroke or lasso path per entry; flood and image entries store an empty Path.
     */
    public ArrayList<Path> pathHistory;

    /**
     * brushRadius at the time of the entry, used again as the stroke width on replay.
     */
    public ArrayList<Integer> radiusHistory;

    /**
     * Set before a ColorFillTask starts and cleared in onPostExecute, so a finger lift in flood
     * mode during a fill starts no second task.
     */
    public boolean fillRunning;

    public int imageMode;
    public int eraseMode;
    public int patternMode;
    public int floodMode;
    public int lassoMode;
    /**
     * Index of the last applied history entry, -1 when there is none; entries above it are redo
     * entries until discardRedoHistory drops them.
     */
    public int historyIndex;
    /**
     * Every use casts this to EraseCallback, so any listener set here must be one.
     */
    public ActionListener actionListener;
    /**
     * Paint for erase and restore strokes; buildBrushPaint replaces it each time it runs.
     */
    public Paint brushPaint;
    /**
     * Copy of the first bitmap given to setWorkBitmap; later calls leave it unchanged.
     */
    public Bitmap originalBitmap;
    /**
     * Canvas drawing into workBitmap; both are recreated on every setWorkBitmap call.
     */
    public Canvas workCanvas;
    public Bitmap workBitmap;

    /**
     * True once the current erase or restore stroke has moved, so a second finger records the
     * stroke instead of discarding it.
     */
    public boolean regionPending;
    /**
     * Lasso path in bitmap coordinates, restarted on each finger down in lasso mode.
     */
    public Path brushPath;
    public Paint clipPaint;
    /**
     * Outline of the whole bitmap, rebuilt by setWorkBitmap and drawn in gray by updateLoupe.
     */
    public Path clipPath;
    public UndoRedoListener undoRedoListener;
    public boolean scaleEnabled;
    public ProgressDialog progressDialog;
    /**
     * Brush width in bitmap pixels, radiusPx divided by zoomScale. It is used as the full stroke
     * width, and the erase cursor circle uses half of it as its radius.
     */
    public int brushRadius;

    /**
     * Size of the bitmap last given to setWorkBitmap; the fill tasks and redrawHistory size their
     * pixel arrays with these.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    public Paint handlePaint; // red handle circle and cross lines below the touch point
    public Paint circlePaint; // brush outline circle
    /**
     * Start point of the last flood fill, in bitmap pixels; both fill tasks begin their queue
     * here.
     */
    public Point seedPoint;

    /**
     * Brush width in screen pixels from setRadius; stays fixed while brushRadius follows the zoom.
     */
    public int radiusPx;
    /**
     * Vertical gap in bitmap pixels between the finger and the edited point: touchY is the
     * finger's y minus this value, so the cursor sits above the finger.
     */
    public int touchYOffset;
    /**
     * Per-channel colour tolerance used by both fill tasks.
     */
    public int colorThreshold;
    public boolean touchEnabled;
    /**
     * Set by setRadius, setOffset and ColorFillTask; while it is set, the next onDraw skips
     * applying strokePath, and onDraw clears it at the end.
     */
    public boolean brushChanged;
    /**
     * Erase or restore stroke in progress; null between strokes.
     */
    public Path strokePath;
    /**
     * Set on every single-finger event in erase or restore mode, so onDraw draws strokePath into
     * workCanvas once per event.
     */
    public boolean needsRedraw;

    /**
     * Marker interface with no methods; the view only uses it cast to EraseCallback.
     */
    public interface ActionListener {
    }

    /**
     * Receives the number of undo steps, historyIndex + 1, and the number of redo steps after each
     * new entry.
     */
    public interface UndoRedoListener {
        void setRedoEnabled(int currentState, boolean enabled);

        void setUndoEnabled(int currentState, boolean enabled);
    }

    /**
     * Sets up the mode numbers, empty history, paints and gesture tracker. No bitmap exists until
     * setWorkBitmap is called, so onDraw draws nothing before then.
     */
    public CropEraseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Tab modes: 0 drag, 1 erase, 2 flood (magic), 3 lasso, 4 pattern (restore brush);
        // 5 is the "lasso closed" notice, so image entries use 6.
        eraseMode = 1;
        floodMode = 2;
        lassoMode = 3;
        patternMode = 4;
        imageMode = 6;
        historyIndex = -1;
        pointHistory = new ArrayList<>();
        eraseFlags = new ArrayList<>();
        featherHistory = new ArrayList<>();
        modeHistory = new ArrayList<>();
        pathHistory = new ArrayList<>();
        radiusHistory = new ArrayList<>();

        // Outline width of 2 dp and cursor size of 40 dp, in screen pixels; scaledBrushSize later
        // follows the zoom in ZoomListener.
        stroke = DensityUtils.dpToPx(context, 2);
        brushSize = DensityUtils.dpToPx(context, 40);
        scaledBrushSize = brushSize;
        // ZoomListener.onScale clamps the parent's scale to this range.
        minScale = 0.5f;
        maxScale = 10.0f;
        // Screen width, used to put the loupe at the right edge.
        viewWidth = context.getResources().getDisplayMetrics().widthPixels;

        // brushRadius is still 0 here; onDraw and ACTION_DOWN set the width from brushRadius
        // before a stroke is drawn.
        brushPaint = buildBrushPaint(eraseMode, brushRadius, false);
        // Red cursor outline, blue lasso outline and gray bitmap border, all 2 dp wide until zoom
        // rescales them.
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.RED);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(stroke);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLUE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(stroke);
        clipPaint = new Paint();
        clipPaint.setAntiAlias(true);
        clipPaint.setColor(Color.GRAY);
        clipPaint.setStyle(Paint.Style.STROKE);
        clipPaint.setStrokeWidth(stroke);
        brushPath = new Path();
        clipPath = new Path();

        // Two fingers zoom and pan the container (see ZoomListener).
        gestureTracker = new ScaleGestureTracker(new ZoomListener());
        scaleEnabled = true;
        moveEnabled = true;
    }

    /**
     * Returns a mutable copy, so later edits in the view do not change the returned bitmap.
     */
    public Bitmap getFinalBitmap() {
        return workBitmap.copy(workBitmap.getConfig(), true);
    }

    /**
     * Mode of the last applied entry, or 0 when historyIndex is -1.
     */
    public int getLastChangeMode() {
        if (historyIndex < 0)
            return 0;
        return modeHistory.get(historyIndex);
    }

    public int stroke; // stroke width of the cursor outlines before zoom scaling
    /**
     * Finger offset in dp as last given to setOffset; ZoomListener converts it again at each new
     * scale.
     */
    public int offset;
    public boolean pivotEnabled;
    /**
     * When false, two-finger gestures scale the parent without moving it.
     */
    public boolean moveEnabled;

    public int brushSize; // cursor size before zoom scaling
    public int scaledBrushSize; // cursor size according to zoom scale

    public int getOffset() {
        return offset;
    }

    /**
     * Drops every entry after historyIndex, reports the undo and redo counts, and posts a
     * ModeChangeNotifier for currentMode to the activity's UI thread. Each pass removes index
     * historyIndex + 1 from all six lists and reads the size again. For example, with 5 entries
     * and historyIndex 2, index 3 is removed twice, leaving 3 entries, so undo is 3 and redo is 0.
     */
    public final void discardRedoHistory() {
        for (int size = pathHistory.size(), i = historyIndex + 1; size > i; size = pathHistory.size()) {
            pathHistory.remove(i);
            radiusHistory.remove(i);
            modeHistory.remove(i);
            featherHistory.remove(i);
            pointHistory.remove(i);
            eraseFlags.remove(i);
        }
        if (undoRedoListener != null) {
            undoRedoListener.setUndoEnabled(historyIndex + 1, true);
            undoRedoListener.setRedoEnabled(modeHistory.size() - (historyIndex + 1), false);
        }
        if (actionListener != null) {
            EraseCallback handler = (EraseCallback) actionListener;
            handler.activity.runOnUiThread(new ModeChangeNotifier(handler, currentMode));
        }
    }

    /**
     * With flag true, the path is drawn in transparent colour with SRC_IN, which sets alpha to
     * zero inside the path and leaves the rest, so the enclosed area is cleared. With flag false,
     * the bitmap is copied, workCanvas is cleared, the path is filled opaque, and the copy is
     * drawn back with SRC_IN, so only pixels inside the path keep their content.
     */
    public final void drawMaskedPath(Path path, boolean flag) {
        if (flag) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            workCanvas.drawPath(path, paint);
        } else {
            Bitmap bitmap = workBitmap.copy(workBitmap.getConfig(), true);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(workBitmap, 0, 0, null);
            // Clearing first makes the filled path the only destination alpha that the SRC_IN draw
            // can keep.
            workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            // keep only the part of the copied image inside the path
            Paint paint2 = new Paint();
            paint2.setAntiAlias(true);
            workCanvas.drawPath(path, paint2);
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            workCanvas.drawBitmap(bitmap, 0, 0, paint2);
            // The copy is not needed after the SRC_IN draw.
            bitmap.recycle();

        }
        // Hides the lasso outline in onDraw until the next finger down.
        cursorHidden = true;
    }

    /**
     * Set when the finger lifts in lasso mode; only setMODE, on leaving lasso mode, resets it.
     */
    public boolean lassoClosed;
    public float pathStartX;
    public float pathStartY;
    /**
     * True from a lasso finger down until that lasso's first commit; tells commitLassoPath whether
     * to add an entry or redo the last one.
     */
    public boolean pathStarted;
    /**
     * Work bitmap as it was before the first commit of the current lasso; later commits start
     * again from it.
     */
    public Bitmap snapshotBitmap;

    @SuppressLint("WrongConstant")
    public final void commitLassoPath(boolean erase) {
        inverted = erase;
        if (!lassoClosed) {
            Toast.makeText(context, context.getResources().getString(2131951869), Toast.LENGTH_SHORT).show();
            return;
        }
        if (pathStarted) {
            // The snapshot is taken before drawMaskedPath so a repeated commit can start from the
            // unmasked image.
            snapshotBitmap = workBitmap.copy(workBitmap.getConfig(), true);
            drawMaskedPath(brushPath, inverted);
            pathHistory.add(historyIndex + 1, new Path(brushPath));
            radiusHistory.add(historyIndex + 1, brushRadius);
            modeHistory.add(historyIndex + 1, currentMode);
            featherHistory.add(historyIndex + 1, false);
            pointHistory.add(historyIndex + 1, null);
            eraseFlags.add(historyIndex + 1, inverted);
            historyIndex++;
            discardRedoHistory();
            invalidate();
            pathStarted = false;
            return;
        }
        // setWorkBitmap draws the snapshot into a new workBitmap and adds no history, so the
        // snapshot stays unchanged for further commits.
        setWorkBitmap(snapshotBitmap, false);
        drawMaskedPath(brushPath, inverted);
        eraseFlags.set(historyIndex, inverted);
    }

    /**
     * Bitmap from the last setWorkBitmap call that recorded history; redrawHistory replays it for
     * image entries.
     */
    public Bitmap pendingImage;

    /**
     * Repeats a flood fill from seedPoint but reads pixels from undoBitmap, the state saved by the
     * last ColorFillTask, and writes the whole result into workBitmap, so it replaces that fill's
     * result instead of adding to it. undoBitmap is present only after a ColorFillTask and until
     * setMODE leaves flood mode.
     */
    public final class RegionFillTask extends AsyncTask<Void, Void, Bitmap> {
        public Vector<Point> points;
        public final int fillColor;

        public RegionFillTask(int color) {
            this.fillColor = color;

        }

        /**
         * Same trimming as the outer discardRedoHistory, without posting a mode change.
         */
        public final void discardRedoHistory() {
            for (int size = pathHistory.size(), i = historyIndex + 1; size > i; size = pathHistory.size()) {
                pathHistory.remove(i);
                radiusHistory.remove(i);
                modeHistory.remove(i);
                featherHistory.remove(i);
                pointHistory.remove(i);
                eraseFlags.remove(i);
            }

            if (undoRedoListener != null) {
                undoRedoListener.setUndoEnabled(historyIndex + 1, true);
                undoRedoListener.setRedoEnabled(modeHistory.size() - (historyIndex + 1), false);
            }
        }

        /**
         * Pixel value 0 never matches, which stops a fill at pixels it has already cleared and
         * makes a fill on such a pixel do nothing. Otherwise each of red, green and blue must
         * differ by at most colorThreshold, and alpha is ignored. For example, with threshold 10,
         * (100,50,200) against (105,60,195) differs by 5, 10 and 5 and matches.
         */
        public final boolean isSimilarColor(int pixel, int color) {
            if (pixel == 0) {
                return false;
            }
            if (color == 0) {
                return false;
            }
            if (pixel == color) {
                return true;
            }
            return Math.abs(Color.red(pixel) - Color.red(color)) <= colorThreshold && Math.abs(Color.green(pixel) - Color.green(color)) <= colorThreshold && Math.abs(Color.blue(pixel) - Color.blue(color)) <= colorThreshold;
        }

        @Override
        public final Bitmap doInBackground(Void... params) {
            Bitmap originalBitmap;
            int fillColor = this.fillColor;
            if (fillColor != 0) {
                points = new Vector<>();
                Point s = seedPoint;
                Point point = new Point(s.x, s.y);
                // Pixels come from the snapshot taken before the last fill, not from the current
                // workBitmap.
                originalBitmap = undoBitmap;
                if (fillColor != 0) {
                    int width = bitmapWidth;
                    int height = bitmapHeight;
                    int[] pixels = new int[(width * height)];
                    originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                    // scanline flood fill clearing pixels similar to fillColor
                    LinkedList<Point> linkedList = new LinkedList<>();
                    linkedList.add(point);
                    // Each queued point that still matches is scanned left from itself and right
                    // from x + 1. Matching pixels are cleared and recorded in points, and matching
                    // pixels above and below are queued. Cleared pixels become 0 and so never
                    // match again, which lets the queue run empty.
                    while (linkedList.size() > 0) {
                        Point point2 = (linkedList.poll());
                        if (isSimilarColor(pixels[pixelIndex(point2.x, point2.y, width)], fillColor)) {
                            Point point3 = new Point(point2.x + 1, point2.y);
                            while (true) {
                                // The left scan stops at column 0 or at the first pixel that does
                                // not match.
                                if (point2.x <= 0 || !isSimilarColor(pixels[pixelIndex(point2.x, point2.y, width)], fillColor)) {
                                    break;
                                }
                                pixels[pixelIndex(point2.x, point2.y, width)] = 0;
                                points.add(new Point(point2.x, point2.y));
                                if (point2.y > 0 && isSimilarColor(pixels[pixelIndex(point2.x, point2.y - 1, width)], fillColor)) {
                                    linkedList.add(new Point(point2.x, point2.y - 1));
                                }
                                if (point2.y < height - 1 && isSimilarColor(pixels[pixelIndex(point2.x, point2.y + 1, width)], fillColor)) {
                                    linkedList.add(new Point(point2.x, point2.y + 1));
                                }
                                point2.x--;
                            }
                            if (point2.y > 0 && point2.y < height) {
                                pixels[pixelIndex(point2.x, point2.y, width)] = 0;
                                points.add(new Point(point2.x, point2.y));
                            }
                            while (true) {
                                if (point3.x >= width || !isSimilarColor(pixels[pixelIndex(point3.x, point3.y, width)], fillColor)) {
                                    break;
                                }
                                pixels[pixelIndex(point3.x, point3.y, width)] = 0;
                                points.add(new Point(point3.x, point3.y));
                                if (point3.y > 0 && isSimilarColor(pixels[pixelIndex(point3.x, point3.y - 1, width)], fillColor)) {
                                    linkedList.add(new Point(point3.x, point3.y - 1));
                                }
                                if (point3.y < height - 1 && isSimilarColor(pixels[pixelIndex(point3.x, point3.y + 1, width)], fillColor)) {
                                    linkedList.add(new Point(point3.x, point3.y + 1));
                                }
                                point3.x++;
                            }
                            if (point3.y > 0 && point3.x < width) {
                                pixels[pixelIndex(point3.x, point3.y, width)] = 0;
                                points.add(new Point(point3.x, point3.y));
                            }
                        }
                    }
                    // Writes the full array, replacing every pixel of workBitmap with the result
                    // computed from undoBitmap.
                    workBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

                }
                // a fill directly following the last fill entry merges into it
                int lastHistoryID = historyIndex;
                if (lastHistoryID < 0) {
                    pathHistory.add(historyIndex + 1, new Path());
                    radiusHistory.add(historyIndex + 1, brushRadius);
                    modeHistory.add(historyIndex + 1, floodMode);
                    featherHistory.add(historyIndex + 1, false);
                    pointHistory.add(historyIndex + 1, new Vector<>(points));
                    eraseFlags.add(historyIndex + 1, inverted);
                    historyIndex++;

                    this.discardRedoHistory();

                } else if (modeHistory.get(lastHistoryID) != floodMode || historyIndex != modeHistory.size() - 1) {
                    pathHistory.add(historyIndex + 1, new Path());
                    radiusHistory.add(historyIndex + 1, brushRadius);
                    modeHistory.add(historyIndex + 1, floodMode);
                    featherHistory.add(historyIndex + 1, false);
                    pointHistory.add(historyIndex + 1, new Vector<>(points));
                    eraseFlags.add(historyIndex + 1, inverted);
                    historyIndex++;

                    this.discardRedoHistory();

                } else {
                    pointHistory.add(historyIndex, new Vector<>(points));

                }

            }

            // The result is already in workBitmap, so no bitmap is passed on.
            return null;

        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread after the fill: closes the dialog, redraws and allows the next
            // fill.
            progressDialog.dismiss();
            invalidate();
            fillRunning = false;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable dialog shown while the fill runs.
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("processing...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }

    /**
     * Attaching or detaching this view as its own OnTouchListener is the only switch for editing
     * input.
     */
    public final void setTouchEnabled(boolean is_touch_enabled) {
        touchEnabled = is_touch_enabled;

        if (is_touch_enabled) {
            setOnTouchListener(this);
        } else {
            setOnTouchListener(null);
        }
    }

    /**
     * With set_history false it only swaps the image, as replay and repeated lasso commits do;
     * with true it also records an image entry and keeps newBitmap as pendingImage. In both cases
     * it builds a new workBitmap with newBitmap's size and config, draws newBitmap into it and
     * shows it. A null bitmap changes nothing.
     */
    public final void setWorkBitmap(Bitmap newBitmap, boolean set_history) {
        if (newBitmap != null) {
            if (!set_history) {
                // originalBitmap is filled only on the first call.
                if (originalBitmap == null) {

                    originalBitmap = newBitmap.copy(newBitmap.getConfig(), true);
                }
            } else {

                pendingImage = newBitmap;

                pathHistory.add(historyIndex + 1, new Path());
                radiusHistory.add(historyIndex + 1, brushRadius);
                modeHistory.add(historyIndex + 1, imageMode);
                featherHistory.add(historyIndex + 1, false);
                pointHistory.add(historyIndex + 1, new Vector<Point>());
                eraseFlags.add(historyIndex + 1, inverted);
                historyIndex++;
                discardRedoHistory();
            }
            if (originalBitmap == null) {
                originalBitmap = newBitmap.copy(newBitmap.getConfig(), true);
            }
            bitmapWidth = newBitmap.getWidth();
            bitmapHeight = newBitmap.getHeight();

            // A new bitmap rather than newBitmap itself, so edits never draw into the caller's
            // bitmap.
            workBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, newBitmap.getConfig());
            workCanvas = new Canvas();
            workCanvas.setBitmap(workBitmap);
            workCanvas.drawBitmap(newBitmap, 0, 0, null);

            // Registers the touch listener again for the new bitmap when editing is on.
            if (this.touchEnabled) {
                setTouchEnabled(this.touchEnabled);
            }
            // outline of the whole bitmap, drawn into the loupe
            clipPath.reset();
            clipPath.moveTo(0, 0);
            clipPath.lineTo(workBitmap.getWidth() - 1, 0);
            clipPath.lineTo(workBitmap.getWidth() - 1, workBitmap.getHeight() - 1);
            clipPath.lineTo(0, workBitmap.getHeight() - 1);
            clipPath.lineTo(0, 0);
            clipPath.close();
            super.setImageBitmap(workBitmap);

        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setUndoRedoListener(UndoRedoListener undoRedoListener) {
        this.undoRedoListener = undoRedoListener;
    }

    public boolean cursorHidden;

    /**
     * Leaving flood mode frees undoBitmap, so a RegionFillTask needs a new ColorFillTask first.
     * Leaving lasso mode drops the closed lasso and its snapshot, so commitLassoPath then only
     * shows its toast until a new lasso is drawn.
     */
    public void setMODE(int newmode) {
        currentMode = newmode;
        if (newmode != floodMode && undoBitmap != null) {
            undoBitmap.recycle();
            undoBitmap = null;
        }
        if (newmode != lassoMode) {
            cursorHidden = true;
            lassoClosed = false;
            if (snapshotBitmap != null) {
                snapshotBitmap.recycle();
                snapshotBitmap = null;
            }
        }
    }

    /**
     * Converts the dp offset to screen pixels and divides by zoomScale to get bitmap pixels; e.g.
     * 100 px at zoom 2 gives touchYOffset 50, which the parent's scale shows as 100 px again.
     */
    public void setOffset(int offset_in_dp) {
        offset = offset_in_dp;

        touchYOffset = (int) (DensityUtils.dpToPx(context, offset_in_dp) / zoomScale);
        brushChanged = true;
    }

    public ZoomPreviewView zoomPreview;

    public void setShaderView(ZoomPreviewView myShaderView) {
        zoomPreview = myShaderView;
    }

    /**
     * Tolerance read by isSimilarColor; 0 requires equal red, green and blue values.
     */
    public void setThreshold(int newthreshold) {
        colorThreshold = newthreshold;
    }

    /**
     * For example, 60 px on screen at zoom 3 gives brushRadius 20 bitmap pixels, which the
     * parent's scale shows as 60 again.
     */
    public void setRadius(int newradius_dp) {
        radiusPx = DensityUtils.dpToPx(getContext(), newradius_dp);
        brushRadius = (int) (radiusPx / zoomScale);
        brushChanged = true;
    }

    /**
     * Builds the erase-mode loupe: a copy of workBitmap with the bitmap border drawn on it,
     * wrapped in a clamped BitmapShader. The shader's matrix magnifies by 1.5 times the current
     * zoom around (x, y) and moves (x, y) to the loupe centre, 75 dp from the top and from the
     * chosen side.
     */
    public final void updateLoupe(float x, float y, float rawX, float rawY, boolean isTouching) {
        if (zoomPreview == null) {
            return;
        }
        Paint shaderPaint = new Paint();
        // switch the loupe to the other side when the finger comes near it
        if (rawY - touchYOffset < DensityUtils.dpToPx(context, 300)) {
            // Near the left edge the loupe moves to the right, near the right edge to the left;
            // elsewhere it keeps its side.
            if (rawX < DensityUtils.dpToPx(context, 180)) {
                leftSide = false;
            }
            if (rawX > viewWidth - DensityUtils.dpToPx(context, 180)) {
                leftSide = true;
            }
        }
        // Drawing on a copy keeps the gray border out of workBitmap.
        Bitmap fakeWorkBitmap = Bitmap.createBitmap(workBitmap.getWidth(), workBitmap.getHeight(), workBitmap.getConfig());
        Canvas fakeWorkCanvas = new Canvas(fakeWorkBitmap);
        fakeWorkCanvas.drawBitmap(workBitmap, 0, 0, null);
        fakeWorkCanvas.drawPath(clipPath, clipPaint);

        BitmapShader bmpShader = new BitmapShader(fakeWorkBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shaderPaint.setShader(bmpShader);

        Matrix shaderMatrix = new Matrix();
        // Scaling about (x, y) leaves that point fixed; the translation then moves it to (75 dp,
        // 75 dp) or (viewWidth minus 75 dp, 75 dp).
        shaderMatrix.postScale(zoomScale * 1.5f, zoomScale * 1.5f, x, y);

        if (leftSide) {
            shaderMatrix.postTranslate(-(x - DensityUtils.dpToPx(context, 75)), -(y - DensityUtils.dpToPx(context, 75)));
        } else {
            shaderMatrix.postTranslate(-(x - (viewWidth - DensityUtils.dpToPx(context, 75))), -(y - DensityUtils.dpToPx(context, 75)));
        }

        bmpShader.setLocalMatrix(shaderMatrix);
        zoomPreview.touching = isTouching;
        zoomPreview.leftSide = leftSide;
        zoomPreview.shaderPaint = shaderPaint;
        // The loupe circle is 1.5 times half the on-screen brush width; e.g. radiusPx 40 gives 30.
        zoomPreview.radius = (int) ((radiusPx / 2) * 1.5);
        zoomPreview.invalidate();
    }

    /**
     * Loupe for flood and lasso mode. In lasso mode the current lasso outline is drawn on a copy
     * of workBitmap; in other modes workBitmap is shown directly. The radius uses scaledBrushSize
     * times zoomScale, which stays close to brushSize at any zoom.
     */
    public final void updateLassoLoupe(float x, float y, float rawX, float rawY, boolean isTouch) {
        if (zoomPreview == null) {
            return;
        }
        Paint shaderPaint = new Paint();
        if (rawY - touchYOffset < DensityUtils.dpToPx(context, 300)) {
            if (rawX < DensityUtils.dpToPx(context, 180)) {
                leftSide = false;
            }
            if (rawX > viewWidth - DensityUtils.dpToPx(context, 180)) {
                leftSide = true;
            }
        }
        BitmapShader bmpShader;
        if (currentMode == lassoMode) {
            Bitmap fakeWorkBitmap = Bitmap.createBitmap(workBitmap.getWidth(), workBitmap.getHeight(), workBitmap.getConfig());
            Canvas fakeWorkCanvas = new Canvas(fakeWorkBitmap);
            fakeWorkCanvas.drawBitmap(workBitmap, 0, 0, null);

            // Outline width divided by zoomScale, matching the width onDraw uses.
            strokePaint.setStrokeWidth(stroke / zoomScale);
            fakeWorkCanvas.drawPath(brushPath, strokePaint);

            bmpShader = new BitmapShader(fakeWorkBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        } else {
            bmpShader = new BitmapShader(workBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
        shaderPaint.setShader(bmpShader);

        Matrix shaderMatrix = new Matrix();
        shaderMatrix.postScale(zoomScale * 1.5f, zoomScale * 1.5f, x, y);
        if (leftSide) {
            shaderMatrix.postTranslate(-(x - DensityUtils.dpToPx(context, 75)), -(y - DensityUtils.dpToPx(context, 75)));
        } else {
            shaderMatrix.postTranslate(-(x - (viewWidth - DensityUtils.dpToPx(context, 75))), -(y - DensityUtils.dpToPx(context, 75)));
        }
        bmpShader.setLocalMatrix(shaderMatrix);

        zoomPreview.touching = isTouch;
        zoomPreview.leftSide = leftSide;
        zoomPreview.shaderPaint = shaderPaint;
        zoomPreview.radius = (int) ((scaledBrushSize * zoomScale / 2) * 1.5);
        zoomPreview.invalidate();
    }

    /**
     * ImageView draws workBitmap first; this method then applies any pending stroke to workCanvas
     * and draws the mode's cursor on top. The cursor circle sits at (touchX, touchY), the edited
     * point, and the small red dot at touchY + touchYOffset, under the finger. Sizes are divided
     * by zoomScale so they keep their screen size while the parent is scaled.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (workCanvas == null) {
            return;
        }
        // apply the stroke in progress to the work bitmap
        if (!brushChanged && needsRedraw) {
            // The whole stroke path so far is drawn again on each event; for erasing, this repeats
            // CLEAR over pixels that are already clear.
            brushPaint = buildBrushPaint(currentMode, brushRadius, false);
            if (strokePath != null) {
                workCanvas.drawPath(strokePath, brushPaint);

            }
            // Cleared so the stroke is drawn once per touch event rather than on every invalidate.
            needsRedraw = false;
        }
        // Flood cursor: a circle of half scaledBrushSize plus crosshair lines, centred where the
        // fill seed will be taken.
        if (currentMode == floodMode) {
            handlePaint = new Paint();
            handlePaint.setColor(Color.RED);
            circlePaint.setStrokeWidth(stroke / zoomScale);
            canvas.drawCircle(touchX, touchY, scaledBrushSize / 2, circlePaint);
            canvas.drawCircle(touchX, touchY + touchYOffset, DensityUtils.dpToPx(getContext(), 7) / zoomScale, handlePaint);

            handlePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1) / zoomScale);
            canvas.drawLine(touchX - scaledBrushSize / 2, touchY, touchX + scaledBrushSize / 2, touchY, handlePaint);
            canvas.drawLine(touchX, touchY - scaledBrushSize / 2, touchX, touchY + scaledBrushSize / 2, handlePaint);
            cursorHidden = true;
        }

        if (currentMode == lassoMode) {

            handlePaint = new Paint();
            handlePaint.setColor(Color.RED);
            circlePaint.setStrokeWidth(stroke / zoomScale);
            canvas.drawCircle(touchX, touchY, scaledBrushSize / 2, circlePaint);
            canvas.drawCircle(touchX, touchY + touchYOffset, DensityUtils.dpToPx(getContext(), 7) / zoomScale, handlePaint);

            handlePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1) / zoomScale);
            canvas.drawLine(touchX - scaledBrushSize / 2, touchY, touchX + scaledBrushSize / 2, touchY, handlePaint);
            canvas.drawLine(touchX, touchY - scaledBrushSize / 2, touchX, touchY + scaledBrushSize / 2, handlePaint);

            // The lasso outline is drawn only from a finger down until the next commit or mode
            // change, both of which set cursorHidden.
            if (!cursorHidden) {
                strokePaint.setStrokeWidth(stroke / zoomScale);
                canvas.drawPath(brushPath, strokePaint);
            }
        }

        // The erase and restore cursor uses half of brushRadius, the stroke width, so the circle
        // matches the painted stroke.
        if (currentMode == eraseMode || currentMode == patternMode) {
            handlePaint = new Paint();
            handlePaint.setColor(Color.RED);
            circlePaint.setStrokeWidth(stroke / zoomScale);
            canvas.drawCircle(touchX, touchY, brushRadius / 2, circlePaint);
            canvas.drawCircle(touchX, touchY + touchYOffset, DensityUtils.dpToPx(getContext(), 7) / zoomScale, handlePaint);
        }
        // Reset after every draw, so brushChanged holds back the stroke for one frame only.
        brushChanged = false;

    }

    /**
     * Replays entries 0..historyIndex in order onto whatever workBitmap holds. Strokes are redrawn
     * with their saved mode and width, flood entries clear their stored points, lasso entries
     * apply their mask again, and image entries replace the bitmap.
     */
    public final void redrawHistory() {
        // Left at 0 unless an image entry is replayed, which sets it to 1.
        CutPasteErase.imageReplayed = 0;
        for (int i = 0; i <= historyIndex; i++) {

            if (modeHistory.get(i) == eraseMode || modeHistory.get(i) == patternMode) {
                strokePath = new Path(pathHistory.get(i));
                brushPaint = buildBrushPaint(modeHistory.get(i), radiusHistory.get(i), featherHistory.get(i));
                workCanvas.drawPath(strokePath, brushPaint);
                strokePath.reset();

            }
            if (modeHistory.get(i) == floodMode) {
                // Stored points are cleared directly, so the replay does not depend on the colour
                // threshold in effect now.
                Vector<Point> pointVector = pointHistory.get(i);
                int[] newPixArray;
                newPixArray = new int[bitmapWidth * bitmapHeight];
                workBitmap.getPixels(newPixArray, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                for (int j = 0; j < pointVector.size(); j++) {
                    Point point = pointVector.get(j);
                    newPixArray[pixelIndex(point.x, point.y, bitmapWidth)] = 0;

                }
                workBitmap.setPixels(newPixArray, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

            }
            if (modeHistory.get(i) == lassoMode) {
                drawMaskedPath(new Path(pathHistory.get(i)), eraseFlags.get(i));
            }
            // Each image entry replays pendingImage, the image from the latest recorded
            // setWorkBitmap call. It replaces workBitmap and workCanvas, so later entries draw on
            // the new bitmap.
            if (modeHistory.get(i) == imageMode) {
                CutPasteErase.imageReplayed = 1;
                setWorkBitmap(pendingImage, false);
            }

        }
    }

    /**
     * Flood fill started when the finger lifts in flood mode: saves the pre-fill bitmap as
     * undoBitmap, clears matching pixels from seedPoint, and adds a new flood entry holding the
     * cleared points.
     */
    public final class ColorFillTask extends AsyncTask<Void, Void, Bitmap> {
        public Vector<Point> points;

        public final int fillColor;

        public ColorFillTask(int color) {
            this.fillColor = color;

        }

        public final boolean isSimilarColor(int pixel, int color) {
            if (pixel == 0) {
                return false;
            }
            if (color == 0) {
                return false;
            }
            if (pixel == color) {
                return true;
            }
            return Math.abs(Color.red(pixel) - Color.red(color)) <= colorThreshold && Math.abs(Color.green(pixel) - Color.green(color)) <= colorThreshold && Math.abs(Color.blue(pixel) - Color.blue(color)) <= colorThreshold;
        }

        @Override
        public final Bitmap doInBackground(Void... params) {
            Bitmap originalBitmap;
            int fillColor = this.fillColor;
            if (fillColor != 0) {
                points = new Vector<>();
                Point point = new Point(seedPoint.x, seedPoint.y);
                // keep the state before the fill for later fills in this mode
                undoBitmap = workBitmap.copy(workBitmap.getConfig(), true);
                // Pixels are read from workBitmap itself; undoBitmap keeps the earlier state.
                originalBitmap = workBitmap;
                if (fillColor != 0) {
                    int width = bitmapWidth;
                    int height = bitmapHeight;
                    int[] pixels = new int[(width * height)];
                    originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                    // scanline flood fill clearing pixels similar to fillColor
                    LinkedList<Point> linkedList = new LinkedList<>();
                    linkedList.add(point);
                    // Same scanline fill as RegionFillTask: left from the point, right from x + 1,
                    // queueing matching pixels above and below. Cleared pixels turn 0 and stop
                    // matching.
                    while (linkedList.size() > 0) {
                        Point point2 = (linkedList.poll());
                        if (isSimilarColor(pixels[pixelIndex(point2.x, point2.y, width)], fillColor)) {
                            Point point3 = new Point(point2.x + 1, point2.y);
                            while (true) {
                                if (point2.x <= 0 || !isSimilarColor(pixels[pixelIndex(point2.x, point2.y, width)], fillColor)) {
                                    break;
                                }
                                pixels[pixelIndex(point2.x, point2.y, width)] = 0;
                                points.add(new Point(point2.x, point2.y));
                                if (point2.y > 0 && isSimilarColor(pixels[pixelIndex(point2.x, point2.y - 1, width)], fillColor)) {
                                    linkedList.add(new Point(point2.x, point2.y - 1));
                                }
                                if (point2.y < height - 1 && isSimilarColor(pixels[pixelIndex(point2.x, point2.y + 1, width)], fillColor)) {
                                    linkedList.add(new Point(point2.x, point2.y + 1));
                                }
                                point2.x--;
                            }
                            if (point2.y > 0 && point2.y < height) {
                                pixels[pixelIndex(point2.x, point2.y, width)] = 0;
                                points.add(new Point(point2.x, point2.y));
                            }
                            while (true) {
                                if (point3.x >= width || !isSimilarColor(pixels[pixelIndex(point3.x, point3.y, width)], fillColor)) {
                                    break;
                                }
                                pixels[pixelIndex(point3.x, point3.y, width)] = 0;
                                points.add(new Point(point3.x, point3.y));
                                if (point3.y > 0 && isSimilarColor(pixels[pixelIndex(point3.x, point3.y - 1, width)], fillColor)) {
                                    linkedList.add(new Point(point3.x, point3.y - 1));
                                }
                                if (point3.y < height - 1 && isSimilarColor(pixels[pixelIndex(point3.x, point3.y + 1, width)], fillColor)) {
                                    linkedList.add(new Point(point3.x, point3.y + 1));
                                }
                                point3.x++;
                            }
                            if (point3.y > 0 && point3.x < width) {
                                pixels[pixelIndex(point3.x, point3.y, width)] = 0;
                                points.add(new Point(point3.x, point3.y));
                            }
                        }
                    }
                    workBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

                }
                // Each fill here becomes its own entry, even right after another fill.
                pathHistory.add(historyIndex + 1, new Path());
                radiusHistory.add(historyIndex + 1, brushRadius);
                modeHistory.add(historyIndex + 1, floodMode);
                featherHistory.add(historyIndex + 1, false);
                pointHistory.add(historyIndex + 1, new Vector<Point>(points));
                eraseFlags.add(historyIndex + 1, inverted);
                historyIndex++;
                // Same trimming as discardRedoHistory, run on the background thread; only the
                // ModeChangeNotifier is posted to the UI thread.
                for (int size = pathHistory.size(), i = historyIndex + 1; size > i; size = pathHistory.size()) {
                    pathHistory.remove(i);
                    radiusHistory.remove(i);
                    modeHistory.remove(i);
                    featherHistory.remove(i);
                    pointHistory.remove(i);
                    eraseFlags.remove(i);
                }
                if (undoRedoListener != null) {
                    undoRedoListener.setUndoEnabled(historyIndex + 1, true);
                    undoRedoListener.setRedoEnabled(modeHistory.size() - (historyIndex + 1), false);
                }
                if (actionListener != null) {
                    EraseCallback handler = (EraseCallback) actionListener;
                    handler.activity.runOnUiThread(new ModeChangeNotifier(handler, currentMode));
                }
                // Makes the next onDraw skip applying strokePath.
                brushChanged = true;
            }

            return null;

        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            progressDialog.dismiss();
            // The dialog reference is dropped after dismissal, so the next onPreExecute always
            // builds a new one.
            progressDialog = null;
            invalidate();
            fillRunning = false;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("processing");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }

    /**
     * Screen width in pixels, used to place the loupe at the right edge.
     */
    public int viewWidth;

    /**
     * Which side the loupe is on; it flips only when the finger comes near that side in the top
     * 300 dp.
     */
    public boolean leftSide;

    public Paint strokePaint;
    public ScaleGestureTracker gestureTracker;

    public float minScale;
    public float maxScale;
    /**
     * Last edited point in view coordinates, the finger's y less touchYOffset; the fill and bounds
     * checks use it directly as bitmap pixels.
     */
    public float touchX;
    public float touchY;

    /**
     * Work bitmap saved before the last ColorFillTask; RegionFillTask fills from it, and setMODE
     * frees it when flood mode is left.
     */
    public Bitmap undoBitmap;

    /**
     * Two-finger gesture handler applied to the parent view: moves it by the focus movement,
     * scales it within minScale..maxScale, and updates the bitmap-pixel brush sizes to match.
     */
    public final class ZoomListener extends ScaleGestureTracker.ScaleListener {
        public float startPivotX;
        public float startPivotY;
        public final Vector2D startVector = new Vector2D();

        @Override
        public final void onScaleBegin(ScaleGestureTracker detector) {
            this.startPivotX = detector.focusX;
            this.startPivotY = detector.focusY;
            this.startVector.set(detector.currentSpanVector);

        }

        @Override
        public final void onScale(View view, ScaleGestureTracker detector) {
            float scaleFactor = scaleEnabled ? detector.getScaleFactor() : 1.0f;
            if (pivotEnabled) {
                Vector2D.angleBetween(startVector, detector.currentSpanVector);
            }
            // Focus movement since the gesture began, in screen pixels.
            float x = moveEnabled ? detector.focusX - this.startPivotX : 0.0F;
            float y = moveEnabled ? detector.focusY - this.startPivotY : 0.0F;

            float pivotX = this.startPivotX;
            float pivotY = this.startPivotY;
            float minS = minScale;
            float maxS = maxScale;

            // moving the pivot must not move the view, so compensate with a translation
            if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                float[] point = {0.0F, 0.0F};
                view.getMatrix().mapPoints(point);

                view.setPivotX(pivotX);
                view.setPivotY(pivotY);

                float[] newPoint = {0.0F, 0.0F};
                view.getMatrix().mapPoints(newPoint);
                float deltaX = newPoint[0] - point[0];
                float deltaY = newPoint[1] - point[1];
                view.setTranslationX(view.getTranslationX() - deltaX);
                view.setTranslationY(view.getTranslationY() - deltaY);
            }

            float[] calculatedPoint = {x, y};
            // mapVectors applies the view's scale but not its translation to the movement before
            // it is added.
            view.getMatrix().mapVectors(calculatedPoint);
            view.setTranslationX(view.getTranslationX() + calculatedPoint[0]);
            view.setTranslationY(view.getTranslationY() + calculatedPoint[1]);

            // For example, scale 8 times factor 1.5 is 12, clamped to 10.
            float newScale = Math.max(minS, Math.min(maxS, view.getScaleX() * scaleFactor));
            view.setScaleX(newScale);
            view.setScaleY(newScale);

            // keep brush, cursor and offset sizes constant on screen
            zoomScale = newScale;
            // For example, radiusPx 80 at scale 2 gives brushRadius 40.
            brushRadius = (int) (radiusPx / newScale);
            scaledBrushSize = (int) (brushSize / newScale);
            touchYOffset = (int) (DensityUtils.dpToPx(context, offset) / newScale);
            invalidate();
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        int pointerCount = motionEvent.getPointerCount();
        if (pointerCount == 1) {
            if (actionListener != null) {
                EraseCallback handler = (EraseCallback) actionListener;
                handler.activity.runOnUiThread(new TouchEventNotifier(motionEvent.getAction(), 0, handler));
            }
            if (currentMode == floodMode) {
                cursorHidden = false;
                touchX = motionEvent.getX();
                touchY = motionEvent.getY() - touchYOffset;
                updateLassoLoupe(touchX, touchY, motionEvent.getRawX(), motionEvent.getRawY(), true);

                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        invalidate();
                        break;

                    case MotionEvent.ACTION_UP:
                        // The bounds check keeps getPixel and the fill inside the bitmap; a lift
                        // outside it picks nothing.
                        if (touchX >= 0 && touchY >= 0 && touchX < workBitmap.getWidth() && touchY < workBitmap.getHeight()) {
                            seedPoint = new Point((int) touchX, (int) touchY);
                            pickedColor = workBitmap.getPixel((int) (touchX), (int) (touchY));
                            if (!fillRunning) {
                                fillRunning = true;
                                new ColorFillTask(pickedColor).execute();
                            }
                        }
                        updateLassoLoupe(touchX, touchY, motionEvent.getRawX(), motionEvent.getRawY(), false);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        invalidate();
                        break;
                }

            }
            if (currentMode == lassoMode) {
                touchX = motionEvent.getX();
                touchY = motionEvent.getY() - touchYOffset;

                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        brushPath.lineTo(touchX, touchY);
                        updateLassoLoupe(touchX, touchY, motionEvent.getRawX(), motionEvent.getRawY(), true);
                        invalidate();
                        break;

                    case MotionEvent.ACTION_UP:
                        brushPath.lineTo(touchX, touchY);
                        // The closing line back to the start makes the path enclose an area for
                        // drawMaskedPath.
                        brushPath.lineTo(pathStartX, pathStartY);
                        lassoClosed = true;
                        updateLassoLoupe(touchX, touchY, motionEvent.getRawX(), motionEvent.getRawY(), false);
                        invalidate();
                        if (actionListener != null) {
                            EraseCallback handler = (EraseCallback) actionListener;
                            // Mode 5 tells the activity that a lasso is closed and can be
                            // committed.
                            handler.activity.runOnUiThread(new ModeChangeNotifier(handler, 5));
                        }
                        break;

                    case MotionEvent.ACTION_DOWN:
                        // pathStarted makes the next commit add a new history entry.
                        pathStarted = true;
                        cursorHidden = false;
                        pathStartX = touchX;
                        pathStartY = touchY;
                        brushPath = new Path();
                        brushPath.moveTo(touchX, touchY);
                        updateLassoLoupe(touchX, touchY, motionEvent.getRawX(), motionEvent.getRawY(), true);
                        invalidate();
                        break;

                    default:
                        return false;
                }
            }
            if (currentMode == eraseMode || currentMode == patternMode) {
                touchX = motionEvent.getX();
                touchY = motionEvent.getY() - touchYOffset;
                // Every event in these modes lets onDraw apply the stroke again.
                needsRedraw = true;

                circlePaint.setStrokeWidth(stroke / zoomScale);

                updateLoupe(touchX, touchY, motionEvent.getRawX(), motionEvent.getRawY(), true);

                switch (action) {
                    case MotionEvent.ACTION_MOVE: {
                        if (this.strokePath != null) {
                            strokePath.lineTo(touchX, touchY);
                            invalidate();
                            regionPending = true;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        updateLoupe(touchX, touchY, motionEvent.getRawX(), motionEvent.getRawY(), false);
                        if (this.strokePath != null) {
                            strokePath.lineTo(touchX, touchY);
                            invalidate();
                            // Records the finished stroke as a new entry after historyIndex;
                            // discardRedoHistory then drops any redo entries.
                            pathHistory.add(historyIndex + 1, new Path(this.strokePath));
                            radiusHistory.add(historyIndex + 1, brushRadius);
                            modeHistory.add(historyIndex + 1, currentMode);
                            featherHistory.add(historyIndex + 1, false);
                            pointHistory.add(historyIndex + 1, null);
                            eraseFlags.add(historyIndex + 1, inverted);
                            this.strokePath.reset();
                            historyIndex = historyIndex + 1;
                            discardRedoHistory();
                            strokePath = null;
                            regionPending = false;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_DOWN: {
                        // Sets the width on the current paint; onDraw rebuilds brushPaint from
                        // brushRadius before drawing.
                        brushPaint.setStrokeWidth(brushRadius);
                        strokePath = new Path();
                        strokePath.moveTo(touchX, touchY);
                        invalidate();
                        break;
                    }
                    default:
                        return false;
                }
            }
        } else {
            // a second finger ends the stroke in progress and starts zooming
            if (strokePath != null) {
                // A stroke that has moved is kept as an entry; a stroke made of a finger down only
                // is discarded.
                if (regionPending && (currentMode == eraseMode || currentMode == patternMode)) {
                    strokePath.lineTo(touchX, touchY);
                    invalidate();
                    pathHistory.add(historyIndex + 1, new Path(this.strokePath));
                    radiusHistory.add(historyIndex + 1, brushRadius);
                    modeHistory.add(historyIndex + 1, currentMode);
                    featherHistory.add(historyIndex + 1, false);
                    pointHistory.add(historyIndex + 1, null);
                    eraseFlags.add(historyIndex + 1, inverted);
                    this.strokePath.reset();
                    historyIndex++;
                    discardRedoHistory();
                    strokePath = null;
                    regionPending = false;
                } else {
                    strokePath.reset();
                    invalidate();
                    strokePath = null;
                }
            }
            // Passes the parent view, so zoom and pan transform the container rather than this
            // view.
            gestureTracker.onTouchEvent((View) view.getParent(), motionEvent);
            invalidate();
            updateLoupe(touchX, touchY, motionEvent.getRawX(), motionEvent.getRawY(), false);
        }
        return true;
    }

    /**
     * Builds a new paint and also stores it in brushPaint. Erase mode uses CLEAR, which makes
     * everything under the stroke transparent; restore mode paints white through
     * CutPasteErase.shader; for other modes alpha stays 0. Non-feather strokes have round caps and
     * joins with width radius; feather strokes fill and stroke with no width set.
     */
    public final Paint buildBrushPaint(int mode, int radius, boolean feather) {
        brushPaint = new Paint();
        brushPaint.setAlpha(0);
        if (feather) {
            brushPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            brushPaint.setStrokeJoin(Paint.Join.MITER);
            brushPaint.setStrokeCap(Paint.Cap.SQUARE);
        } else {
            brushPaint.setStyle(Paint.Style.STROKE);
            brushPaint.setStrokeJoin(Paint.Join.ROUND);
            brushPaint.setStrokeCap(Paint.Cap.ROUND);
            brushPaint.setStrokeWidth(radius);
        }
        brushPaint.setAntiAlias(true);
        if (mode == this.eraseMode) {
            brushPaint.setColor(0);
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        if (mode == this.patternMode) {
            brushPaint.setColor(Color.WHITE);
            brushPaint.setShader(CutPasteErase.shader);
        }
        return brushPaint;
    }

    public Context context;
}
