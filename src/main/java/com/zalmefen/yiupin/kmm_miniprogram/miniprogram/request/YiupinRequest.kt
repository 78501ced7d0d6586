/*
 * Sends a request through the IRequest implementation registered in CommonApi.apiMap and acts as
 * its own listener, so results come back to success or failed and are forwarded to callback. If no
 * IRequest is registered, the safe cast and safe call mean nothing is sent and callback never
 * fires.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.request.IRequest
import com.zalmefen.yiupin.kmm.platform_apis.request.IRequestListener
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel

class YiupinRequest : AbstractRequest(), IRequestListener {
    override fun startRequest() {
        val url = if (this.url.isEmpty()) {
            "${this.scheme}://${this.host.getHost()}${this.path}"
        } else {
            this.url
        }
        // The third parameter, the headers, is left empty
        @Suppress("UNCHECKED_CAST")
        (CommonApi.apiMap[IRequest::class] as? IRequest)?.request(
            url, this.method, null,
            body = this.params,
            timeout = this.timeout, cache = this.useCache,
            tag = this.ext as Map<String, Any>?, listener = this
        )
    }

    /**
     * The host extracts the data from the model and passes it as the second argument.
     */
    override fun success(model: NetModel) {
        this.callback?.success(model, this.host.getData(model))
    }

    override fun failed(errorModel: NetErrorModel) {
        this.callback?.failed(errorModel)
    }
}
