/*
 * Holds parallel label and colour lists and one selected index for a horizontal strip of cells.
 * setItems replaces both lists and clears the selection. Binding fills each row's label and swatch
 * and highlights only the row at selectedPosition. A tap on a row first sets selectedPosition,
 * then redraws every row, then reports the position to the listener, so the listener already sees
 * the new selection.
 */
package colors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.cutpaste.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

import util.ViewInflater;

/**
 * A strip of labelled colour cells: the collage's layout, filter and background lists. Tapping a
 * cell marks it (selectedPosition) and hands its position to the listener; -1 marks none.
 */
public final class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ColorViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * labels and colors are parallel, so item i shows labels[i] with colors[i]. The item count
     * follows labels alone, so colors must be at least as long.
     */
    public final List<String> labels = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();
    public int selectedPosition = -1;
    public final OnItemClickListener listener;

    public ColorListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies both lists instead of keeping the caller's. The selection is reset to -1 because a
     * position in the old list means nothing in the new one.
     */
    public void setItems(List<String> labels, List<Integer> colors) {
        this.labels.clear();
        this.labels.addAll(labels);
        this.colors.clear();
        this.colors.addAll(colors);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.label.setText(labels.get(position));
        holder.swatch.setBackgroundColor(colors.get(position));
        // Resource 0 clears the background, so a recycled row that was once selected does not keep
        // the highlight.
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.drawable.collage_row_selected : 0);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(ViewInflater.inflate(parent, R.layout.collage_item_color, parent, false));
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {

        public final View swatch;
        public final TextView label;

        public ColorViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.collage_color_swatch);
            label = itemView.findViewById(R.id.collage_color_label);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // getAdapterPosition is NO_POSITION while the row is being removed or laid out
                    // anew; a tap at that moment is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedPosition = position;
                    // Every row is redrawn so that the row selected before loses its highlight as
                    // well.
                    notifyDataSetChanged();
                    listener.onItemClick(position);
                }
            });
        }
    }
}
