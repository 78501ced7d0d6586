/*
 * Sliding-navigation row whose payload is one image with size, link and a compression flag,
 * exposed through the image item interface.
 */
package com.quanoto.modules.main.model.kula;

/**
 * 滑动导航模块，图片属性的扩展类
 */
public class HomeNaviTabImageRow extends HomeNaviTabRow implements ImageItemModel {
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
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
     * Only 1 means no compression; 0 or any other value counts as compressed.
     */
    public boolean isNotCompress() {
        return notCompressPic == 1;
    }
}
