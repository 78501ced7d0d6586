/*
 * Event whose Int type says what was authorized, a phone number by default or WeChat.
 */
package com.allania.base.event

import com.allania.star.facade.common.event.BaseEvent

class AuthorizedEvent(var type: Int = TYPE_AUTHORIZED_PHONE) : BaseEvent() {
    companion object {
        //授权手机号事件
        const val TYPE_AUTHORIZED_PHONE = 1

        //授权微信事件
        const val TYPE_AUTHORIZED_WECHAT = 2
    }
}
