/*
 * Serializable wrapper that carries a single cart-entry parameter object for adding to the cart.
 */
package com.quanoto.modules.cartkula.model.param;

import java.io.Serializable;

public class CartAddParamModel implements Serializable {
    private static final long serialVersionUID = 5195963098285085455L;
    public BaseCartParamModel cartItemParam;
}
