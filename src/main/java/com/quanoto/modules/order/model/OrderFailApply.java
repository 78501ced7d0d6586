package com.quanoto.modules.order.model;

import java.io.Serializable;

/**
 * The refund application of an order that failed (for example at customs); applyStatus is null when none was made.
 */
public class OrderFailApply implements Serializable {
    private static final long serialVersionUID = 1L;

    public Integer applyStatus;
    public String applyDesc;
}
