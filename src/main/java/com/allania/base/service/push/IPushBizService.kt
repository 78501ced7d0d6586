/*
 * Service contract with one method accepting a push message body, returning nothing.
 */
package com.allania.base.service.push

import com.quanoto.base.service.IService
import com.allania.base.service.push.model.PushMessageBodyMirror

/**
 * 推送服务
 */
interface IPushBizService : IService {
    fun pushMessage(body: PushMessageBodyMirror)
}
