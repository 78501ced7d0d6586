package com.quanoto.modules.pay.event;

/**
 * 具备设置支付完成监听能力
 */
public interface PayFinishedListenerSetter {

}
