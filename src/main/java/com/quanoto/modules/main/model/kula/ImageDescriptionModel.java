/*
 * Image entry with two description lines and a link, used as the slots of the multi-image rows; it
 * reports imgUrl as its image and carries an exposure tracker attached by callers.
 */
package com.quanoto.modules.main.model.kula;

import com.quanoto.modules.statistics.track.ExposureTrack;

import java.io.Serializable;

public class ImageDescriptionModel implements ImageItemModel, Serializable {

    private static final long serialVersionUID = -2417001151465378503L;

    public String imgUrl;
    public String description_1;
    public String description_2;
    public String linkUrl;

    public ExposureTrack exposureTrack;

    @Override
    public String getImageUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Returns false unconditionally, so there is no per-item way to skip compression.
     */
    public boolean isNotCompress() {
        return false;
    }

    public void setExposureTrack(ExposureTrack exposureTrack) {
        this.exposureTrack = exposureTrack;
    }

    public ExposureTrack getExposureTrack() {
        return exposureTrack;
    }
}
