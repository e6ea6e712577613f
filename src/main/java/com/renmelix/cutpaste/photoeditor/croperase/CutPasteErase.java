/*
 * Runs the cut-and-erase editing screen. onCreate shows a loading dialog, sizes the canvas to the
 * display width and the height left after 120 dp, binds views, wires listeners, loads a bundled
 * drawable into canvasView and baseBitmap, and queues CanvasSetupRunnable on touchLayout. onClick
 * only shows a warning toast until eraseView is set. After that, tool tabs recolour the tabs, swap
 * the visible panels and mostly set eraseView's mode (0 to 4). Undo, redo, help and apply start
 * dialogs, threads or ML segmentation. The static bitmaps, shader and mode live on the class
 * rather than on an instance.
 */
package com.renmelix.cutpaste.photoeditor.croperase;

import dialogs.HelpDialog;
import app.dispatch.CancelDialogListener;
import dispatch.CanvasSetupRunnable;
import app.dispatch.DensityUtils;
import dispatch.DialogTimeoutRunnable;
import dispatch.ExitConfirmListener;
import dispatch.HelpClickListener;
import dispatch.HomeClickListener;
import app.dispatch.OffsetSeekBarListener;
import app.dispatch.RadiusSeekBarListener;
import dispatch.RedoRunnable;
import app.dispatch.ClickDispatcher;
import dispatch.SaveClickListener;
import dispatch.SegmentationFailureListener;
import dispatch.SegmentationSuccessListener;
import dispatch.ShareClickListener;
import app.dispatch.ThresholdSeekBarListener;
import app.dispatch.OperationRunnable;
import app.dispatch.ZoomPreviewView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.renmelix.cutpaste.photoeditor.R;
import com.renmelix.cutpaste.photoeditor.activity.CutPasteShare;

public class CutPasteErase extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout toolPanel;
    public LinearLayout eraseTab;
    public LinearLayout cropTab;
    public LinearLayout opacityTab;
    public LinearLayout moveTab;
    public LinearLayout dragTab;
    public LinearLayout rotateTab;

    public ImageView eraseIcon;
    public ImageView cropIcon;
    public ImageView opacityIcon;
    public ImageView moveIcon;
    public ImageView dragIcon;
    public ImageView rotateIcon;

    public TextView eraseLabel;
    public TextView cropLabel;
    public TextView opacityLabel;
    public TextView moveLabel;
    public TextView dragLabel;
    public TextView rotateLabel;

    public int screenWidth;
    /**
     * Display height minus 120 dp in pixels: on a 2000 px display where 120 dp comes to 360 px,
     * this is 1640. Together with screenWidth it bounds the canvas image decoded in onCreate.
     */
    public int canvasHeight;

    /**
     * False when the launching Intent carries no "fromEdit" extra.
     */
    public boolean fromEdit;
    /**
     * Shown at the start of onCreate and again on an apply tap. The null-bitmap branch and
     * onDestroy dismiss it.
     */
    public ProgressDialog loadingDialog;
    /**
     * Every onClick branch needs this. While it is null, each tap only shows the import warning
     * toast.
     */
    public CropEraseView eraseView;
    public ImageView backButton;
    public RelativeLayout helpLayout;
    public ImageButton saveButton;
    public ImageButton shareButton;
    public ImageButton resetButton;
    public ImageButton homeButton;
    public ImageButton helpButton;
    public ImageView undoButton;
    public ImageView redoButton;

    public RelativeLayout applyLayout;
    public RelativeLayout touchLayout;
    public LinearLayout rotatePanel;
    public LinearLayout erasePanel;
    public LinearLayout cropPanel;
    public ImageView overlayView;
    public RelativeLayout confirmLayout;
    public RelativeLayout cancelLayout;

    /**
     * Static, so one bitmap is held by the class and is not cleared when an activity instance
     * ends. The apply tap reads it as the segmentation input.
     */
    public static Bitmap editBitmap;
    public static Bitmap baseBitmap;
    /**
     * Created on a help tap. onDestroy clears its pending posts.
     */
    public Handler handler;
    /**
     * Replaced by a newly built segmentation analyzer on each apply tap while currentMode is 0.
     */
    public MLImageSegmentationAnalyzer segmentationAnalyzer;

    public static BitmapShader shader;
    /**
     * The only value this class writes is 0, on back and help taps. The apply tap runs
     * segmentation only while it is 0.
     */
    public static int currentMode;
    /** Set by CropEraseView.redrawHistory: 1 once an image entry was replayed, else 0. */
    public static int imageReplayed;
    public ZoomPreviewView zoomPreview;
    public boolean isLoaded = false;
    public RelativeLayout optionsLayout;
    public RelativeLayout maskLayout;
    public ImageView canvasView;
    /**
     * The three offset bars share one OffsetSeekBarListener. Each tab that shows one of these bars
     * first sets its progress to eraseView's offset + 150.
     */
    public SeekBar opacitySeekBar;
    public SeekBar cropSeekBar;
    public SeekBar rotateSeekBar;

    public SeekBar strokeSeekBar;
    public SeekBar brushSeekBar;

    @Override
    @SuppressLint({"WrongConstant", "WrongThread"})
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing FLAG_FULLSCREEN as both value and mask turns on only that flag and leaves other
        // window flags untouched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cut_paste_erase);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Please wait");
        loadingDialog.setCanceledOnTouchOutside(false);
        // Left open when onCreate returns; onDestroy dismisses it if it is still showing.
        loadingDialog.show();

        fromEdit = getIntent().getBooleanExtra("fromEdit", false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int totalHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        canvasHeight = totalHeight - DensityUtils.dpToPx(this, 120);

        applyLayout = findViewById(R.id.image_apply);

        eraseTab = findViewById(R.id.erase_tab);
        cropTab = findViewById(R.id.crop_tab);
        opacityTab = findViewById(2131362470);
        moveTab = findViewById(R.id.move_tab);
        dragTab = findViewById(R.id.drag_tab);
        rotateTab = findViewById(R.id.rotate_tab);

        eraseIcon = findViewById(R.id.icon_erase);
        cropIcon = findViewById(R.id.icon_crop);
        opacityIcon = findViewById(R.id.icon_opacity);
        moveIcon = findViewById(R.id.icon_move);
        dragIcon = findViewById(R.id.icon_drag);
        rotateIcon = findViewById(R.id.icon_rotate);

        eraseLabel = findViewById(R.id.label_erase);
        cropLabel = findViewById(R.id.label_crop);
        opacityLabel = findViewById(R.id.label_opacity);
        moveLabel = findViewById(R.id.label_move);
        dragLabel = findViewById(R.id.label_drag);
        rotateLabel = findViewById(R.id.label_rotate);

        // All six tabs route to this activity's onClick, which tells them apart by view id.
        eraseTab.setOnClickListener(this);
        cropTab.setOnClickListener(this);
        opacityTab.setOnClickListener(this);
        moveTab.setOnClickListener(this);
        dragTab.setOnClickListener(this);
        rotateTab.setOnClickListener(this);

        backButton = findViewById(R.id.back_button);
        helpLayout = findViewById(R.id.layout_help);
        maskLayout = findViewById(R.id.layout_mask);

        saveButton = findViewById(R.id.image_save);
        shareButton = findViewById(R.id.image_share);
        resetButton = findViewById(R.id.image_reset);
        homeButton = findViewById(R.id.image_close);
        helpButton = findViewById(R.id.image_help);

        touchLayout = findViewById(R.id.layout_touch);
        rotatePanel = findViewById(R.id.layout_rotate);
        erasePanel = findViewById(R.id.layout_erase);
        cropPanel = findViewById(R.id.layout_crop);
        confirmLayout = findViewById(R.id.layout_apply);
        cancelLayout = findViewById(R.id.layout_cancel);

        undoButton = findViewById(R.id.undo_button);
        redoButton = findViewById(R.id.redo_button);

        toolPanel = findViewById(R.id.layout_tools);
        optionsLayout = findViewById(R.id.layout_options);

        maskLayout = findViewById(R.id.layout_mask);
        canvasView = findViewById(R.id.canvas);

        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Both start disabled. ButtonStateListener switches them when it is called with
        // CropEraseView's undo and redo state.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);

        confirmLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        applyLayout.setOnClickListener(this);

        opacitySeekBar = findViewById(R.id.seek_opacity);
        cropSeekBar = findViewById(R.id.seek_crop);
        rotateSeekBar = findViewById(R.id.seek_rotate);

        // This copy is bounded by screenWidth × canvasHeight for display. baseBitmap below gets a
        // decode of the same drawable without those bounds.
        Bitmap bitmapCrop = DensityUtils.decodeScaledResource(this, R.drawable.image_cut_paste_crop, screenWidth, canvasHeight);
        canvasView.setImageBitmap(bitmapCrop);
        baseBitmap = DensityUtils.decodeResource(this, R.drawable.image_cut_paste_crop);

        saveButton.setOnClickListener(new SaveClickListener(this, 0));

        shareButton.setOnClickListener(new ShareClickListener(this, 0));

        homeButton.setOnClickListener(new HomeClickListener(this, 0));

        helpButton.setOnClickListener(new HelpClickListener(this, 0));

        resetButton.setOnClickListener(new ClickDispatcher(this, 0));

        // One listener instance serves all three offset bars. With its offset = progress - 150
        // mapping, progress 150 means offset 0 and progress 100 means -50.
        OffsetSeekBarListener offsetListener = new OffsetSeekBarListener(this);

        opacitySeekBar.setOnSeekBarChangeListener(offsetListener);
        cropSeekBar.setOnSeekBarChangeListener(offsetListener);
        rotateSeekBar.setOnSeekBarChangeListener(offsetListener);

        strokeSeekBar = findViewById(R.id.seek_stroke);
        strokeSeekBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));
        brushSeekBar = findViewById(R.id.seek_brush);
        brushSeekBar.setOnSeekBarChangeListener(new ThresholdSeekBarListener(this));

        // Posted through touchLayout, so CanvasSetupRunnable runs on the UI thread after onCreate
        // has returned rather than during it.
        touchLayout.post(new CanvasSetupRunnable(this, 0));
    }

    /** Puts every tool tab back to its unselected label colour and icon. */
    public final void resetTabColors() {
        // Each tab case in onClick calls this first and then recolours only its own label and
        // icon, so exactly one tab looks selected.
        this.eraseLabel.setTextColor(getResources().getColor(R.color.eddg_group_button_normal));
        this.cropLabel.setTextColor(getResources().getColor(R.color.eddg_group_button_normal));
        this.opacityLabel.setTextColor(getResources().getColor(R.color.eddg_group_button_normal));
        this.moveLabel.setTextColor(getResources().getColor(R.color.eddg_group_button_normal));
        this.dragLabel.setTextColor(getResources().getColor(R.color.eddg_group_button_normal));
        this.rotateLabel.setTextColor(getResources().getColor(R.color.eddg_group_button_normal));

        eraseIcon.setImageResource(R.drawable.settings_blog);
        cropIcon.setImageResource(R.drawable.ic_magic);
        opacityIcon.setImageResource(R.drawable.settings_nightmode);
        moveIcon.setImageResource(R.drawable.ic_move);
        dragIcon.setImageResource(R.drawable.tonal);
        rotateIcon.setImageResource(R.drawable.rotate_ic);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {

        // Until eraseView is set, every tap, back and tool tabs included, reaches the else branch
        // and only shows the warning toast.
        if (eraseView != null) {
            switch (view.getId()) {

                case R.id.back_button:
                    // currentMode returns to 0 before the exit dialog; onBackPressed asks for
                    // confirmation instead of closing at once.
                    currentMode = 0;
                    onBackPressed();
                    return;
                case R.id.erase_tab:
                    resetTabColors();
                    eraseLabel.setTextColor(getResources().getColor(R.color.eddg_group_button_selected));
                    eraseIcon.setImageResource(R.drawable.ic_car_erase);
                    toolPanel.setVisibility(View.GONE);
                    // eraseView takes touches again and touchLayout drops any DragTouchListener
                    // the drag tab attached, so finger moves go to erasing instead of moving the
                    // layout.
                    eraseView.setTouchEnabled(true);
                    touchLayout.setOnTouchListener(null);
                    eraseView.setMODE(1);
                    eraseView.invalidate();
                    erasePanel.setVisibility(View.VISIBLE);
                    rotatePanel.setVisibility(View.GONE);
                    cropPanel.setVisibility(View.GONE);
                    overlayView.setVisibility(View.GONE);
                    return;
                case R.id.crop_tab:
                    resetTabColors();
                    cropLabel.setTextColor(getResources().getColor(R.color.eddg_group_button_selected));
                    cropIcon.setImageResource(R.drawable.ic_magic_ml);
                    toolPanel.setVisibility(View.GONE);
                    eraseView.setTouchEnabled(true);
                    touchLayout.setOnTouchListener(null);
                    // Mode 2, with rotatePanel shown and its cropSeekBar synced to the current
                    // offset.
                    eraseView.setMODE(2);
                    eraseView.invalidate();
                    // The offset bars' listener sets offset = progress - 150, so the bar goes to offset + 150.
                    cropSeekBar.setProgress(eraseView.getOffset() + 150);
                    erasePanel.setVisibility(View.GONE);
                    rotatePanel.setVisibility(View.VISIBLE);
                    cropPanel.setVisibility(View.GONE);
                    overlayView.setVisibility(View.GONE);
                    return;
                case R.id.move_tab:
                    resetTabColors();
                    moveLabel.setTextColor(getResources().getColor(R.color.eddg_group_button_selected));

                    moveIcon.setImageResource(R.drawable.ic_move_button);
                    // Unlike the other tabs, move only shows toolPanel and hides the other panels.
                    // eraseView's mode, its touch flag and touchLayout's listener stay as the
                    // previous tab left them.
                    toolPanel.setVisibility(View.VISIBLE);
                    erasePanel.setVisibility(View.GONE);
                    cropPanel.setVisibility(View.GONE);
                    rotatePanel.setVisibility(View.GONE);
                    overlayView.setVisibility(View.GONE);
                    return;
                case R.id.drag_tab: {
                    resetTabColors();
                    dragLabel.setTextColor(getResources().getColor(R.color.eddg_group_button_selected));
                    dragIcon.setImageResource(R.drawable.ic_drag);
                    toolPanel.setVisibility(View.GONE);
                    // eraseView's own touch handling is switched off while the drag listener below
                    // moves touchLayout.
                    eraseView.setTouchEnabled(false);
                    erasePanel.setVisibility(View.GONE);
                    cropPanel.setVisibility(View.GONE);
                    rotatePanel.setVisibility(View.GONE);
                    // A new listener each time, so no pointer or start point carries over from an
                    // earlier drag. pointerId -1 means no tracked pointer, and the view's scale is
                    // kept between 0.5 and 10.
                    DragTouchListener dragListener = new DragTouchListener();
                    dragListener.pointerId = -1;
                    // dragListener.new binds the ScaleRotateListener to this listener, whose
                    // minScale and maxScale it reads in onScale.
                    dragListener.scaleDetector = new ScaleGestureTracker(dragListener.new ScaleRotateListener());
                    dragListener.maxScale = 10.0f;
                    dragListener.minScale = 0.5f;
                    touchLayout.setOnTouchListener(dragListener);
                    eraseView.setMODE(0);
                    eraseView.invalidate();
                    overlayView.setVisibility(View.GONE);
                    return;
                }
                case R.id.rotate_tab:
                    resetTabColors();
                    rotateLabel.setTextColor(getResources().getColor(R.color.eddg_group_button_selected));
                    rotateIcon.setImageResource(R.drawable.ic_rotate);
                    toolPanel.setVisibility(View.GONE);
                    // Among the tab cases, only this one makes optionsLayout visible. It then
                    // selects mode 3 with cropPanel shown.
                    optionsLayout.setVisibility(View.VISIBLE);

                    rotateSeekBar.setProgress(eraseView.getOffset() + 150);
                    erasePanel.setVisibility(View.GONE);
                    rotatePanel.setVisibility(View.GONE);
                    cropPanel.setVisibility(View.VISIBLE);
                    eraseView.setTouchEnabled(true);
                    touchLayout.setOnTouchListener(null);
                    eraseView.setMODE(3);
                    eraseView.invalidate();
                    overlayView.setVisibility(View.GONE);
                    return;
                // This is the same raw id literal passed to findViewById for opacityTab, so this
                // case handles taps on that tab. It selects mode 4 and shows erasePanel.
                case 2131362470:
                    resetTabColors();
                    opacityLabel.setTextColor(getResources().getColor(R.color.eddg_group_button_selected));
                    opacityIcon.setImageResource(2131231170);
                    toolPanel.setVisibility(View.GONE);
                    eraseView.setTouchEnabled(true);
                    opacitySeekBar.setProgress(eraseView.getOffset() + 150);
                    erasePanel.setVisibility(View.VISIBLE);
                    rotatePanel.setVisibility(View.GONE);
                    cropPanel.setVisibility(View.GONE);
                    touchLayout.setOnTouchListener(null);
                    eraseView.setMODE(4);
                    eraseView.invalidate();
                    // Only this case shows overlayView; every other tab case hides it.
                    overlayView.setVisibility(View.VISIBLE);
                    return;
                case R.id.layout_apply:
                    optionsLayout.setVisibility(View.VISIBLE);
                    // Commits with true for the apply layout and false for cancel. In both cases
                    // optionsLayout is shown again and any running animation on the two buttons is
                    // stopped.
                    eraseView.commitLassoPath(true);
                    confirmLayout.clearAnimation();
                    cancelLayout.clearAnimation();
                    return;
                case R.id.layout_cancel:
                    optionsLayout.setVisibility(View.VISIBLE);
                    eraseView.commitLassoPath(false);
                    confirmLayout.clearAnimation();
                    cancelLayout.clearAnimation();
                    return;
                case R.id.undo_button: {
                    // The indeterminate dialog cannot be cancelled, so the user cannot close it
                    // while the undo thread runs. The dialog is handed to OperationRunnable.
                    Dialog undoDialog = ProgressDialog.show(this, "", "undoing...", true);
                    undoDialog.setCancelable(false);
                    new Thread(new OperationRunnable(0, this, undoDialog)).start();
                    return;
                }
                case R.id.redo_button: {
                    // Same pattern as undo, on its own thread with RedoRunnable.
                    Dialog redoDialog = ProgressDialog.show(this, "", "redoing...", true);
                    redoDialog.setCancelable(false);
                    new Thread(new RedoRunnable(0, this, redoDialog)).start();
                    return;
                }
                case R.id.layout_help: {
                    currentMode = 0;
                    Dialog helpDialog = new HelpDialog(this);
                    helpDialog.show();
                    helpDialog.setCancelable(false);
                    // A transparent ColorDrawable, so only the dialog's own layout is
                    // visible.
                    helpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    handler = new Handler();
                    // DialogTimeoutRunnable receives the dialog after 3000 ms. The handler is kept
                    // in a field so onDestroy can drop this post if the screen closes first.
                    handler.postDelayed(new DialogTimeoutRunnable(0, this, helpDialog), 3000L);
                    return;
                }
                case R.id.image_apply: {
                    // Segmentation runs only in mode 0; with any other currentMode the tap does
                    // nothing.
                    if (currentMode == 0) {
                        loadingDialog.show();
                        Bitmap bitmap = editBitmap;
                        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
                        // A new analyzer is built on every such tap, before editBitmap is checked
                        // for null.
                        segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
                        // A null editBitmap closes the dialog again and only produces the warning
                        // toast, and no frame is analysed.
                        if (bitmap == null) {
                            loadingDialog.dismiss();
                            Toast.makeText(getApplicationContext(), R.string.import_img_warning, Toast.LENGTH_SHORT).show();
                        } else {
                            // Segment the image asynchronously; results arrive through the listeners
                            MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();
                            // Nothing on this path dismisses loadingDialog. The two listeners,
                            // each given this activity, receive the outcome, and onDestroy closes
                            // the dialog if it is still showing.
                            Task<MLImageSegmentation> task = segmentationAnalyzer.asyncAnalyseFrame(frame);
                            SegmentationSuccessListener successListener = new SegmentationSuccessListener(this);
                            task.addOnSuccessListener(successListener);
                            SegmentationFailureListener failureListener = new SegmentationFailureListener(this, 0);
                            task.addOnFailureListener(failureListener);
                        }
                    }
                    return;
                }
                default:
                    return;
            }
        } else {
            // Same warning toast as the null-bitmap case of the apply tap.
            Toast.makeText(this, R.string.import_img_warning, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the share screen is passed back to this screen's
        // caller before it closes.
        if (resultCode == RESULT_OK && requestCode == CutPasteShare.requestCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // setCancelable(false) means neither the back key nor a tap outside closes it. Only Yes
        // (ExitConfirmListener) or No (CancelDialogListener) does.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?");
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new ExitConfirmListener(this, 0));

        CancelDialogListener cancelListener = new CancelDialogListener();
        builder.setNegativeButton("No", cancelListener);

        builder.create().show();
    }

    @Override
    public final void onDestroy() {
        // Dismissed before super.onDestroy so no dialog window is left attached to the ending
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including a
            // help-dialog timeout that has not fired yet.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
