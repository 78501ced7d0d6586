package com.allania.star.goodsdetail.modules.buy.model;

import java.io.Serializable;

/**
 * des   : 购买框信息
 */

public class GoodsFloat implements Serializable {
    public static final long serialVersionUID = -1831856337384968925L;

    public int originNum;// 最初选中的商品数量
    public float handPrice;// 成交价
    public String alert;// 提示
    public boolean canAddNum;// 是否能添加数量
    /**
     * Kept as display text, unlike the numeric handPrice.
     */
    public String totalPrice;// 总价格
    public String priceSuffix;// 价格后缀
    /**
     * 最初搜索到的单品 sku id
     */
    public String originSkuId;
}
