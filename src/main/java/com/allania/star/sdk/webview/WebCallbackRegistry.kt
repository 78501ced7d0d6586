/*
 * Process-wide map from an id (null allowed) to a weakly held JsCallback. Registering an id again
 * replaces its entry, and unregister removes the entry, returning null if the callback was
 * collected.
 */
package com.allania.star.sdk.webview

import androidx.collection.ArrayMap
import com.allania.star.sdk.jsbridge.listener.JsCallback
import java.lang.ref.WeakReference

object WebCallbackRegistry {
    @JvmField
    val callbacks: ArrayMap<String?, WeakReference<JsCallback>> = ArrayMap()

    @JvmStatic
    fun register(id: String?, callback: JsCallback) {
        callbacks[id] = WeakReference(callback)
    }

    @JvmStatic
    fun unregister(id: String?): JsCallback? {
        val callbackReference = callbacks.remove(id)
        return callbackReference?.get()
    }
}
