/*
 * Adapter list item holding a single public warehouse name; it is serializable like the other
 * order models.
 */
package com.quanoto.modules.order.model.detail;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;

public class OrderWareHouseModel implements AdapterModel,Serializable{
    private static final long serialVersionUID = 5335618357366596038L;

    public String wareHouseName;
}
