package com.quanoto.center.router.url;

/**
 * Builds the page URLs that screens open through the router.
 */
public final class UrlFactory {

    /**
     * The goods detail page, the same page the home and shop lists open.
     */
    public static final String GOODS_DETAIL_URL = "http://m.shop.example/product/detail.html?goodsId=";

    private UrlFactory() {
    }

    public static String getGoodsDetailUrl(long goodsId) {
        return GOODS_DETAIL_URL + goodsId;
    }
}
