/*
 * Shows a list of image file paths as square thumbnails whose side is fixed once, in the
 * constructor, from the display width. onCreateViewHolder inflates an item layout and keeps its
 * image view in the holder. onBindViewHolder builds Glide options and loads the path at that
 * position into that view. It also gives each bound image a click listener carrying the item's
 * index.
 */
package app.album;

import com.bumptech.glide.util.Preconditions;

import util.ViewInflater;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.renmelix.cutpaste.photoeditor.activity.MyAlbumActivity;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.gif.GifOptions;

import com.bumptech.glide.request.RequestOptions;

public final class AlbumAdapter extends RecyclerView.Adapter {
    public final MyAlbumActivity activity;
    /**
     * Read by position on every bind; its size is the item count, so position always indexes
     * within it.
     */
    public final ArrayList<String> paths;
    public final int thumbSize;

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
        }
    }

    public AlbumAdapter(MyAlbumActivity activity, ArrayList<String> paths) {
        this.paths = paths;
        this.activity = activity;

        // thumbnails take a third of the screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // "window" is the name Context uses for the window manager service; its display metrics
        // supply the width in pixels.
        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division drops the remainder: a 1080 px wide display gives 360, and 1081 px also
        // gives 360.
        this.thumbSize = displayMetrics.widthPixels / 3;
    }

    @Override
    public final int getItemCount() {
        return this.paths.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;

        // The chain below center-crops, draws GIFs without animation and asks for an exact
        // thumbSize by thumbSize image.
        RequestOptions options = (RequestOptions) new RequestOptions();
        RequestOptions noTransForm = (RequestOptions) ((RequestOptions) options.centerCrop()).set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
        RequestOptions imageSize = (RequestOptions) noTransForm.override(this.thumbSize, this.thumbSize);

        imageSize.placeholder(2131231111);

        MyAlbumActivity myAlbumActivity = this.activity;
        // Glide needs a non-null context to start a load; this check throws with the message
        // instead of failing later inside Glide.
        Preconditions.checkNotNull(myAlbumActivity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");

        // Glide hands back the request manager tied to this activity, so the defaults set here are
        // shared by every load made through it.
        RequestManager manager = com.bumptech.glide.Glide.with(myAlbumActivity);
        synchronized (manager) {
            manager.setDefaultRequestOptions(options);
        }

        // Each load uses the path string at this position as its model and center-crops it.
        RequestBuilder request = (RequestBuilder)
                ((RequestBuilder) manager.load(this.paths.get(position)).centerCrop());

        ImageView imageView = holder.imageView;
        request.into(imageView);

        // A new listener is made on every bind, so it carries the position this holder was last
        // bound to.
        holder.imageView.setOnClickListener(new AlbumItemClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = ViewInflater.inflate(viewGroup, 2131558514, viewGroup, false);
        ImageViewHolder holder = new ImageViewHolder(itemView);
        // Kept in the holder so that binding does not search the item layout again.
        holder.imageView = itemView.findViewById(2131362271);

        return holder;
    }
}
