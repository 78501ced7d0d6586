/*
 * Handles the "updateSwipeBackEnable" JavaScript call by turning swipe-back on only when the
 * event's enable field is 1.
 */
package com.allania.star.sdk.jsbridge.event.common

import android.content.Context
import app.share.ErrorLogger
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.alibaba.fastjson.JSONObject
import com.quanoto.modules.brick.component.SwipeBackActivity
import com.allania.star.sdk.jsbridge.listener.JsObserver

class UpdateSwipeBackObserver : JsObserver {

    override fun onEvent(context: Context?, msgId: Int, event: JSONObject?, jsCallback: JsCallback?) {
        // The value stays true if reading enable throws. A null event gives false, since null == 1
        // is false.
        var isEnable = true
        try {
            isEnable = event?.getIntValue("enable") == 1
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }

        // Other contexts are ignored, and no callback is sent in any case.
        if (context is SwipeBackActivity) {
            val swipeBackActivity: SwipeBackActivity = context
            swipeBackActivity.setSwipeBackEnable(isEnable)
        }
    }

    override fun getJsMethod(): String {
        return "updateSwipeBackEnable"
    }
}
