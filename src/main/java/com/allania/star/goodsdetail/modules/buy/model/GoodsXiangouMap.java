/*
 * Serializable holder of purchase-quantity bounds and a hint string; only minBuyNum has a getter,
 * and the other fields are read directly.
 */
package com.allania.star.goodsdetail.modules.buy.model;

import java.io.Serializable;

/**
 * des ：限购相关信息
 */

public class GoodsXiangouMap implements Serializable {
    public static final long serialVersionUID = 5552821628076594963L;

    public int minBuyNum;// 最小购买数量
    /*
     * 可提交的最大购买量
     * */
    public int capableMaxBuyCount;
    public String limitBuyHint;

    public int getMinBuyNum() {
        return minBuyNum;
    }
}
