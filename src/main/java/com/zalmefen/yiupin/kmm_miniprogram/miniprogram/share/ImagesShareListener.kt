/*
 * Handles the reply to the shop price save that ShareRequest.doShareImages sends. A failure shows
 * a toast, logs the error and calls share with null. A success sends the goods' new shop price and
 * earnings to the native side as eventUpdateGoods. It then calls share with the image items that
 * convertData stored under data images.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.share

import ch.qos.logback.core.util.OptionHelper

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.NativeApi
import com.zalmefen.yiupin.kmm.platform_apis.log.ILog
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel
import com.zalmefen.yiupin.kmm.platform_apis.toast.IToast
import com.zalmefen.yiupin.kmm.platform_apis.toast.ShowToastOption
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataRequestListener

internal class ImagesShareListener(
    private val request: ShareRequest,
    private val share: (List<Map<String, Any?>>?) -> Unit
) : IDataRequestListener {
    override fun failed(errorModel: NetErrorModel) {
        (CommonApi.apiMap[IToast::class] as? IToast)?.showToast(ShowToastOption("价格更新失败，请稍后再试！"))
        (CommonApi.apiMap[ILog::class] as? ILog)?.error(
            "ShareRequest request failed ,path = /api/shop/goods/upsert," +
                    " errorModel = $errorModel"
        )
        share(null)
    }

    override fun success(model: NetModel, map: Map<*, *>?) {

        // extra price holds the cut shop price text, e.g. 12.5, or the activity price; missing or
        // unparseable text becomes 0.0. The earnings are looked up in infoMap under that same
        // Double, so they are 0.0 unless convertData or a commission reply cached that exact
        // price.
        val price = try { when(val it = request.extra["price"]){ is String -> it.toDouble(); is Number -> it.toDouble(); else -> 0.0  } }catch (e: Exception){ 0.0 }
        (CommonApi.apiMap[NativeApi::class] as? NativeApi)?.callMethod(mapOf(
            "action" to "eventUpdateGoods",
            "params" to mapOf(
                "goodsId" to request.goodsId(),
                "shopPrice" to price,
                "shopEarnPrice" to try { when(val it = request.infoMap[price]){ is String -> it.toDouble(); is Number -> it.toDouble(); else -> 0.0  } }catch (e: Exception){ 0.0 })),
            null
        )
        // Each item is a map with image, selected, first, selectEvent and preview.
        share(OptionHelper.get(request.data["images"], "imageList") as List<Map<String, Any?>>?)
    }

}
