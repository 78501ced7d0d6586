/*
 * Media item for the image picker that adds a thumbnail path to the inherited path and selection
 * state; toString prints all three for logging.
 */
package com.quanoto.modules.brick.image.imagepicker.model;

import com.quanoto.modules.camera.module.Media;

import java.io.Serializable;

public class Image extends Media implements Serializable {

    private static final long serialVersionUID = -3016498985227120893L;
    private String mThumbnailPath;

    @Override
    public String toString() {
        return "Image --> [mPath = " + getPath() + ", mThumbnailPath = " + mThumbnailPath + ", mSelected = " + getSelected() + "]";
    }

    public Image() {
    }

    /**
     * The path goes to the inherited Media field; the thumbnail path stays null until it is set.
     */
    public Image(String path) {
        setPath(path);
    }

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.mThumbnailPath = thumbnailPath;
    }

}
