/*
 * Handles the shareActivity bridge call by forcing newShare to true and otherwise running the same
 * flow as topicListShare.
 */
package com.quanoto.modules.weex.event

import android.content.Context
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.alibaba.fastjson.JSONObject

class ShareActivityObserver : NewHomeShareListObserver() {
    override fun getJsMethod(): String {
        return "shareActivity"
    }

    override fun onEvent(context: Context?, index: Int, params: JSONObject?, callback: JsCallback?) {
        // Changes the caller's params object before passing it on.
        params?.put("newShare", true)
        super.onEvent(context, index, params, callback)
    }
}
