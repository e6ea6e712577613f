/*
 * Builds a photo collage editor from the paths in KEY_DATA_RESULT. Photos are decoded at reduced
 * size and the collage shows the first layout from offeredLayouts. Every tool panel opens by
 * sliding up, and closePanel slides it away, brings back the main toolbar, turns collage touch
 * back on and resets panelMode and currentTool. Cancel buttons restore state captured when the
 * panel opened: the last* layout fields, drawablesBeforeFilter and the lastBackground* fields.
 * Filtering runs in AsyncTasks and opens the panel in onPostExecute; pieceDrawables keeps each
 * piece's unfiltered photo. A replacement from the gallery (onNewIntent) or from the crop dialog
 * goes through replacePhoto, which keeps pieceDrawables in step.
 */
package com.renmelix.cutpaste.photoeditor.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.cutpaste.photoeditor.R;
import com.renmelix.cutpaste.photoeditor.collage.collage.CollagePiece;
import com.renmelix.cutpaste.photoeditor.collage.collage.CollageView;
import com.renmelix.cutpaste.photoeditor.collage.collage.slant.SlantLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.collage.NumberSlantLayout;
import app.collage.ThemeFourSlantLayout;
import app.collage.ThemeSixAltSlantLayout;
import app.collage.ThemeSixSlantLayout;
import app.collage.ThemeTwoAltSlantLayout;
import app.collage.ThemeTwoBSlantLayout;
import app.collage.ThemeTwoSlantLayout;
import app.dispatch.OperationRunnable;
import collage.menu.ActionMenuAdapter;
import collage.menu.ToolMenuAdapter;
import collage.menu.ToolType;
import colors.ColorListAdapter;
import crop.CropDialogFragment;
import interpolators.EaseInterpolator;
import ratio.SelectableListAdapter;

/**
 * Shows the photos handed over in KEY_DATA_RESULT as a collage in one of the slant layouts that
 * fit their number, with the tool strip (ToolMenuAdapter) and the selected piece's action strip
 * (ActionMenuAdapter) and the panels the tools open.
 */
public class CollageActivity extends AppCompatActivity implements CropDialogFragment.CropListener {

    /** Longest side of a decoded photo, in pixels. */
    private static final int MAX_PHOTO_SIZE = 1024;

    /**
     * A filter's index here is also its number for applyFilter and its row in filteredDrawables: 0
     * Original, 1 Grey, 2 Sepia, 3 Invert. FILTER_COLORS gives the matching swatches.
     */
    public static final String[] FILTER_NAMES = {"Original", "Grey", "Sepia", "Invert"};
    private static final int[] FILTER_COLORS = {Color.WHITE, 0xFF9E9E9E, 0xFF8D6E4A, Color.BLACK};
    /**
     * Parallel to BACKGROUND_NAMES; a tap on a background cell indexes this array directly by its
     * position.
     */
    public static final int[] BACKGROUND_COLORS = {
            Color.WHITE, Color.BLACK, 0xFFBDBDBD, 0xFFF44336, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFFE91E63};
    private static final String[] BACKGROUND_NAMES = {"White", "Black", "Grey", "Red", "Yellow", "Green", "Blue", "Pink"};

    public CollageView collageView;
    /**
     * Reset to NONE by closePanel; openFilterPanel sets it to FILTER.
     */
    public ToolType currentTool = ToolType.NONE;
    /** The open panel: 0 none, 1 layout/border/ratio, 2 filter, 3 sticker, 4 text, 5 background. */
    public int panelMode;

    // what the layout panel's cancel restores (captured by the tool strip when it opens)
    public SlantLayout lastPuzzleLayout;
    public float lastAspectRatio;
    public float lastPieceRadian;
    public float lastPiecePadding;

    public RecyclerView layoutList;
    public RecyclerView ratioList;
    public RecyclerView filterList;
    public RecyclerView backgroundList;
    public RecyclerView toolList;
    public RecyclerView actionList;
    public View layoutPanel;
    public View borderPanel;
    public View filterPanel;
    public View stickerPanel;
    public View textPanel;
    public View backgroundPanel;
    public View mainToolbar;
    public View layoutTab;
    public View borderTab;
    public View ratioTab;
    public View textControls;
    public SeekBar radianSeekBar;
    public SeekBar paddingSeekBar;

    /** The pieces' unfiltered photos, in piece order (filled when a filter first opens). */
    public List<Drawable> pieceDrawables = new ArrayList<>();
    /**
     * Mirrors the current background: a colour tap sets isColor with that colour, and the
     * background cancel copies back what onBackgroundModeOpened captured.
     */
    public BackgroundSelection backgroundSelection = new BackgroundSelection();

    /** The decoded photos, in the order they were handed over. */
    public final List<Drawable> photos = new ArrayList<>();
    /** The layouts offered for the photos; the first is shown. */
    public final List<SlantLayout> layouts = new ArrayList<>();
    /** The filter panel's rows: per filter, the filtered photos (one per filtered piece). */
    public final List<List<Drawable>> filteredDrawables = new ArrayList<>();
    /** The piece the open filter panel filters alone, or null when it filters every piece. */
    private CollagePiece filterPiece;
    /** The filtered pieces' photos when the filter panel opened, for its cancel. */
    private List<Drawable> drawablesBeforeFilter = new ArrayList<>();
    // the background when the background panel opened, for its cancel
    private boolean lastBackgroundIsColor;
    private int lastBackgroundColor;
    private Drawable lastBackgroundDrawable;

    private ColorListAdapter filterAdapter;
    private ColorListAdapter backgroundAdapter;

    /**
     * Every assignment in the activity sets isColor and isDrawable as opposites.
     */
    public static class BackgroundSelection {
        public boolean isColor;
        public boolean isDrawable;
        public int color;
        public Drawable drawable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        collageView = findViewById(R.id.collage_view);
        mainToolbar = findViewById(R.id.collage_main_toolbar);
        toolList = findViewById(R.id.collage_tool_list);
        actionList = findViewById(R.id.collage_action_list);
        layoutPanel = findViewById(R.id.collage_layout_panel);
        layoutTab = findViewById(R.id.collage_layout_tab);
        borderTab = findViewById(R.id.collage_border_tab);
        ratioTab = findViewById(R.id.collage_ratio_tab);
        layoutList = findViewById(R.id.collage_layout_list);
        borderPanel = findViewById(R.id.collage_border_panel);
        radianSeekBar = findViewById(R.id.collage_radian_seek);
        paddingSeekBar = findViewById(R.id.collage_padding_seek);
        ratioList = findViewById(R.id.collage_ratio_list);
        filterPanel = findViewById(R.id.collage_filter_panel);
        filterList = findViewById(R.id.collage_filter_list);
        stickerPanel = findViewById(R.id.collage_sticker_panel);
        textPanel = findViewById(R.id.collage_text_panel);
        textControls = findViewById(R.id.collage_text_controls);
        backgroundPanel = findViewById(R.id.collage_background_panel);
        backgroundList = findViewById(R.id.collage_background_list);

        // A photo that fails to decode is skipped, so photos can be shorter than paths, and
        // layouts are chosen by the decoded count.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("KEY_DATA_RESULT");
        if (paths != null) {
            for (String path : paths) {
                Bitmap bitmap = decodePhoto(path);
                if (bitmap != null) {
                    photos.add(new BitmapDrawable(getResources(), bitmap));
                }
            }
        }
        layouts.addAll(offeredLayouts(photos.size()));
        // The drawables are handed over before any layout is set.
        collageView.setPieceDrawables(photos);
        // offeredLayouts may match nothing; the collage then has no layout.
        if (!layouts.isEmpty()) {
            collageView.setPuzzleLayout(layouts.get(0));
        }

        setUpStrips();
        setUpPanels();
    }

    private void setUpStrips() {
        ToolMenuAdapter toolAdapter = new ToolMenuAdapter();
        toolAdapter.activity = this;
        toolAdapter.items = new ArrayList<>();
        // Each MenuItem is an instance of the adapter's inner class, carrying a label, an icon and
        // its ToolType.
        toolAdapter.items.add(toolAdapter.new MenuItem(getString(R.string.collage_tool_layout), R.drawable.collage_ic_layout, ToolType.LAYOUT));
        toolAdapter.items.add(toolAdapter.new MenuItem(getString(R.string.collage_tool_border), R.drawable.collage_ic_border, ToolType.BORDER));
        toolAdapter.items.add(toolAdapter.new MenuItem(getString(R.string.collage_tool_ratio), R.drawable.collage_ic_ratio, ToolType.RATIO));
        toolAdapter.items.add(toolAdapter.new MenuItem(getString(R.string.collage_tool_filter), R.drawable.collage_ic_filter, ToolType.FILTER));
        toolAdapter.items.add(toolAdapter.new MenuItem(getString(R.string.collage_tool_sticker), R.drawable.collage_ic_sticker, ToolType.STICKER));
        toolAdapter.items.add(toolAdapter.new MenuItem(getString(R.string.collage_tool_text), R.drawable.collage_ic_text, ToolType.TEXT));
        toolAdapter.items.add(toolAdapter.new MenuItem(getString(R.string.collage_tool_background), R.drawable.collage_ic_background, ToolType.BACKGROUND));
        toolList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        toolList.setAdapter(toolAdapter);

        ActionMenuAdapter actionAdapter = new ActionMenuAdapter();
        actionAdapter.activity = this;
        actionAdapter.items = new ArrayList<>();
        actionAdapter.items.add(actionAdapter.new ActionItem(getString(R.string.collage_action_rotate), R.drawable.collage_ic_rotate, ToolType.ROTATE));
        actionAdapter.items.add(actionAdapter.new ActionItem(getString(R.string.collage_action_hflip), R.drawable.collage_ic_hflip, ToolType.H_FLIP));
        actionAdapter.items.add(actionAdapter.new ActionItem(getString(R.string.collage_action_vflip), R.drawable.collage_ic_vflip, ToolType.V_FLIP));
        actionAdapter.items.add(actionAdapter.new ActionItem(getString(R.string.collage_action_replace), R.drawable.collage_ic_replace, ToolType.REPLACE));
        actionAdapter.items.add(actionAdapter.new ActionItem(getString(R.string.collage_action_filter), R.drawable.collage_ic_piece_filter, ToolType.FILTER));
        actionAdapter.items.add(actionAdapter.new ActionItem(getString(R.string.collage_action_crop), R.drawable.collage_ic_crop, ToolType.CROP));
        actionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        actionList.setAdapter(actionAdapter);
    }

    private void setUpPanels() {
        // layout panel: the layout list, the border bars and the ratio list
        ColorListAdapter layoutAdapter = new ColorListAdapter(new ColorListAdapter.OnItemClickListener() {
            @Override public void onItemClick(int position) {
                collageView.setPuzzleLayout(layouts.get(position));
            }
        });
        List<String> layoutLabels = new ArrayList<>();
        List<Integer> layoutColors = new ArrayList<>();
        for (int i = 0; i < layouts.size(); i++) {
            // The label resource gets i + 1, so the first layout (position 0) is numbered 1.
            layoutLabels.add(getString(R.string.collage_layout_label, i + 1));
            layoutColors.add(0xFF90A4AE);
        }
        layoutAdapter.setItems(layoutLabels, layoutColors);
        layoutList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        layoutList.setAdapter(layoutAdapter);

        ratioList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ratioList.setAdapter(new SelectableListAdapter(collageView));

        // Progress is applied on every change, including changes not made by the user, since
        // fromUser is not checked.
        radianSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                collageView.setPieceRadian(progress);
                collageView.invalidate();
            }
        });
        paddingSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                collageView.setPiecePadding(progress);
                collageView.invalidate();
            }
        });
        findViewById(R.id.collage_layout_done).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                closePanel(layoutPanel);
            }
        });
        findViewById(R.id.collage_layout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The layout is compared by identity and set back only if another layout was
                // picked.
                if (lastPuzzleLayout != null && collageView.getPuzzleLayout() != lastPuzzleLayout) {
                    collageView.setPuzzleLayout(lastPuzzleLayout);
                }
                if (collageView.getAspectRatio() != lastAspectRatio) {
                    collageView.setAspectRatio(lastAspectRatio);
                }
                // Radian and padding are always restored, whether or not they changed.
                collageView.setPieceRadian(lastPieceRadian);
                collageView.setPiecePadding(lastPiecePadding);
                collageView.invalidate();
                closePanel(layoutPanel);
            }
        });

        // filter panel: the rows come from LoadFiltersTask / LoadPieceFiltersTask
        filterAdapter = new ColorListAdapter(new ColorListAdapter.OnItemClickListener() {
            // Position 0 is the "Original" row of unfiltered photos, and positions 1 to 3 are the
            // rows from filterAll, matching FILTER_NAMES.
            @Override public void onItemClick(int position) {
                putFilteredDrawables(filteredDrawables.get(position));
            }
        });
        filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(filterAdapter);
        findViewById(R.id.collage_filter_done).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                closePanel(filterPanel);
            }
        });
        findViewById(R.id.collage_filter_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Restores what the pieces showed when the panel opened, which can itself be an
                // earlier filter.
                putFilteredDrawables(drawablesBeforeFilter);
                closePanel(filterPanel);
            }
        });

        // sticker and text panels only open and close
        View.OnClickListener closeSticker = new View.OnClickListener() {
            @Override public void onClick(View view) {
                closePanel(stickerPanel);
            }
        };
        // Done and cancel share one listener, since the panel holds nothing to undo.
        findViewById(R.id.collage_sticker_done).setOnClickListener(closeSticker);
        findViewById(R.id.collage_sticker_cancel).setOnClickListener(closeSticker);
        View.OnClickListener closeText = new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The text controls are hidden before the panel slides away.
                textControls.setVisibility(View.GONE);
                closePanel(textPanel);
            }
        };
        findViewById(R.id.collage_text_done).setOnClickListener(closeText);
        findViewById(R.id.collage_text_cancel).setOnClickListener(closeText);

        // background panel: plain colours
        backgroundAdapter = new ColorListAdapter(new ColorListAdapter.OnItemClickListener() {
            @Override public void onItemClick(int position) {
                // Safe to index directly, since the list items were built from BACKGROUND_COLORS
                // in order.
                int color = BACKGROUND_COLORS[position];
                collageView.setBackgroundColor(color);
                backgroundSelection.isColor = true;
                backgroundSelection.isDrawable = false;
                backgroundSelection.color = color;
                backgroundSelection.drawable = null;
                collageView.invalidate();
            }
        });
        List<Integer> backgroundColors = new ArrayList<>();
        for (int color : BACKGROUND_COLORS) {
            backgroundColors.add(color);
        }
        backgroundAdapter.setItems(Arrays.asList(BACKGROUND_NAMES), backgroundColors);
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundList.setAdapter(backgroundAdapter);
        findViewById(R.id.collage_background_done).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                closePanel(backgroundPanel);
            }
        });
        findViewById(R.id.collage_background_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The colour path restores a captured value. The other path puts back the captured
                // drawable, which can be null.
                if (lastBackgroundIsColor) {
                    collageView.setBackgroundColor(lastBackgroundColor);
                } else {
                    collageView.setBackground(lastBackgroundDrawable);
                }
                backgroundSelection.isColor = lastBackgroundIsColor;
                backgroundSelection.isDrawable = !lastBackgroundIsColor;
                backgroundSelection.color = lastBackgroundColor;
                backgroundSelection.drawable = lastBackgroundDrawable;
                collageView.invalidate();
                closePanel(backgroundPanel);
            }
        });
    }

    /** Slides a panel (a ViewGroup) up from the bottom of its parent into view. */
    public void slideUp(View view) {
        new OperationRunnable(1, view, view.getParent()).run();
    }

    /** Slides a view down out of its parent, then hides it: the reverse of slideUp. */
    public void slideDown(final View view) {
        // Moving by the parent's height puts the view wholly below the parent's bottom edge.
        float endY = ((View) view.getParent()).getHeight();
        view.animate()
                .translationY(endY)
                .setStartDelay(0)
                .setDuration(250)
                .setInterpolator(new EaseInterpolator())
                .setListener(null)
                .withEndAction(new Runnable() {
                    @Override public void run() {
                        // Hidden only once the slide ends, so the movement stays visible.
                        view.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /** A panel that just opened draws above the strip and any panel still sliding away. */
    public void onPanelOpened(View panel) {
        panel.bringToFront();
    }

    public void onTextModeOpened() {
        onPanelOpened(textPanel);
    }

    /** Captures the background for the panel's cancel and marks its colour in the list. */
    public void onBackgroundModeOpened() {
        Drawable background = collageView.getBackground();
        // Any background that is not a ColorDrawable, null included, is restored through
        // setBackground.
        lastBackgroundIsColor = background instanceof ColorDrawable;
        // the colour is kept as a value: setBackgroundColor changes a ColorDrawable in place
        lastBackgroundColor = lastBackgroundIsColor ? ((ColorDrawable) background).getColor() : 0;
        lastBackgroundDrawable = lastBackgroundIsColor ? null : background;
        // Cleared first, so a drawable background or a colour outside the list leaves no cell
        // marked.
        backgroundAdapter.selectedPosition = -1;
        for (int i = 0; i < BACKGROUND_COLORS.length; i++) {
            if (lastBackgroundIsColor && BACKGROUND_COLORS[i] == lastBackgroundColor) {
                backgroundAdapter.selectedPosition = i;
            }
        }
        backgroundAdapter.notifyDataSetChanged();
    }

    private void closePanel(View panel) {
        // Also undoes what openFilterPanel switched off: selection and touch on the collage.
        slideDown(panel);
        slideUp(mainToolbar);
        collageView.setSelectionEnabled(true);
        collageView.setTouchEnable(true);
        panelMode = 0;
        currentTool = ToolType.NONE;
    }

    /**
     * The slant layouts with as many areas as photos, each class and theme in turn; where none has
     * that many, those with the most areas below it.
     */
    public static List<SlantLayout> offeredLayouts(int photoCount) {
        List<NumberSlantLayout> all = new ArrayList<>();
        for (int kind = 0; kind < 6; kind++) {
            // A throwaway theme-0 instance of each class is made only to read how many themes that
            // class has.
            int themes = makeLayout(kind, 0).getThemeCount();
            for (int theme = 0; theme < themes; theme++) {
                all.add(makeLayout(kind, theme));
            }
        }
        int[] areaCounts = new int[all.size()];
        int best = 0;
        for (int i = 0; i < all.size(); i++) {
            all.get(i).setOuterBounds(new RectF(0, 0, 1000, 1000));
            areaCounts[i] = all.get(i).getAreaCount();
            // Keeps the largest area count not above photoCount. With area counts 2, 4 and 6: 5
            // photos give best 4, and 7 photos give 6. With fewer photos than any layout needs,
            // best stays 0 and only zero-area layouts would match.
            if (areaCounts[i] <= photoCount && areaCounts[i] > best) {
                best = areaCounts[i];
            }
        }
        List<SlantLayout> offered = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            if (areaCounts[i] == best) {
                offered.add(all.get(i));
            }
        }
        return offered;
    }

    private static NumberSlantLayout makeLayout(int kind, int theme) {
        switch (kind) {
            case 0: return new ThemeTwoSlantLayout(theme);
            case 1: return new ThemeTwoAltSlantLayout(theme);
            case 2: return new ThemeTwoBSlantLayout(theme);
            case 3: return new ThemeFourSlantLayout(theme);
            case 4: return new ThemeSixSlantLayout(theme);
            // default covers kind 5 and any other value.
            default: return new ThemeSixAltSlantLayout(theme);
        }
    }

    /** Decodes a photo, halved until its longest side is at most MAX_PHOTO_SIZE; null if it can't. */
    private static Bitmap decodePhoto(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the size; on failure the decoder sets outWidth and outHeight to -1, the loop
        // does not run, and the second decode returns null.
        BitmapFactory.decodeFile(path, bounds);
        int sampleSize = 1;
        // A 4000 by 3000 photo gives 4000, then 2000, then 1000, which is not above 1024, so
        // sampleSize is 4 and the bitmap is about 1000 by 750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_PHOTO_SIZE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The photo picked in the in-app gallery (REPLACE_PATH) replaces the selected piece's. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Arrives through the gallery's CLEAR_TOP and SINGLE_TOP start. Nothing happens without a
        // path or a selected piece.
        String path = intent.getStringExtra("REPLACE_PATH");
        CollagePiece piece = collageView.handlingPiece;
        if (path == null || piece == null) {
            return;
        }
        Bitmap bitmap = decodePhoto(path);
        if (bitmap != null) {
            replacePhoto(piece, new BitmapDrawable(getResources(), bitmap));
        }
    }

    /** The crop dialog's result goes into the selected piece. */
    @Override
    public void onCropped(Bitmap cropped) {
        CollagePiece piece = collageView.handlingPiece;
        if (piece != null) {
            replacePhoto(piece, new BitmapDrawable(getResources(), cropped));
        }
    }

    /** A new photo for piece: it is also the piece's unfiltered photo from now on. */
    private void replacePhoto(CollagePiece piece, Drawable drawable) {
        int index = collageView.getPuzzlePieces().indexOf(piece);
        // pieceDrawables may still be empty; only the piece changes then, and the first fill from
        // the pieces' current drawables picks up the new photo.
        if (index >= 0 && index < pieceDrawables.size()) {
            pieceDrawables.set(index, drawable);
        }
        piece.setDrawable(drawable);
        collageView.invalidate();
    }

    /** Puts drawables into the filtered piece, or into every piece in order. */
    private void putFilteredDrawables(List<Drawable> drawables) {
        if (filterPiece != null) {
            // The single-piece panel's rows are one-element lists, so only element 0 is used.
            filterPiece.setDrawable(drawables.get(0));
        } else {
            List<CollagePiece> pieces = collageView.getPuzzlePieces();
            // Stops at the shorter of the two lists.
            for (int i = 0; i < pieces.size() && i < drawables.size(); i++) {
                pieces.get(i).setDrawable(drawables.get(i));
            }
        }
        collageView.invalidate();
    }

    private void openFilterPanel(List<Drawable> originals, List<List<Drawable>> filtered, List<Drawable> current) {
        filteredDrawables.clear();
        // Row 0 holds the originals and the filtered rows follow, so list positions match
        // FILTER_NAMES.
        filteredDrawables.add(originals);
        filteredDrawables.addAll(filtered);
        // Kept for the cancel button.
        drawablesBeforeFilter = current;
        List<Integer> colors = new ArrayList<>();
        for (int color : FILTER_COLORS) {
            colors.add(color);
        }
        filterAdapter.setItems(Arrays.asList(FILTER_NAMES), colors);
        panelMode = 2;
        currentTool = ToolType.FILTER;
        // The collage takes no touches while the panel is open; closePanel turns them back on.
        collageView.setSelectionEnabled(false);
        collageView.setTouchEnable(false);
        filterPanel.setAlpha(1.0F);
        slideUp(filterPanel);
        onPanelOpened(filterPanel);
    }

    /** For each filter after "Original", the filtered copy of each drawable. */
    private List<List<Drawable>> filterAll(List<Drawable> originals) {
        List<List<Drawable>> result = new ArrayList<>();
        // Starts at 1 because openFilterPanel adds the originals as row 0. With 3 pieces this
        // makes 3 rows of 3 new bitmaps each, 9 in all.
        for (int filter = 1; filter < FILTER_NAMES.length; filter++) {
            List<Drawable> row = new ArrayList<>();
            for (Drawable drawable : originals) {
                row.add(new BitmapDrawable(getResources(), applyFilter(drawable, filter)));
            }
            result.add(row);
        }
        return result;
    }

    /** The drawable drawn through filter's colour matrix (1 grey, 2 sepia, 3 invert). */
    public static Bitmap applyFilter(Drawable drawable, int filter) {
        ColorMatrix matrix = new ColorMatrix();
        // Filter 0, or any other number, keeps the identity matrix, so the result is a plain copy.
        if (filter == 1) {
            matrix.setSaturation(0);
        } else if (filter == 2) {
            // Each output channel is a weighted sum of the input R, G and B. A white pixel gives
            // about 345, 307 and 239, which clamp to 255, 255 and 239, a warm tint.
            matrix.set(new float[]{
                    0.393f, 0.769f, 0.189f, 0, 0,
                    0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0,
                    0, 0, 0, 1, 0});
        } else if (filter == 3) {
            // Each colour channel becomes 255 minus itself, so 200 becomes 55; alpha passes
            // unchanged.
            matrix.set(new float[]{
                    -1, 0, 0, 0, 255,
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0});
        }
        // The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        // The result is a new bitmap of the same size, so the source is left untouched.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    private List<Drawable> currentPieceDrawables() {
        List<Drawable> drawables = new ArrayList<>();
        for (CollagePiece piece : collageView.getPuzzlePieces()) {
            // What each piece shows now, filtered or not, in getPuzzlePieces order.
            drawables.add(piece.drawable);
        }
        return drawables;
    }

    /** Filters every piece's unfiltered photo (pieceDrawables), then opens the filter panel. */
    public class LoadFiltersTask extends AsyncTask<Void, Void, List<List<Drawable>>> {

        /**
         * Copied when the task is built on the UI thread, so the background work reads its own
         * list, not the shared one.
         */
        private final List<Drawable> originals = new ArrayList<>(pieceDrawables);

        @Override
        protected List<List<Drawable>> doInBackground(Void... params) {
            // Runs on a worker thread.
            return filterAll(originals);
        }

        @Override
        protected void onPostExecute(List<List<Drawable>> filtered) {
            filterPiece = null;
            // On the UI thread; a null filterPiece makes the panel apply each row to every piece,
            // and the current drawables are captured for cancel.
            openFilterPanel(originals, filtered, currentPieceDrawables());
        }
    }

    /** Filters the selected piece's unfiltered photo, then opens the filter panel for it alone. */
    public class LoadPieceFiltersTask extends AsyncTask<Void, Void, List<List<Drawable>>> {

        /**
         * Captured when the task is built; selecting another piece later does not change what it
         * filters.
         */
        private final CollagePiece piece = collageView.handlingPiece;
        private Drawable original;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so pieceDrawables is
            // filled from the pieces here on first use.
            if (piece == null) {
                return;
            }
            if (pieceDrawables.isEmpty()) {
                pieceDrawables.addAll(currentPieceDrawables());
            }
            int index = collageView.getPuzzlePieces().indexOf(piece);
            // When the piece cannot be found among pieceDrawables, its current drawable serves as
            // the original.
            original = index >= 0 && index < pieceDrawables.size() ? pieceDrawables.get(index) : piece.drawable;
        }

        @Override
        protected List<List<Drawable>> doInBackground(Void... params) {
            // with no piece selected there is nothing to filter
            if (piece == null) {
                return null;
            }
            return filterAll(Collections.singletonList(original));
        }

        @Override
        protected void onPostExecute(List<List<Drawable>> filtered) {
            // Null only when no piece was selected; the panel then does not open.
            if (filtered == null) {
                return;
            }
            filterPiece = piece;
            // This path slides the main toolbar away itself before the panel opens.
            slideDown(mainToolbar);
            openFilterPanel(Collections.singletonList(original), filtered, Collections.singletonList(piece.drawable));
        }
    }

    /**
     * Empty start and stop methods, so each seek bar listener needs to override only
     * onProgressChanged.
     */
    private abstract static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
