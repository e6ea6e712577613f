package com.renmelix.cutpaste.photoeditor.collagegallery;

import android.view.View;

import com.renmelix.cutpaste.photoeditor.R;

import java.util.ArrayList;


/**
 * A row of the folder panel: shows that folder's photos in the grid, closes the panel and names the
 * folder on the album button.
 */
public class FolderClickListener implements View.OnClickListener {
    public final CollageGalleryActivity activity;
    public final ArrayList<FolderInfo> folders;
    public final int index;

    public FolderClickListener(CollageGalleryActivity activity, ArrayList<FolderInfo> folders, int index) {
        this.activity = activity;
        this.folders = folders;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        FolderInfo folder = folders.get(index);
        activity.loadImages(folder.folderPath);
        activity.setupAdapter();
        activity.folderPanel.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.arrowIcon.setImageResource(R.drawable.downarrow);
        activity.albumButton.setText(folder.folderName);
    }
}
