/*
 * Groups images under one folder: a directory path, a folder name, the folder's images, and a
 * selected flag, all read and written through plain getters and setters.
 */
package com.quanoto.modules.brick.image.imagepicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageFolder implements Serializable{

    public static final long serialVersionUID = -651877780205302769L;
    public String mDir;
    public String mFolderName;
    /**
     * Starts as an empty list rather than null; getImageList returns this same list, so adding to
     * it changes this folder, and setImageList can swap in another list, including null.
     */
    public List<Image> mImageList = new ArrayList<Image>();
    /**
     * Defaults to false until setSelectedStatus is called.
     */
    public boolean mSelectedStatus;

    public String getDir() {
        return mDir;
    }

    public void setDir(String dir) {
        this.mDir = dir;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public void setFolderName(String folderName) {
        this.mFolderName = folderName;
    }

    public List<Image> getImageList() {
        return mImageList;
    }

    public void setImageList(List<Image> imageList) {
        this.mImageList = imageList;
    }

    public boolean getSelectedStatus() {
        return mSelectedStatus;
    }

    public void setSelectedStatus(boolean selected) {
        this.mSelectedStatus = selected;
    }
}
