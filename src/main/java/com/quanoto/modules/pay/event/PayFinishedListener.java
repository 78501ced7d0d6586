/*
 * Declares a callback type whose single method takes no arguments and returns nothing.
 */
package com.quanoto.modules.pay.event;

public interface PayFinishedListener {

    /**
     * 支付完成事件
     */
    void onPayFinished();

}
