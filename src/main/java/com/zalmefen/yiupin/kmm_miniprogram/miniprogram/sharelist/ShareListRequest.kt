/*
 * Requests a share poster for a goods list and reshapes the server reply for display. startRequest
 * builds the request values, remembers type, and sends them either as a JSON POST or as plain
 * params, depending on the shareListPost switch. The builder is given this request as its
 * callback, and convertData is the override that turns a reply into the result map. convertData
 * fills the shared content map (text, copy text, short link) and returns it together with a copy
 * of the reply data, which gains a QR image item and a formatted activity end time.
 * getCopyTextByType reads content, so it returns text only after convertData has run.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.sharelist

import ch.qos.logback.core.util.isTrue
import ch.qos.logback.core.util.kmmListOf
import ch.qos.logback.core.util.kmmMapOf
import ch.qos.logback.core.util.toJson

import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.NativeApi
import com.zalmefen.yiupin.kmm.platform_apis.log.ILog
import com.zalmefen.yiupin.kmm.platform_apis.model.ILocalData
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataReceiver
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.OldBaseRequest
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.RequestBuilder
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.util.CodeSwitch

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ShareListRequest(key: String, dataReceiver: IDataReceiver<Map<String, Any?>>) : OldBaseRequest(key, dataReceiver) {
    /**
     * Sent as the type param and overwritten by any non-null type value given to startRequest;
     * convertData reads it to pick the QR caption, where "7" selects the activity-details wording.
     */
    var type = "1"
    /**
     * Kept across calls and changed in place by convertData, so the content returned is this same
     * instance and each later reply overwrites its entries.
     */
    var content : MutableMap<String, Any?> = kmmMapOf()
    /**
     * Default template name written into replies that lack a String templateType; a reply that
     * carries one replaces this value for later replies too.
     */
    var templateType  = "yp_kmm_share_list"

    override fun convertData(model: NetModel, map: Map<*, *>?): Map<String, Any?> {
        val data = map?.get("data")
        // A missing or non-map data entry yields an empty result and leaves content untouched.
        if (data == null || data !is Map<*, *>) {
            return mapOf()
        }
        val shortUrl = data.get("link")?.toString() ?: ""
        (CommonApi.apiMap[ILog::class] as? ILog)?.error("share ShareListRequest convertData shortUrl = $shortUrl")
        // Locally stored flag deciding whether the short link is appended to the copyable text and
        // reported as enabledLink.
        val show_short_link = (CommonApi.apiMap[ILocalData::class] as? ILocalData)?.getData("show_short_link", false).isTrue()
        val goodsNum = data.get("description") ?: ""
        // With the flag on, editText is the description, a separator line, a label and the link;
        // with it off, editText is just the description.
        val editText = if (show_short_link) "${goodsNum}\n------------------------\n下单链接：${shortUrl}" else goodsNum
        content["text"] = goodsNum
        content["editText"] = editText
        content["shortLink"] = shortUrl
        content["enabledLink"] = show_short_link
        val listNew: MutableMap<String, Any?> = kmmMapOf()
        // Copied so that entries added below don't change the reply map itself.
        listNew.putAll(data as Map<String, Any>)
        when (val type = listNew["templateType"]) {
            is String -> {
                templateType = type
            }
            else -> {
                listNew["templateType"] = templateType
            }
        }
        val goodsInfos = listNew["checklistGoodsInfos"]
        val newInfos = kmmListOf<Any?>()
        if (goodsInfos is List<*>) {
            newInfos.addAll(goodsInfos)
        }
        // Becomes the last item of checklistGoodsInfos: a caption, plus the image under shortImg
        // when the native QR call reports success.
        val imageInfo = kmmMapOf<String, Any?>()

        (CommonApi.apiMap[NativeApi::class] as? NativeApi)?.callMethod(
            mapOf(
                "action" to "createQRImage",
                "params" to mapOf("link" to shortUrl, "width" to 150, "height" to 150)
            ), object : ApiCallBack {
            override fun onResult(data: Any?) {
                val params = data as? Map<*, *>
                // only a successful result carries the QR image
                if (params?.get("status") == true) {
                    imageInfo["shortImg"] = params?.get("data")
                }
            }

            override fun onError(errorCode: String, message: String?, data: Any?) {
            }
        })

        // This reads the type property, not the when-scoped type above, so it reflects the last
        // startRequest.
        val text = "长按识别二维码\n" + if (type == "7") "查看活动详情" else "查看更多商品"
        imageInfo["text"] = text
        newInfos.add(imageInfo)
        listNew["checklistGoodsInfos"] = newInfos
        val activityDetail = listNew["activityDetail"]
        if (activityDetail is Map<*, *>) {
            val map = kmmMapOf<String, Any?>()
            map.putAll(activityDetail as Map<String, Any>)
            val endTime = map["endTime"]
            // Only a Long endTime is formatted, read as epoch milliseconds and shown as month, day
            // and time in the default time zone; if formatting throws, the raw number is used.
            if (endTime is Long) {
                val endTimeString = kotlin.runCatching {
                    SimpleDateFormat("MM月dd日 HH:mm" , Locale.CHINA).format(Date(endTime))
                }.getOrDefault(endTime.toString())
                map["endTimeString"] = endTimeString
            }
            listNew["activityDetail"] = map
        }
        return mapOf("content" to content, "list" to listNew)
    }
    /**
     * Returns the text to copy for "link" or "content", taken from content as last set by
     * convertData; any other type, or no earlier convertData, gives an empty string.
     */
    fun getCopyTextByType(type: String): String {
        return when (type) {
            "link" -> {
                content["shortLink"]?.toString() ?: ""
            }
            "content" -> {
                content["editText"]?.toString() ?: ""
            }
            else -> {
                ""
            }
        }
    }

    override fun startRequest(map: Map<String, Any?>?) {
        // Null or empty input sends no request.
        if (map.isNullOrEmpty()) return
        var isPost = false
        // Starts from the current type and an id of "-1"; each non-null input value is added as a
        // string, and null values are skipped.
        val params = mutableMapOf<String, Any>("type" to type, "id" to "-1")
        map.forEach {
            val value = it.value ?: return@forEach
            // listId is sent as id unless the input also has id, which then wins; e.g. {listId=5,
            // type=7} sends {type=7, id=5} and sets type to "7".
            if (it.key == "listId") {
                if (!map.containsKey("id")) {
                    params["id"] = value.toString()
                }
                return@forEach
            }
            params[it.key] = value.toString()
            if (it.key == "type") {
                type = value.toString()
            }
        }
        // When the switch is absent, getBoolean returns its default of true, so POST is used.
        if (CodeSwitch.getBoolean("shareListPost", true))
            isPost = true
        if (isPost) {
            // POST sends all params as one JSON body; the other branch passes the map itself.
            val bodyJson = params.toJson()
            (CommonApi.apiMap[ILog::class] as? ILog)?.error("share ShareListRequest startRequest bodyJson = $bodyJson")
            RequestBuilder().apply {
                withPath("/api/appGoodsCollection/buildPosterPost")
                withMethod("post")
                this.params = bodyJson
                withCallBack(this@ShareListRequest)
            }.build()?.startRequest()
        } else {
            RequestBuilder().apply {
                withPath("/api/appGoodsCollection/buildPoster")
                this.params = params
                withCallBack(this@ShareListRequest)
            }.build()?.startRequest()
        }
    }

    companion object

}
