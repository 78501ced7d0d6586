/*
 * Keeps a process-wide map from string keys to JsCallback objects held by weak reference; callers
 * put entries straight into the public map.
 */
package com.allania.star.sdk.webview

import androidx.collection.ArrayMap

import com.allania.star.sdk.jsbridge.listener.JsCallback

import java.lang.ref.WeakReference

object JSCallBackReferences {
    @JvmField
    val callbackMap = ArrayMap<String, WeakReference<JsCallback>>()

    @JvmStatic
    fun removeCallBack(key: String): JsCallback? {
        var removeCall: JsCallback? = null
        val removeRef = callbackMap.remove(key)
        if (removeRef != null) {
            removeCall = removeRef.get()
        }
        return removeCall
    }
}
