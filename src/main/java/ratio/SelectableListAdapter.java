/*
 * Lists the aspect-ratio choices for a collage and applies the tapped one to the CollageView.
 * LABELS gives each row's text, and RATIOS, at the same index, gives the value passed to
 * setAspectRatio. The inner holder reads and writes the adapter's selectedPosition, and a full
 * rebind moves the highlight.
 */
package ratio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.cutpaste.photoeditor.R;
import com.renmelix.cutpaste.photoeditor.collage.collage.CollageView;

import util.ViewInflater;

/**
 * The collage's aspect-ratio strip. Tapping a ratio marks it (selectedPosition, -1 for none) and
 * sets it on the collage view; "Fill" (0) lets the collage fill the view.
 */
public final class SelectableListAdapter extends RecyclerView.Adapter<SelectableListAdapter.RatioViewHolder> {

    /**
     * LABELS and RATIOS must keep the same length and order, since getItemCount counts LABELS and
     * a click indexes RATIOS by the same position.
     */
    public static final String[] LABELS = {"Fill", "1:1", "4:5", "3:4", "2:3", "9:16", "4:3", "3:2", "16:9"};
    /** width / height for each label. */
    public static final float[] RATIOS = {0f, 1f, 4f / 5f, 3f / 4f, 2f / 3f, 9f / 16f, 4f / 3f, 3f / 2f, 16f / 9f};

    public final CollageView collageView;
    public int selectedPosition = -1;

    public SelectableListAdapter(CollageView collageView) {
        this.collageView = collageView;
    }

    @Override
    public int getItemCount() {
        return LABELS.length;
    }

    @Override
    public void onBindViewHolder(RatioViewHolder holder, int position) {
        holder.label.setText(LABELS[position]);
        // Background 0 clears any highlight a recycled row may still carry.
        holder.label.setBackgroundResource(position == selectedPosition ? R.drawable.collage_row_selected : 0);
    }

    @Override
    public RatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RatioViewHolder(ViewInflater.inflate(parent, R.layout.collage_item_ratio, parent, false));
    }

    public final class RatioViewHolder extends RecyclerView.ViewHolder {

        public final TextView label;

        public RatioViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.collage_ratio_label);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the row is being removed or before layout
                    // catches up, and such a tap is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedPosition = position;
                    // A full rebind repaints both the old and the new selection. Tapping "4:5"
                    // sets position 2 and calls setAspectRatio(0.8f).
                    notifyDataSetChanged();
                    collageView.setAspectRatio(RATIOS[position]);
                    collageView.invalidate();
                }
            });
        }
    }
}
