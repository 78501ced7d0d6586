/*
 * Handles the "bizEventNotify" JavaScript call. When the event's "biz" field is "updateGoods", it
 * parses the whole event as UpdateGoods and posts it, wrapped in a Box, on the default EventBus.
 */
package com.allania.star.modules.jsbridge.event

import android.content.Context
import util.box.Box
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.alibaba.fastjson.JSONObject
import com.allania.base.service.raiselayer.event.UpdateGoods
import com.allania.star.sdk.jsbridge.listener.JsObserver
import de.greenrobot.event.EventBus
import app.json2.JsonParser

class JsObserverBizEventNotify : JsObserver {

    override fun onEvent(context: Context?, msgId: Int, event: JSONObject?, jsCallback: JsCallback?) {
        try {
            if (event != null && event.containsKey("biz") && event.getString("biz") == "updateGoods") {
                val updateGoods = JsonParser.parseObject(event.toJSONString(), UpdateGoods::class.java)
                if (updateGoods != null) {
                    EventBus.getDefault().post(Box(updateGoods))
                }
            }
        }
        catch (ex: Exception) {
        }

        // This runs after the try block, so the page gets an empty JSON reply whether or not the
        // event was recognized or parsed.
        jsCallback?.onCallback(context, msgId, JSONObject())
    }

    override fun getJsMethod(): String {
        return "bizEventNotify"
    }
}
