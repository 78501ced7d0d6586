/*
 * Routes a JavaScript bridge call to native code. It reads the action name and its parameter map,
 * then tries the handler registered for that action in JsBridgeRegistry.handlers. If there is
 * none, it falls back to a JsObserver found by the action, and it answers false when neither
 * exists. Every reply goes through CallbackWrapper, so a null callback is tolerated.
 */
package app.bridge2

import app.util.ActivityStack
import bridgeapi.JsBridge
import jscallback.JsCallback
import com.alibaba.fastjson.JSONObject
import jsbridge.JsBridgeRegistry
import jsbridge.JsCallbackAdapter

class JsBridgeHandler : JsBridge {

    private val bridge = JsBridgeRegistry()

    override fun handle(
        params: Map<String, Any?>,
        callback: JsCallback?
    ) {
        val wrapper: JsCallback = CallbackWrapper(callback)
        // A missing action becomes the string "null", which can only match a handler registered
        // under that name.
        val action = params["action"].toString()
        @Suppress("UNCHECKED_CAST")
        val actionParams = params["params"] as Map<String, Any?>?
        val handler = JsBridgeRegistry.handlers[action]
        if (handler != null) {
            handler.handle(action, actionParams, wrapper)
        } else {
            // 没有原生处理器时交给 JsObserver，找不到则回调 false
            val observer = JsBridgeRegistry.jsBridge.findJsObserver(action)
            if (observer != null) {
                observer.onEvent(
                    ActivityStack.getTopActivity(),
                    0,
                    JSONObject(actionParams ?: emptyMap<String, Any?>()),
                    JsCallbackAdapter(wrapper)
                )
            }
            if (observer == null) {
                wrapper.onResult(false)
            }
        }
    }

    /**
     * Forwards each result or error only when a callback was supplied and drops it otherwise.
     */
    private class CallbackWrapper(
        private val callback: JsCallback?
    ) : JsCallback {

        override fun onError(errorCode: String, msg: String?) {
            callback?.onError(errorCode, msg)
        }

        override fun onResult(data: Any?) {
            callback?.onResult(data)
        }
    }
}
