package com.allania.base.callback;

import com.quanoto.center.router.url.UrlFactory;

/**
 * Links that shares carry, so that the receiver opens the shared page.
 */
public final class ShareLinkUtils {

    private ShareLinkUtils() {
    }

    /**
     * The goods detail page of the goods.
     */
    public static String getGoodsLink(String goodsId) {
        return UrlFactory.GOODS_DETAIL_URL + (goodsId == null ? "" : goodsId);
    }
}
