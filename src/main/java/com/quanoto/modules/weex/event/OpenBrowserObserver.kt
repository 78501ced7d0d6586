/*
 * Handles the openBrowser bridge call by offering a browser chooser for an http or https url and
 * replying whether it was launched.
 */
package com.quanoto.modules.weex.event

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.alibaba.fastjson.JSONObject
import com.allania.star.sdk.jsbridge.listener.JsObserver

class OpenBrowserObserver : JsObserver {
    override fun getJsMethod(): String {
        return "openBrowser"
    }

    override fun onEvent(context: Context?, index: Int, params: JSONObject?, callback: JsCallback?) {
        // Without a context, no reply is sent at all.
        if (context == null) {
            return
        }
        val result = JSONObject().apply {
            put("isSuccess", 0)
        }

        val url = params?.getString("url")
        val uri = url?.let { Uri.parse(it) }
        val isWebUri = uri != null && isWebScheme(uri.scheme)

        if (url != null && isWebUri) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = uri

            if (context is Activity) {
                context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
                result.put("isSuccess", 1)

                callback?.onCallback(context, index, result)
            }
        }

        // Replies with isSuccess 0 when the url is missing or is not a web url.
        if (url == null || !isWebUri) {
            callback?.onCallback(context, index, result)
        }

    }

    /**
     * A null scheme compares unequal to both strings, giving false.
     */
    private fun isWebScheme(scheme: String?): Boolean {
        return "http".equals(scheme, ignoreCase = true) || "https".equals(scheme, ignoreCase = true)
    }


}
