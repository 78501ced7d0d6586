/*
 * Base for JavaScript observers that answer later. onEvent stores the context, message id and
 * callback, then hands off to onHandleEvent. A subclass then calls successCallback, which copies
 * its data and adds success=true, or errorCallback, which sends success=false with a message. Each
 * clears the callback, so a second reply for the same event is not sent.
 */
package com.allania.star.sdk.jsbridge.event.common

import android.content.Context
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.alibaba.fastjson.JSONObject
import com.allania.star.sdk.jsbridge.listener.JsObserver

abstract class BaseCallbackObserver : JsObserver {
    private var context: Context? = null
    private var msgId: Int = 0
    var callback: JsCallback? = null
        private set

    fun successCallback(jsonObject: JSONObject?) {
        val object1 = JSONObject()
        jsonObject?.let { object1.putAll(it) }
        object1.put("success", true)

        callback?.onCallback(context, msgId, object1)
        callback = null
    }

    fun errorCallback(message: String) {
        val object1 = JSONObject()
        object1.put("success", false)
        object1.put("message", message)

        callback?.onCallback(context, msgId, object1)
        callback = null
    }

    override fun onEvent(context: Context?, msgId: Int, event: JSONObject?, callback: JsCallback?) {
        this.context = context
        this.msgId = msgId
        this.callback = callback
        onHandleEvent(context, event)
    }

    abstract fun onHandleEvent(context: Context?, event: JSONObject?)
}
