/*
 * Starts ImageViewActivity from the adapter's activity when an album item is clicked, and passes
 * that item's index as the "pos" int extra. The index is fixed when the adapter creates the
 * listener during binding.
 */
package app.album;

import android.content.Intent;
import android.view.View;

import com.renmelix.cutpaste.photoeditor.activity.ImageViewActivity;

public final class AlbumItemClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final int pos;

    public AlbumItemClickListener(AlbumAdapter adapter, int pos) {
        this.adapter = adapter;
        this.pos = pos;
    }

    @Override
    public final void onClick(View view) {
        AlbumAdapter adapter = this.adapter;
        Intent intent = new Intent(adapter.activity, (Class<?>) ImageViewActivity.class);
        intent.putExtra("pos", this.pos);
        adapter.activity.startActivity(intent);
    }
}
