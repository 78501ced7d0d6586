/*
 * Serializable per-goods cart parameters, such as goods, SKU and cart ids, a count, selection and
 * type flags, and an optional list of integer service ids.
 */
package com.quanoto.modules.cartkula.model.param;

import java.io.Serializable;
import java.util.List;

public class GoodsParamModel implements Serializable {
    private static final long serialVersionUID = 7406183382519051062L;
    public int activitySchemeId;
    public int cartGoodsType;
    public String cartId;
    public int count;
    public String goodsId;
    public int isHuanGou;
    public int selected; // Java数值变量没定义初值就是0
    // 增值服务
    public List<Integer> serviceIdList;
    public String skuId;
}
