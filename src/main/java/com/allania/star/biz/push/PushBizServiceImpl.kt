package com.allania.star.biz.push

import android.util.Log
import com.quanoto.base.util.json.JSON
import com.allania.base.service.push.IPushBizService
import com.allania.base.service.push.model.PushMessageBodyMirror
import com.allania.star.biz.notification.manager.NotificationBarManager
import com.allania.star.sdk.push.model.PushMessageBody

class PushBizServiceImpl : IPushBizService {

    override fun pushMessage(pushMessageBodyMirror: PushMessageBodyMirror) {
        try {
            // Round-trips through JSON to turn the mirror into the SDK body by field name. Any
            // parse or push exception is logged and the message dropped.
            val realBody = JSON.parseObject(JSON.toJSONString(pushMessageBodyMirror), PushMessageBody::class.java)
            NotificationBarManager.getInstance().pushMessage(realBody)
        } catch (e: Exception) {
            Log.w("PushBizServiceImpl", "pushMessage failed, message dropped", e)
        }
    }

}
