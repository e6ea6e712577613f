package com.renmelix.cutpaste.photoeditor.collagegallery;

/**
 * One photo of the collage gallery; the grid's first item has no path.
 */
public class ImageItem {
    public String imagePath;
    public int id_number;
}
