/*
 * Serializable holder for the single integer result returned by an add-to-cart request.
 */
package com.quanoto.modules.cartkula.model.cart;

import java.io.Serializable;

public class AddCartResponse implements Serializable {
    private static final long serialVersionUID = 4758177957902366012L;
    public int result;
}
