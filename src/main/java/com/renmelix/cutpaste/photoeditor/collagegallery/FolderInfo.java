package com.renmelix.cutpaste.photoeditor.collagegallery;

/**
 * One media-store folder of the collage gallery's folder panel.
 */
public class FolderInfo {
    public String folderPath;
    public String folderName;
    public String firstPic;
    public int numberOfPics;
}
