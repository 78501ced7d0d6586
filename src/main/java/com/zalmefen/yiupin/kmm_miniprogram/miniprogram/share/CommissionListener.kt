/*
 * Handles the reply to the commission request that ShareRequest.requestCommission sends for one
 * price. A success caches the returned data in request.infoMap under that price. Only while the
 * title's edited price still equals that price does it also set the earnings tip, mark the title
 * valid and push request.data to the receiver. A failure is only logged.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.share

import ch.qos.logback.core.util.OptionHelper

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.log.ILog
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataRequestListener

internal class CommissionListener(
    private val request: ShareRequest,
    private val price: Double
) : IDataRequestListener {

    override fun failed(errorModel: NetErrorModel) {
        (CommonApi.apiMap[ILog::class] as? ILog)?.error(
            "ShareRequest request failed ," +
                    "path = /api/shop/goods/commission, " +
                    "errorModel = $errorModel")
    }

    override fun success(model: NetModel, map: Map<*, *>?) {
        OptionHelper.get(map, "data")?.let { commission ->
            request.infoMap[price] = commission
            request.data["title"]?.let { data ->
                val value = try { when(val it = data["editText"]){ is String -> it.toDouble(); is Number -> it.toDouble(); else -> 0.0  } }catch (e: Exception){ 0.0 }
                if (value == price) {
                    data["customTip"] = "赚¥$commission"
                    data["invalid"] = false
                    // Puts the cursor after the last character, e.g. editText 12.5 gives 4.
                    val l = data["editText"]?.let { "$it".length } ?: 0
                    data["selection"] = l

                    request.dataReceiver.receiveData(request.key, request.data)
                }
            }
        }
    }


}
