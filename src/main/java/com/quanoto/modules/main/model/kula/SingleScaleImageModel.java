/*
 * Home-list row that is itself a single image with width, height, link and a compression flag,
 * exposed through the image item interface.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;

public class SingleScaleImageModel extends HomeRowModel implements ImageItemModel, Serializable {

    private static final long serialVersionUID = -587453262454182063L;

    public int imageWidth;
    public int imageHeight;
    public String imageUrl;
    public String linkUrl;
    /**
     * 是否压缩 0是压缩 1是不压缩
     */
    public int notCompressPic;


    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Compression is skipped only when notCompressPic is exactly 1.
     */
    public boolean isNotCompress() {
        return notCompressPic == 1;
    }
}
