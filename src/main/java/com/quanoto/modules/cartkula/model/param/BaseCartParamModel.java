/*
 * Serializable parameter holder for a cart entry: a list of goods parameters, plus two string
 * fields that apply to the whole entry.
 */
package com.quanoto.modules.cartkula.model.param;

import java.io.Serializable;
import java.util.List;

public class BaseCartParamModel implements Serializable {
    private static final long serialVersionUID = -3979010315988044060L;
    public List<GoodsParamModel> goodsList;
    public String innerSource;
    public String comboId;
}
