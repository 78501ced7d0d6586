/*
 * Amount row for the order detail list: inherits the amount fields from AmountModel and adds extra
 * amount info plus a first-item flag that starts false.
 */
package com.quanoto.modules.order.model.detail;

import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.pay.model.AmountModel;

import java.io.Serializable;

public class OrderDetailInfoModel extends AmountModel implements AdapterModel,Serializable{
    private static final long serialVersionUID = -3893283144562894732L;

    public AmountExtraInfo amountExtraInfo;

    public boolean isFirstItem = false;
}
