package com.allania.base.service.mini

import com.allania.star.facade.common.event.BaseEvent

/**
 * Describe: 通用打开小程序回调事件
 *
 */
class OpenMiniProgramResultEvent: BaseEvent() {
}
