/*
 * Bridges request-engine results to an optional Callback2, passing an error's code and message to
 * onFail and success data to onSuccess; with a null callback both do nothing.
 */
package com.quanoto.modules.dialog

import app.ui.callback.Callbacks
import com.quanoto.modules.net.RequestEngine

class CallbackRequestListener : RequestEngine.ResponseCallback<Any?> {
    val callback: Callbacks.Callback2<Void>?

    public constructor(callback: Callbacks.Callback2<Void>?) : super() {
        this.callback = callback
    }

    override fun  handleError(code: Int, msg: String, params: Any?, isDataError: Boolean) {
        callback?.onFail(code, msg)
    }

    override fun handleSuccess(data: Any?, isFromCache: Boolean) {
        callback?.onSuccess(data as Void?)
    }
}
