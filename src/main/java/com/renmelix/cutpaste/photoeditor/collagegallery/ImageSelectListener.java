package com.renmelix.cutpaste.photoeditor.collagegallery;

import android.widget.Toast;

import com.renmelix.cutpaste.photoeditor.R;


/**
 * A tap on a grid photo: picks it while fewer than maxImageCount are picked, else says the limit is reached.
 */
public class ImageSelectListener implements ImageAdapter.OnItemClickListener {
    public final CollageGalleryActivity activity;

    public ImageSelectListener(CollageGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ImageItem item) {
        if (activity.selectedImages.size() < activity.maxImageCount) {
            // Each pick is its own item, so the same photo can be picked twice and removed once.
            ImageItem picked = new ImageItem();
            picked.imagePath = item.imagePath;
            activity.addSelectedImage(picked);
        } else {
            Toast.makeText(activity, activity.getString(R.string.gallery_limit_reached, activity.maxImageCount),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
