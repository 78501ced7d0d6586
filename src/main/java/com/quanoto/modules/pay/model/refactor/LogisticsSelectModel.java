package com.quanoto.modules.pay.model.refactor;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;

/**
 * One logistics option of a checkout; selected 1 marks the chosen one.
 */
public class LogisticsSelectModel implements AdapterModel, Serializable {
    private static final long serialVersionUID = 1L;

    public String logisticsId;
    public String name;
    public String desc;
    public String price;
    public int selected;
}
