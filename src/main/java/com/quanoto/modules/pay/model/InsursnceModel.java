/*
 * Describes one service item attached to a goods line. With fastjson only serviceId and buyCount
 * are written, because the price, name and label strings are marked serialize = false and left out
 * of output.
 */
package com.quanoto.modules.pay.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;

public class InsursnceModel implements AdapterModel, Serializable {
    private static final long serialVersionUID = 3023291033046709942L;

    /**
     * 服务商品ID
     */
    public int serviceId;

    /**
     * 购买个数
     */
    public int buyCount;

    @JSONField(serialize = false)
    public String totalPrice;
    @JSONField(serialize = false)
    public String serviceName;
    @JSONField(serialize = false)
    public String currentUnitPrice;
    @JSONField(serialize = false)
    public String serviceLabelStr;
}
