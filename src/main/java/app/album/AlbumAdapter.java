package app.album;

import B5.o_2;

import O0.x_2;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.l_2;
import com.bumptech.glide.m_2;
import com.renmelix.cutpaste.photoeditor.activity.MyAlbumActivity;

import java.util.ArrayList;

import m1.h_2;

import q1.g_2;

/**
 * Grid adapter over image paths; the list is held by reference, not copied.
 */
public final class AlbumAdapter extends RecyclerView.h_2 {
    public final MyAlbumActivity activity;
    public final ArrayList<String> paths;
    public final int thumbSize;

    public final class ImageViewHolder extends RecyclerView.D_2 {
        public ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The thumbnail size is computed once from the width at construction and does not follow later
     * rotation.
     */
    public AlbumAdapter(MyAlbumActivity activity, ArrayList<String> paths) {
        this.paths = paths;
        this.activity = activity;

        // thumbnails take a third of the screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division: a 1080-pixel width gives 360, a 1000-pixel width gives 333.
        this.thumbSize = displayMetrics.widthPixels / 3;
    }

    @Override
    public final int getItemCount() {
        return this.paths.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.D_2 viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;

        // A new options object is built on every bind.
        g_2 options = (g_2) new g_2();
        g_2 noTransForm = (g_2) ((g_2) options.c()).o(h_2.b, Boolean.TRUE);
        g_2 imageSize = (g_2) noTransForm.j(this.thumbSize, this.thumbSize);

        imageSize.k(2131231111);

        MyAlbumActivity myAlbumActivity = this.activity;
        o_2.s(myAlbumActivity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");

        // The request manager is scoped to the album activity.
        m_2 manager = com.bumptech.glide.b_2.a(myAlbumActivity).g.c(myAlbumActivity);
        // The options are applied while holding the manager's lock.
        synchronized (manager) {
            manager.o(options);
        }

        // Position must be within paths, or get throws IndexOutOfBoundsException.
        l_2 request = (l_2)
                ((l_2) manager.k(this.paths.get(position)).c());

        ImageView imageView = holder.imageView;
        request.B(imageView);

        // A new listener is set on each bind, so a recycled view opens the item now shown.
        holder.imageView.setOnClickListener(new AlbumItemClickListener(this, position));
    }

    @Override
    public final RecyclerView.D_2 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = x_2.b(viewGroup, 2131558514, viewGroup, false);
        ImageViewHolder holder = new ImageViewHolder(itemView);
        // Looked up once per holder and reused on every bind.
        holder.imageView = itemView.findViewById(2131362271);

        return holder;
    }
}
