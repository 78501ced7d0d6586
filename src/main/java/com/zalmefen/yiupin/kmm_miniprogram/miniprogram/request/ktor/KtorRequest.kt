/*
 * Runs a request in a coroutine on KtorRequestConfig.dispatcher. It packs the URL, method, params
 * and timeout into a RequestModel and hands it to KtorRequestTask, then maps the returned value
 * onto the callback's success or failure. The callback is invoked from inside that coroutine.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.ktor

import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.AbstractRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class KtorRequest : AbstractRequest() {
    val mainScope: CoroutineScope =
        CoroutineScope(KtorRequestConfig.dispatcher)

    override fun startRequest() {
        mainScope.launch {
            val url = if (this@KtorRequest.url.isEmpty()) {
                "${scheme}://${host.getHost()}${path}"
            } else {
                this@KtorRequest.url
            }
            val model = RequestModel(url, this@KtorRequest.method, this@KtorRequest.params, this@KtorRequest.timeout)
            // True only when ext maps "ext_type_callback" to "string". A null ext or a missing key
            // gives false.
            model.rawText = "string" == ext?.get("ext_type_callback")

            val requestTask = KtorRequestTask()
            // Runs the request on the task's own scope with the default dispatcher and waits for the result
            val value = requestTask.start(model)

            if (value is NetModel) {
                // Unlike YiupinRequest, no host data extraction happens here, so the second
                // argument is always null.
                callback?.success(value, null)
            } else if (value is NetErrorModel) {
                callback?.failed(value)
            } else {
                // Any other result, including null, is reported as error code -1.
                callback?.failed(NetErrorModel(-1, "KtorRequest requestError"))
            }
        }
    }
}
