package com.quanoto.modules.order.model;

/**
 * One row of an order list or detail (header, goods, footer, text): it tells which order and
 * parent order it belongs to.
 */
public interface IOrderItem {
    String getGorderId();

    String getOrderId();
}
