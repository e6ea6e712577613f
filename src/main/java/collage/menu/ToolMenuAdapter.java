/*
 * Lists the collage's main tools and, on a tap, records the chosen ToolType on the activity and
 * puts the screen into that tool's mode. Most branches set panelMode to a number for the panel,
 * make that panel opaque, slide the main toolbar down and the panel up, and turn off selection and
 * touch on the collage view. The layout, border and ratio tools share one panel. Each of them
 * first stores the current layout, aspect ratio, corner radian and padding in the activity's last
 * fields, clears both list selections, and then shows only its own content and tab. The fields
 * items and activity must be set before use.
 */
package collage.menu;

import util.ViewInflater;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.cutpaste.photoeditor.R;
import com.renmelix.cutpaste.photoeditor.collage.CollageActivity;
import com.renmelix.cutpaste.photoeditor.collage.collage.CollagePiece;

import java.util.ArrayList;

import colors.ColorListAdapter;
import ratio.SelectableListAdapter;

public final class ToolMenuAdapter extends RecyclerView.Adapter<ToolMenuAdapter.ToolViewHolder> {

    /**
     * Screen whose panels, lists and collage view the click handler changes directly.
     */
    public CollageActivity activity;
    /**
     * Rows read by position; each entry's type picks which branch runs on a tap.
     */
    public ArrayList<MenuItem> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ToolViewHolder viewHolder, int position) {
        MenuItem item = items.get(position);
        viewHolder.title.setText(item.label);
        viewHolder.icon.setImageResource(item.iconRes);
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolViewHolder(ViewInflater.inflate(parent, R.layout.item_tool_menu, parent, false));
    }

    public final class ToolViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final ImageView icon;

        public ToolViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            // The listener is on the inner tool_menu_cell view rather than the whole row, so only
            // taps on that cell react.
            itemView.findViewById(R.id.tool_menu_cell).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    CollageActivity activity = ToolMenuAdapter.this.activity;
                    ToolType type = items.get(getLayoutPosition()).type;
                    // Set before the switch, so currentTool changes even for a type that has no
                    // case here.
                    activity.currentTool = type;
                    switch (type) {
                        case LAYOUT:
                            // panelMode 1 is shared by LAYOUT, BORDER and RATIO. The numbers 2 to
                            // 5 are set by the FILTER, STICKER, TEXT and BACKGROUND branches.
                            activity.panelMode = 1;
                            activity.layoutPanel.setAlpha(1.0F);
                            // Snapshot of the current collage settings, taken before the panel can
                            // change them.
                            activity.lastPuzzleLayout = activity.collageView.getPuzzleLayout();
                            activity.lastAspectRatio = activity.collageView.getAspectRatio();
                            activity.lastPieceRadian = activity.collageView.getPieceRadian();
                            activity.lastPiecePadding = activity.collageView.getPiecePadding();
                            activity.layoutList.scrollToPosition(0);
                            ((ColorListAdapter) activity.layoutList.getAdapter()).selectedPosition = -1;
                            activity.layoutList.getAdapter().notifyDataSetChanged();
                            activity.ratioList.scrollToPosition(0);
                            ((SelectableListAdapter) activity.ratioList.getAdapter()).selectedPosition = -1;
                            activity.ratioList.getAdapter().notifyDataSetChanged();
                            // Only one of the three panel contents and one of the three tabs stays
                            // visible; the others are set to GONE.
                            activity.layoutList.setVisibility(View.VISIBLE);
                            activity.borderPanel.setVisibility(View.GONE);
                            activity.ratioList.setVisibility(View.GONE);
                            activity.slideUp(activity.layoutPanel);
                            activity.slideDown(activity.mainToolbar);
                            activity.onPanelOpened(activity.layoutPanel);
                            activity.collageView.setSelectionEnabled(false);
                            activity.collageView.setTouchEnable(false);
                            activity.layoutTab.setVisibility(View.VISIBLE);
                            activity.borderTab.setVisibility(View.GONE);
                            activity.ratioTab.setVisibility(View.GONE);
                            break;

                        case BORDER:
                            activity.panelMode = 1;
                            activity.layoutPanel.setAlpha(1.0F);
                            activity.lastPuzzleLayout = activity.collageView.getPuzzleLayout();
                            activity.lastAspectRatio = activity.collageView.getAspectRatio();
                            activity.lastPieceRadian = activity.collageView.getPieceRadian();
                            activity.lastPiecePadding = activity.collageView.getPiecePadding();
                            activity.layoutList.scrollToPosition(0);
                            ((ColorListAdapter) activity.layoutList.getAdapter()).selectedPosition = -1;
                            activity.layoutList.getAdapter().notifyDataSetChanged();
                            activity.ratioList.scrollToPosition(0);
                            ((SelectableListAdapter) activity.ratioList.getAdapter()).selectedPosition = -1;
                            activity.ratioList.getAdapter().notifyDataSetChanged();
                            activity.borderPanel.setVisibility(View.VISIBLE);
                            activity.layoutList.setVisibility(View.GONE);
                            activity.ratioList.setVisibility(View.GONE);
                            // The seek bars start from the current values truncated to int, so a
                            // radian of 12.7 shows as 12.
                            activity.radianSeekBar.setProgress((int) activity.collageView.getPieceRadian());
                            activity.paddingSeekBar.setProgress((int) activity.collageView.getPiecePadding());
                            activity.slideUp(activity.layoutPanel);
                            activity.slideDown(activity.mainToolbar);
                            activity.onPanelOpened(activity.layoutPanel);
                            activity.collageView.setSelectionEnabled(false);
                            activity.collageView.setTouchEnable(false);
                            activity.layoutTab.setVisibility(View.GONE);
                            activity.borderTab.setVisibility(View.VISIBLE);
                            activity.ratioTab.setVisibility(View.GONE);
                            break;

                        case RATIO:
                            activity.panelMode = 1;
                            activity.layoutPanel.setAlpha(1.0F);
                            activity.lastPuzzleLayout = activity.collageView.getPuzzleLayout();
                            activity.lastAspectRatio = activity.collageView.getAspectRatio();
                            activity.lastPieceRadian = activity.collageView.getPieceRadian();
                            activity.lastPiecePadding = activity.collageView.getPiecePadding();
                            activity.layoutList.scrollToPosition(0);
                            ((ColorListAdapter) activity.layoutList.getAdapter()).selectedPosition = -1;
                            activity.layoutList.getAdapter().notifyDataSetChanged();
                            activity.ratioList.scrollToPosition(0);
                            ((SelectableListAdapter) activity.ratioList.getAdapter()).selectedPosition = -1;
                            activity.ratioList.getAdapter().notifyDataSetChanged();
                            activity.ratioList.setVisibility(View.VISIBLE);
                            activity.layoutList.setVisibility(View.GONE);
                            activity.borderPanel.setVisibility(View.GONE);
                            activity.slideUp(activity.layoutPanel);
                            activity.slideDown(activity.mainToolbar);
                            activity.onPanelOpened(activity.layoutPanel);
                            activity.collageView.setSelectionEnabled(false);
                            activity.collageView.setTouchEnable(false);
                            activity.layoutTab.setVisibility(View.GONE);
                            activity.borderTab.setVisibility(View.GONE);
                            activity.ratioTab.setVisibility(View.VISIBLE);
                            break;

                        case FILTER:
                            activity.panelMode = 2;
                            activity.filterPanel.setAlpha(1.0F);
                            // pieceDrawables is filled only while empty, with each piece's
                            // drawable in piece order, so a later FILTER tap does not add the
                            // pieces again.
                            if (activity.pieceDrawables.isEmpty()) {
                                for (CollagePiece piece : activity.collageView.getPuzzlePieces()) {
                                    activity.pieceDrawables.add(piece.drawable);
                                }
                            }
                            activity.new LoadFiltersTask().execute();
                            activity.slideDown(activity.mainToolbar);
                            break;

                        case STICKER:
                            activity.panelMode = 3;
                            activity.stickerPanel.setAlpha(1.0F);
                            // Unlike the layout and background tools, sticker mode does not call
                            // onPanelOpened.
                            activity.collageView.setTouchEnable(false);
                            activity.slideDown(activity.mainToolbar);
                            activity.slideUp(activity.stickerPanel);
                            activity.collageView.setSelectionEnabled(false);
                            activity.collageView.setTouchEnable(false);
                            break;

                        case TEXT:
                            activity.panelMode = 4;
                            activity.textPanel.setAlpha(1.0F);
                            activity.collageView.setTouchEnable(false);
                            activity.collageView.setSelectionEnabled(false);
                            // onTextModeOpened runs before the panel slides up, and textControls
                            // is shown last.
                            activity.onTextModeOpened();
                            activity.slideDown(activity.mainToolbar);
                            activity.slideUp(activity.textPanel);
                            activity.textControls.setVisibility(View.VISIBLE);
                            break;

                        case BACKGROUND:
                            activity.panelMode = 5;
                            activity.backgroundPanel.setAlpha(1.0F);
                            activity.collageView.setSelectionEnabled(false);
                            activity.collageView.setTouchEnable(false);
                            activity.onBackgroundModeOpened();
                            activity.slideDown(activity.mainToolbar);
                            activity.slideUp(activity.backgroundPanel);
                            activity.onPanelOpened(activity.backgroundPanel);
                            // Background mode 0 is treated as a solid colour and its ColorDrawable
                            // colour is copied, so a non-ColorDrawable background in mode 0 throws
                            // on the cast. Mode 2, or any ColorDrawable, is stored as a drawable.
                            // A GradientDrawable in another mode is kept with both flags false;
                            // for example, mode 1 with a GradientDrawable reaches the last branch.
                            if(activity.collageView.getBackgroundResourceMode()==0){
                                activity.backgroundSelection.isColor=true;
                                activity.backgroundSelection.isDrawable=false;
                                activity.backgroundSelection.color = ((ColorDrawable) activity.collageView.getBackground()).getColor();
                            }else if(activity.collageView.getBackgroundResourceMode() == 2 || activity.collageView.getBackground() instanceof ColorDrawable){
                                activity.backgroundSelection.isDrawable=true;
                                activity.backgroundSelection.isColor=false;
                                activity.backgroundSelection.drawable = activity.collageView.getBackground();
                            }else if(activity.collageView.getBackground() instanceof GradientDrawable){
                                activity.backgroundSelection.isDrawable=false;
                                activity.backgroundSelection.isColor=false;
                                activity.backgroundSelection.drawable = activity.collageView.getBackground();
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
    public final class MenuItem {
        public final int iconRes;
        public final String label;
        public final ToolType type;

        public MenuItem(String label, int iconRes, ToolType type) {
            this.label = label;
            this.iconRes = iconRes;
            this.type = type;
        }
    }
}
