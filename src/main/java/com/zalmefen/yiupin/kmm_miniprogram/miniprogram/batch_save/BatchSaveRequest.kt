/*
 * Turns a batch-share response into display-ready goods entries, and posts the request that
 * fetches it. startRequest sends the ids found under the params' "list" entry as goodsIds, with
 * needPlatformPrice set to true. convertData walks the response's data list and reads each item's
 * link, extra and goodsFrontView fields. It formats the prices, fills in fallbacks and returns one
 * map per item, keyed by the goods id as text.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.batch_save

import ch.qos.logback.core.util.get
import ch.qos.logback.core.util.isFalse
import ch.qos.logback.core.util.isTrue
import ch.qos.logback.core.util.kmmListOf
import ch.qos.logback.core.util.kmmMapOf
import ch.qos.logback.core.util.toJson
import ch.qos.logback.core.util.OptionHelper
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.BaseRequest
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataReceiver
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.RequestBuilder

class BatchSaveRequest(
    dataReceiver: IDataReceiver<Map<String, Any?>>
) : BaseRequest<Map<String, Any?>>("batch_save", dataReceiver) {

    override fun convertData(model: NetModel, data: Map<*, *>?): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        // A null response, or a data field that is not a list, gives an empty map instead of an
        // error.
        data ?: return map
        val list = data["data"] as? List<*> ?: return map
        list.forEach { goodsAny ->
            val info = mutableMapOf<String, Any?>()
            if (goodsAny != null) {
                info["link"] = goodsAny["link"] ?: ""
                info["extra"] = goodsAny["extra"]
            }
            // When goodsFrontView is missing it becomes an empty map, so every goods field below
            // reads as null and takes its fallback.
            val goods = (goodsAny?.let { it["goodsFrontView"] } as Map<*, *>?) ?: emptyMap<Any, Any>()
            // Keep at most two decimals, then strip trailing zeros and a dangling dot
            var price = (goods["shopPrice"] ?: "").toString()
            val index = price.indexOf(".")
            if (index > -1) {
                // Prices are cut, not rounded, to two decimals: "19.9950" becomes "19.99",
                // "19.5000" becomes "19.5" and "10.00" becomes "10".
                var eIndex = index + 3
                if (eIndex < price.length) {
                    price = price.substring(0, eIndex)
                }
                price = price.replace("0+?\$".toRegex(), "").replace("[.]\$".toRegex(), "")
            }

            info["goodsId"] = goods["goodsId"]
            // When bar is absent, a fixed image URL is used instead.
            info["bar"] = goods["bar"]
                ?: "https://gw.alicdn.com/imgextra/i3/O1CN01YGl2ZI1WwidYCJMEb_!!6000000002853-2-tps-1496-128.png"
            info["platformEarnPrice"] = goods["platformEarnPrice"]
            info["mainImage"] = goods["mainPic"]
            info["image"] = goods["mainPic"]
            info["price"] = price
            info["platformPrice"] = goods["platformPrice"]
            // marketPrice is cut to two decimals the same way as shopPrice; when it is absent, sub
            // is an empty string.
            info["sub"] = (goods["marketPrice"]?.toString()?.let {
                var subPrice = it
                val subIndex = it.indexOf(".")
                if (subIndex > -1) {
                    var subEIndex = subIndex + 3
                    if (subEIndex < it.length) {
                        subPrice  = it.substring(0, subEIndex)
                    }
                    subPrice  = subPrice.replace("0+?\$".toRegex(), "").replace("[.]\$".toRegex(), "")
                }
                subPrice
            }) ?: ""
            info["msg"] = goods["tenDesc"] ?:""
            info["detail"] = goods["title"] ?:""
            info["brand"] = goods["brandImageUrl"] ?:""
            info["tagIcon"] = goods["flagImageUrl"] ?:""
            // For example, brandNationality "A" with crossBorderDesc "B" gives "A | B"; with
            // neither field the text is empty.
            info["tagText"] =
                "${goods["brandNationality"] ?:""}${if(goods["crossBorderDesc"] != null) " | ${goods["crossBorderDesc"]}" else ""}"
            (goods["goodsActivityView"] as? Map<*, *>)?.let {
                info["infoText"] = it["subInfo"]
            }
            // Only mainImage falls back, to the first element of materialItem.elements or else of
            // mainPics; image keeps the possibly null mainPic.
            if (info["mainImage"] == null) {
                var picList: Any? = (goods["materialItem"] as? Map<*, *>)?.get("elements") ?: goods["mainPics"]
                if (picList != null && picList is List<*> && picList.isNotEmpty()) {
                    info["mainImage"] = picList?.get(0)
                }
            }



            // Items that share a goods id overwrite each other, so the result holds at most one
            // entry per id.
            map[goods["goodsId"].toString()] = info
        }
        return map
    }

    override fun startRequest(params: Map<String, Any?>?) {
        // Without params or a list entry, no request is sent.
        params ?: return
        val goods = params["list"] ?: return
        RequestBuilder()
            .withPath("/api/singleGoods/batchShare")
            .withMethod("post")
            .also { builder ->
                builder.params = mapOf(
                    "goodsIds" to goods,
                    "needPlatformPrice" to true
                ).toJson()
            }
            .withCallBack(this)
            .build()
            .startRequest()
    }

}
