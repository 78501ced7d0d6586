package com.allania.base.service.pay.event

import com.allania.star.facade.common.event.BaseEvent

/**
 * Describe: 支付结果回调事件
 *
 */
class PaymentEvent: BaseEvent() {
}
