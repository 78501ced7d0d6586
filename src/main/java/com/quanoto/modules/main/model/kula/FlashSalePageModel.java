/*
 * Serializable value holding a list of flash-sale goods, each pairing a flash-sale id string with
 * a numeric goods id; unlike the other models here it is not a home row.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;
import java.util.List;

/**
 * 首页，闪购商品模块数据对应的值类
 */
public class FlashSalePageModel implements Serializable {

    private static final long serialVersionUID = 3937213699046460490L;

    /**
     * Has no initializer, so it stays null until the data or a caller assigns it.
     */
    public List<GoodsIdModel> goodsIds;

    /**
     * 单个闪购商品的信息
     */
    public static class GoodsIdModel implements Serializable {

        private static final long serialVersionUID = -6263626875485517754L;

        /**
         * 闪购ID
         */
        public String flashSaleId;
        /**
         * 商品ID
         */
        public long goodsId;
    }
}
