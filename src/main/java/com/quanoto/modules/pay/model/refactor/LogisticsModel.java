/*
 * Holds a delivery-option list plus its tip text and flattens both into one row list for a
 * multi-type list view.
 */
package com.quanoto.modules.pay.model.refactor;

import com.quanoto.base.util.ObjectUtil;
import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 配送方式model, 用于下单页配送方式展示
 */
public class LogisticsModel implements AdapterModel,Serializable{
    public static final long serialVersionUID = -3673839906290548531L;

    public String      tip;
    public String      deliverWarehouseName;
    public String      serviceAgreementsLink;
    public List<LogisticsSelectModel> optionList;

    /**
     * Builds a new list on each call. The model itself goes first, as a tip row, only when tip is
     * non-empty, and every option follows in order. For example, a tip and two options give three
     * rows.
     */
    public List<AdapterModel> getLogistics(){
        List<AdapterModel> list = new ArrayList<>();
        if(ObjectUtil.isNotEmpty(tip)){
            list.add(this);
        }

        if(ObjectUtil.isNotEmpty(optionList)){
            list.addAll(optionList);
        }
        return list;
    }
}
