package com.allania.star.goodsdetail.modules.detail.banner;

import adapter.ItemModel;

/**
 * One page of the goods detail banner: an image, shown at the given size when resizing is on, and
 * marked as the goods video when isVideo is set (the page then shows the play flag).
 */
public class BannerModel implements ItemModel {
    public String imageUrl;
    public boolean resizeEnabled;
    public int width;
    public int height;
    public boolean isVideo;
}
