/*
 * Receives the result of the app-info loads started by the ground-switch task. It keeps the
 * service that created it and does nothing on either success or failure.
 */
package com.quanoto.app

import app.ui.callback.Callbacks
import com.quanoto.modules.boot.init.InitializationAppInfo

class InitAppInfoCallback: Callbacks.Callback2<InitializationAppInfo> {
    @JvmField
    val service:AppBusinessServiceImpl

    constructor(service: AppBusinessServiceImpl) {
        this.service = service
    }

    override fun onSuccess(initialization: InitializationAppInfo) {
    }

    override fun onFail(code: Int, msg: String) {
    }
}
