/*
 * Starts a network request described by the event map through the registered IRequest and then
 * broadcasts the result on EventApi under the key "bizEvent", tagged with biz "GlobalRequestEvent"
 * and the api. The tap counts as handled as soon as an "api" value is present, before the request
 * finishes.
 */
package com.zalmefen.yiupin.kmm.platform_apis.page

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.EventApi
import com.zalmefen.yiupin.kmm.platform_apis.request.IRequest
import com.zalmefen.yiupin.kmm.platform_apis.request.IRequestListener
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel

internal class GlobalRequestHandler : IEventHandler {

    override fun type(): String {
        return "GlobalRequestEvent"
    }

    override fun handle(map: Map<*, *>?): Boolean {
        // A null map is not handled, so the page's handler runs; a map without "api" is consumed
        // but no request is made.
        map ?: return false
        val api = map["api"] ?: return true
        val scheme = (map["scheme"] as String?) ?: "https"
        val host = (map["host"] as String?) ?: "api.example"
        // Only the exact string "post" selects POST; "POST" or anything else gives GET.
        val method = if (map["method"] == "post") "post" else "get"
        CommonApi.findApi<IRequest>()?.also {
            it.request("$scheme://$host$api", method, null, map["params"], 0, false, null, object : IRequestListener {
                override fun failed(errorModel: NetErrorModel) {
                    // Failure events carry the error code, plus "msg" only when it is non-null.
                    EventApi.notifyEvent("bizEvent", mutableMapOf(
                        "biz" to "GlobalRequestEvent",
                        "api" to api,
                        "code" to errorModel.code
                    ).also { me -> errorModel.msg?.also { me["msg"] = it } })
                }

                // Success events use the code "success", plus "result" only when it is non-null.
                override fun success(model: NetModel) {
                    EventApi.notifyEvent("bizEvent", mutableMapOf(
                        "biz" to "GlobalRequestEvent",
                        "api" to api,
                        "code" to "success"
                    ).also { me -> model.result?.also { me["result"] = it } })
                }
            })
        }
        // Returns true even when no IRequest is registered and nothing was sent.
        return true
    }
}
