/*
 * Serializable parameter holder that pairs an integer add source with a list of cart-entry
 * parameters.
 */
package com.quanoto.modules.cartkula.model.param;

import java.io.Serializable;
import java.util.List;

public class CartCommonParamModel implements Serializable {
    private static final long serialVersionUID = 5993631952819519841L;
    public int addSource;
    public List<BaseCartParamModel> cartItemList;
}
