/*
 * Holds one picker entry: a full image path, an optional thumbnail path and a selection flag. It
 * is Serializable, so instances can be passed in an Intent or a Bundle. cloneImage builds an
 * independent copy field by field.
 */
package com.quanoto.modules.brick.image.imagepicker;

import java.io.Serializable;

public class Image implements Serializable {
    /**
     * A fixed value keeps instances serialized earlier readable after the class changes.
     */
    public static final long serialVersionUID = -3016498985227120893L;
    public String mPath;
    public String mThumbnailPath;
    /**
     * A new instance starts with false until setSelected is called.
     */
    public boolean mSelected;

    public Image() { }

    public Image(String mPath) {
        this.mPath = mPath;
    }

    public Image(String path, String thumbnailPath) {
        mPath = path;
        mThumbnailPath = thumbnailPath;
    }

    public String getImagePath() {
        return mPath;
    }

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    public boolean getSelected() {
        return mSelected;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setThumbnailPath(String thumbnailPath) {
        mThumbnailPath = thumbnailPath;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    /**
     * 深度clone
     */
    public static Image cloneImage(Image image) {
        // A null input returns null rather than throwing. Otherwise a new instance gets the same
        // path, thumbnail and selection. The strings are shared, which is harmless because String
        // is immutable.
        Image copy = null;
        if (image != null) {
            copy = new Image();
            copy.setPath(image.getImagePath());
            copy.setSelected(image.getSelected());
            copy.setThumbnailPath(image.getThumbnailPath());
        }
        return copy;
    }

    @Override
    public String toString() {
        return "Image --> [mPath = " + mPath
                + ", mThumbnailPath = " + mThumbnailPath + ", mSelected = " + mSelected + "]";
    }
}
