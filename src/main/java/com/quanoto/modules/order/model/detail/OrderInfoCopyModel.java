/*
 * Amount-based list item that adds only a flag, false by default, saying whether a copy control is
 * shown; all other data comes from AmountModel.
 */
package com.quanoto.modules.order.model.detail;

import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.pay.model.AmountModel;

import java.io.Serializable;

public class OrderInfoCopyModel extends AmountModel implements AdapterModel,Serializable{
    private static final long serialVersionUID = -2280998595230554838L;

    public boolean isShowCopy = false;
}
