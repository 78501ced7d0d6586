/*
 * Plain image with a link, used as a banner entry; it reports imgUrl through the image item
 * interface and carries an exposure tracker attached by callers.
 */
package com.quanoto.modules.main.model.kula;

import com.quanoto.modules.statistics.track.ExposureTrack;

import java.io.Serializable;

public class ImageBaseModel implements ImageItemModel, Serializable {

    private static final long serialVersionUID = 4942167810906171075L;

    public String imgUrl;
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
     * Returns false unconditionally, so these images never opt out of compression.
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
