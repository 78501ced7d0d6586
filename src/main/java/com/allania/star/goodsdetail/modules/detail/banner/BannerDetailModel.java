package com.allania.star.goodsdetail.modules.detail.banner;

import adapter.ItemModel;

/**
 * The last page of the goods detail banner, after the images, that leads on to the graphic detail.
 */
public class BannerDetailModel implements ItemModel {
}
