/*
 * Serializable holder for what a share image card needs: a QR link, a header drawable, the image
 * URLs, the card's pixel size and an image name, with plain getters and setters that neither
 * validate nor copy anything.
 */
package com.quanoto.modules.share;

import java.io.Serializable;
import java.util.List;

public class ShareImgCardData implements Serializable {
    /**
     * Kept fixed so that serialized instances still deserialize after compatible field changes.
     */
    public static final long serialVersionUID = 2696316078479262206L;

    public String qrUrl;

    public int headerDrawable;

    public List<String> imgUrls;

    /**
     * card 图片宽
     */
    public int imageWidthPx;

    /**
     * card 图片高
     */
    public int imageHeightPx;

    public String imgName;

    /**
     * Stores the imgUrls list by reference, so later changes to the caller's list show up in this
     * object; null is accepted for every reference field.
     */
    public ShareImgCardData(String qrUrl, int headerDrawable, List<String> imgUrls, int imageWidthPx, int imageHeightPx, String imgName) {
        this.qrUrl = qrUrl;
        this.headerDrawable = headerDrawable;
        this.imgUrls = imgUrls;
        this.imageWidthPx = imageWidthPx;
        this.imageHeightPx = imageHeightPx;
        this.imgName = imgName;
    }

    public int getHeaderDrawable() {
        return headerDrawable;
    }

    public int getImageHeightPx() {
        return imageHeightPx;
    }

    public int getImageWidthPx() {
        return imageWidthPx;
    }

    public String getImgName() {
        return imgName;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setHeaderDrawable(int headerDrawable) {
        this.headerDrawable = headerDrawable;
    }

    public void setImageHeightPx(int imageHeightPx) {
        this.imageHeightPx = imageHeightPx;
    }

    public void setImageWidthPx(int imageWidthPx) {
        this.imageWidthPx = imageWidthPx;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    /**
     * Replaces the reference, with the same no-copy rule as the constructor.
     */
    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }
}
