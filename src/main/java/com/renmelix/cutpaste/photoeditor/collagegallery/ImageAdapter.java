/*
 * Binds ImageItem rows to grid cells, loads each photo with Glide and forwards taps to one shared
 * static listener. The context and items fields are set from outside before any binding happens.
 */
package com.renmelix.cutpaste.photoeditor.collagegallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmelix.cutpaste.photoeditor.R;

import java.util.ArrayList;

/**
 * The collage gallery's photo grid. Items without a path (the first cell) stay empty and take no taps.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    /** Told about a tap on a photo cell. */
    public interface OnItemClickListener {
        void onItemClick(ImageItem item);
    }

    /**
     * Static, so one listener serves every adapter instance; taps are ignored while it is null.
     */
    public static OnItemClickListener onItemClickListener;
    public Context context;
    public ArrayList<ImageItem> items;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageItem item = items.get(position);
        // A recycled holder may still show or load an earlier photo, so the pathless cell clears
        // the Glide request, the drawable and the click handler.
        if (item.imagePath == null) {
            Glide.with(context).clear(holder.image);
            holder.image.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            return;
        }
        // centerCrop fills the cell and cuts off the overflow; the placeholder colour shows while
        // the photo loads.
        Glide.with(context)
                .load(item.imagePath)
                .placeholder(R.color.folder_placeholder)
                .centerCrop()
                .into(holder.image);
        // A new listener on each bind captures this row's item, so a recycled cell reports its
        // current photo.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gallery_grid_image);
        }
    }
}
