/*
 * Handles the topicListOnShelves bridge call from web pages. It either fetches the on-shelves
 * count or adds goods to a collection through MainHelper, then replies to the page. The reply is a
 * JSON object whose isSuccess starts at 0 and is set to 1 only in the success callback.
 */
package com.quanoto.modules.weex.event

import android.content.Context
import app.ui.callback.Callbacks
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.alibaba.fastjson.JSONObject
import com.quanoto.modules.main.manager.MainHelper
import com.allania.star.sdk.jsbridge.listener.JsObserver
import kotlin.jvm.internal.Ref

class NewHomeAddListObserver : JsObserver {
    override fun getJsMethod(): String {
        return "topicListOnShelves"
    }

    override fun onEvent(context: Context?, index: Int, params: JSONObject?, callback: JsCallback?) {
        // Held in a Ref so the anonymous callback below can change the same reply object.
        val result = Ref.ObjectRef<JSONObject>().apply {
            element = JSONObject()
            element!!.put("isSuccess", 0)
        }

        if (context != null && params != null) {
            val addListCallback: Callbacks.Callback2<String> = object : Callbacks.Callback2<String> {
                override fun onSuccess(value: String?) {
                    result.element!!.put("isSuccess", 1)

                    callback?.onCallback(context, index, result.element)
                }

                override fun onFail(errorCode: Int, errorMessage: String?) {
                    callback?.onCallback(context, index, result.element)
                }
            }
            val showUpdate = params.getBoolean("showUpdate")
            // getBoolean gives null for an absent key, so a missing or true showUpdate fetches the
            // count, and only an explicit false adds to the collection.
            if (showUpdate != false) {
                MainHelper.fetchOnShelvesCount(context, params, true, addListCallback)
            } else {
                MainHelper.addGoodsCollection(context, params, true, true, addListCallback)
            }
        } else {
            callback?.onCallback(context, index, result.element)
        }
    }
}
