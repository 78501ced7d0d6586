/*
 * Drives a share screen that lets the user pick a retail price, edit share text, choose images and
 * save them for sharing. SharePage wraps a BasePage whose onLoad stores the IContext and starts a
 * ShareRequest with the page query. The page also receives that request's results through
 * receiveData and requestFailed, which forward them to the context. handleEvent edits the
 * request's data and extra maps in place, then pushes the data back to the view through the
 * request's dataReceiver. createPlaybill reads the current extra["price"], so events that change
 * the price must run before a playbill is built.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.share

import ch.qos.logback.core.util.get
import ch.qos.logback.core.util.isFalse
import ch.qos.logback.core.util.isTrue
import ch.qos.logback.core.util.kmmListOf
import ch.qos.logback.core.util.kmmMapOf
import ch.qos.logback.core.util.toJson
import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.Native
import com.zalmefen.yiupin.kmm.platform_apis.keyboard.IKeyboard
import com.zalmefen.yiupin.kmm.platform_apis.log.ILog
import com.zalmefen.yiupin.kmm.platform_apis.model.ILocalData
import com.zalmefen.yiupin.kmm.platform_apis.page.BasePage
import com.zalmefen.yiupin.kmm.platform_apis.page.IContext
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.router.IRouter
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateBackOption
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateToOption
import com.zalmefen.yiupin.kmm.platform_apis.toast.IToast
import com.zalmefen.yiupin.kmm.platform_apis.toast.ShowToastOption
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataReceiver
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.util.MathUtil

import jsonext.toJsonElement
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray

/**
 * Acts as the data receiver for its own ShareRequest, so load results arrive in receiveData and
 * failures in requestFailed below.
 */
class SharePage : IDataReceiver<Map<String, Any?>> {

    /**
     * Built with "share_goods" and this page as its receiver; every event handler below reads and
     * mutates this request's data, extra and infoMap.
     */
    val request = ShareRequest("share_goods", this)

    /**
     * The page lifecycle and event callbacks are attached here at construction, before the host
     * calls onLoad.
     */
    val page = BasePage().apply {
        pageName = { "sharePage" }
        // The query arrives untyped and is only used when it is a Map; it is then cast unchecked
        // to Map<String, Any?>.
        onLoad = { ctx, query ->
            context = ctx
            context?.run {
                // Pull-to-refresh, load-more and the loading indicator are switched off before the
                // first request starts.
                enableRefresh(false)
                enableLoadMore(false)
                showLoading(false)
                // The reload handler captures the same query, so a retry after showNoNetwork
                // repeats the original request unchanged.
                setOnReloading {
                    if (query is Map<*, *>) {
                        request.startRequest(query as Map<String, Any?>)
                    }
                }
            }
            if (query is Map<*, *>) {
                request.startRequest(query as Map<String, Any?>)
            }
        }
        // Clearing context makes every later context?. call a no-op, so request callbacks that
        // arrive after unload do not touch a dead view.
        onUnload = {
            unload = true
            context = null
            Native.callMethod("clearCache", mapOf(Pair("flag", request.goodsId())))
        }
        // An "onChanged" event comes from text inputs and is routed by its "tag"; any other event
        // with Map params is routed by its "type" entry.
        handleEvent = { ctx, eventType, eventParams ->
            if (eventType == "onChanged") {
                // Both text and tag must be Strings, or the change is dropped.
                val txt = eventParams.get("text")
                val tag = eventParams.get("tag")
                if (txt is String && tag is String) {
                    request.run {
                        when (tag) {
                            "yp_share_price_set" -> {
                                val obj = data["title"]
                                // Only a real change is processed, so an echo of the same text
                                // does not rerun validation or the commission lookup.
                                if (obj != null && obj["editText"] != txt) {
                                    obj["editText"] = txt
                                    obj["isDefault"] = false
                                    val title = data["title"]
                                    if (title != null) {
                                        val editText = title["editText"]
                                        // A missing or non-numeric bound reads as 0.0, so a
                                        // missing max makes every positive price invalid.
                                        val max = title["max"].toDoubleOrZero()
                                        val min = title["min"].toDoubleOrZero()

                                        if (editText is String && editText.isNotEmpty()) {
                                            val price = editText.toDoubleOrNull()
                                            if (price != null) {
                                                // With min 10 and max 20, input "25" sets the
                                                // above-maximum tip and invalid, then still updates
                                                // selection and pushes the data.
                                                if (price > max) {
                                                    title["customTip"] = "大于最高零售价"
                                                    title["invalid"] = true
                                                } else if (price < min) {
                                                    title["customTip"] = "小于最低零售价"
                                                    title["invalid"] = true
                                                } else {
                                                    // Only an in-range price becomes extra["price"],
                                                    // trimmed to at most two decimals, e.g. 12.5 gives
                                                    // "12.5".
                                                    fixTaxInfo(price)
                                                    extra["price"] = price.toString().trimPrice()
                                                    // infoMap caches the commission per price; null
                                                    // means the price has never been asked for.
                                                    if (infoMap[price] == null) {
                                                        // Mark as pending until the commission arrives
                                                        infoMap[price] = -1.0
                                                        requestCommission(price, min)
                                                        // return@run exits only the request.run block, so
                                                        // selection is not updated and nothing is pushed
                                                        // until the commission request answers.
                                                        return@run
                                                    } else {
                                                        // A value above zero is a known commission and is
                                                        // shown as the earnings tip.
                                                        val p = infoMap[price].toDoubleOrZero()
                                                        if (p > 0) {
                                                            title["customTip"] = "赚¥${p}"
                                                            title["invalid"] = false
                                                        } else {
                                                            // A cached -1.0 or a zero means the commission is
                                                            // still pending or not positive, so the view is left
                                                            // as it is.
                                                            return@run
                                                        }
                                                    }
                                                }
                                            } else {
                                                // Text that does not parse as a number only shows a
                                                // toast; the stored editText keeps the bad text and
                                                // nothing is pushed.
                                                CommonApi.getApi(IToast::class)?.showToast(
                                                    ShowToastOption("请输入价格数字")
                                                )
                                                return@run
                                            }
                                        } else {
                                            // An empty field is treated as valid with zero
                                            // earnings.
                                            title["customTip"] = "赚¥0"
                                            title["invalid"] = false
                                        }
                                        // The cursor is placed at the end of the current text,
                                        // e.g. "15.5" gives selection 4.
                                        val selection = title["editText"]?.toString()?.length ?: 0
                                        title["selection"] = selection
                                        dataReceiver.receiveData(key, data)
                                    }
                                }
                            }
                            "yp_share_content_edit" -> {
                                // Content edits are stored without calling receiveData, so the
                                // view is not re-rendered while the user types.
                                val obj = data["content"]
                                if (obj != null && obj["editText"] != txt) {
                                    obj["editText"] = txt
                                }
                            }
                        }
                    }
                }
            } else if (eventParams is Map<*, *>) {
                // Other events carry their name in the "type" entry
                val evtType = eventParams.get("type")
                // The preview shows the generated playbill in place of the first image.
                if (evtType == "PreviewEvent") {
                    val params = eventParams.get("params")
                    if (params is Map<*, *>) {
                        context?.showLoading(true, "加载中...")
                        // createPlaybill passes null on failure, so the preview then falls back to
                        // the original first URL.
                        createPlaybill {
                            val urls = (params.get("imgUrls") as List<Any?>)
                            val newUrls: MutableList<Any?> = mutableListOf()
                            // urls[0] is read without a size check, so imgUrls must contain at
                            // least one entry.
                            val playbillUrl = if (it != null) it else urls[0]
                            newUrls.add(0, playbillUrl)
                            if (urls.size > 1) {
                                // For imgUrls [a, b, c] and playbill p, the preview list becomes
                                // [p, b, c].
                                newUrls.addAll(urls.subList(1, urls.size))
                            }
                            context?.endLoading()
                            CommonApi.getApi(IRouter::class)?.navigateTo(
                                NavigateToOption(
                                    "native://m.store.example/image/preview",
                                    mapOf(
                                        Pair(
                                            "imgUrls",
                                            Json.encodeToString(JsonArray(newUrls.map { url -> url.toJsonElement() }))
                                        ),
                                        Pair("position", (params.get("position") ?: 0).toString())
                                    )
                                )
                            )
                        }
                    }
                } else if (evtType == "SharePageEvent") {
                    val params = eventParams.get("params")
                    if (params != null) {
                        val shareType = params.get("shareType")
                        if (shareType != null) {
                            // The share text is copied to the clipboard before the images are
                            // saved, whatever the result of the save.
                            Native.copyContent(request.getCopyTextByType("content"))
                            // This cast smart-casts shareType to String for the callbacks below;
                            // any other type throws here.
                            shareType as String
                            context?.showLoading(true, "保存图片...")
                            // doShare receives the image entries from request.doShareImages; a
                            // null list only stops the loading indicator.
                            fun doShare(list: List<Map<String, Any?>>?) {
                                if (list == null) {
                                    context?.endLoading()
                                    return
                                }
                                // Only selected entries with an image are kept; the one marked
                                // "first" is held back so it can be swapped for a playbill.
                                val images: MutableList<Any?> = mutableListOf()
                                var fPath: Any? = null
                                list.forEach {
                                    if (it["selected"] == true) {
                                        val path = it["image"]
                                        if (path != null) {
                                            // If several selected entries are marked "first", the
                                            // last one wins and the others are dropped.
                                            if (it["first"] == true) {
                                                fPath = path
                                            } else {
                                                images.add(path)
                                            }
                                        }
                                    }
                                }
                                // With a first image, the playbill (or that image if the playbill
                                // fails) is appended after the others before saving.
                                if (fPath != null) {
                                    createPlaybill {
                                        // With images [b, c] and playbill p, the saved list is [b,
                                        // c, p].
                                        images.add(if (it != null) it else fPath!!)
                                        Native.saveImages(images, shareType) {
                                            context?.endLoading()
                                            if (it) {
                                                val ctx = context
                                                // After a successful save, "wx_person" returns to
                                                // the previous page; any other type opens the finish
                                                // dialog with the type in its query.
                                                if (shareType == "wx_person") {
                                                    if (ctx != null) {
                                                        CommonApi.getApi(IRouter::class)?.navigateBack(
                                                            NavigateBackOption(context = ctx)
                                                        )
                                                    }
                                                } else {
                                                    CommonApi.getApi(IRouter::class)?.navigateTo(
                                                        NavigateToOption(
                                                            "https://sp.store.example/native/dialog/share_finish?float=false&type=$shareType"
                                                        )
                                                    )
                                                }
                                            } else {
                                                CommonApi.getApi(IToast::class)?.showToast(
                                                    ShowToastOption("图片保存失败！")
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // Without a first image, the selected images are saved as they
                                    // are, with the same success and failure handling.
                                    Native.saveImages(images, shareType) {
                                        context?.endLoading()
                                        if (it) {
                                            val ctx = context
                                            if (shareType == "wx_person") {
                                                if (ctx != null) {
                                                    CommonApi.getApi(IRouter::class)?.navigateBack(
                                                        NavigateBackOption(context = ctx)
                                                    )
                                                }
                                            } else {
                                                CommonApi.getApi(IRouter::class)?.navigateTo(
                                                    NavigateToOption(
                                                        "https://sp.store.example/native/dialog/share_finish?float=false&type=$shareType"
                                                    )
                                                )
                                            }
                                        } else {
                                            CommonApi.getApi(IToast::class)?.showToast(
                                                ShowToastOption("图片保存失败！")
                                            )
                                        }
                                    }
                                }
                            }

                            // The function reference is the callback, so saving starts only once
                            // the request supplies the image list.
                            request.doShareImages(::doShare)
                        }
                    }
                } else if (evtType == "DXCheckDefaultEvent") {
                    request.run {
                        val title = data["title"]
                        // Switching to the default price only acts when the title is not already
                        // default, so repeated taps change nothing.
                        if (title != null && title["isDefault"] != true) {
                            title["isDefault"] = true
                            title["selection"] = null
                            // The platform price becomes the share price; a missing platformPrice
                            // leaves extra["price"] null.
                            extra["price"] = extra["platformPrice"]?.toString()?.trimPrice()
                            fixTaxInfo(extra["platformPrice"].toDoubleOrZero())
                            dataReceiver.receiveData(key, data)
                            CommonApi.getApi(IKeyboard::class)?.hideKeyboard(null)
                        }
                    }
                } else if (evtType == "DXCheckCustomEvent") {
                    // Switching to a custom price only acts when the default is selected at the
                    // time.
                    request.run {
                        val title = data["title"]
                        if (title != null && title["isDefault"] == true) {
                            title["isDefault"] = false
                            var text = title["editText"]
                            // An empty custom field is seeded with the trimmed minimum, e.g. min
                            // 9.90 gives "9.9".
                            if (text !is String || text.isEmpty()) {
                                text = title["min"]?.toString()?.trimPrice()
                                title["editText"] = text
                            }
                            val length = text?.toString()?.length ?: 0
                            title["selection"] = length
                            val price = (text as String?)?.toDoubleOrNull()
                            if (price != null) {
                                val max = title["max"].toDoubleOrZero()
                                val min = title["min"].toDoubleOrZero()
                                // extra["price"] changes only for an in-range value; otherwise the
                                // previous price stays while the text is still shown.
                                if (price >= min && price <= max) {
                                    extra["price"] = text?.toString()?.trimPrice()
                                }
                            }
                            dataReceiver.receiveData(key, data)
                        }
                    }
                } else if (evtType == "DXSelectImageEvent") {
                    val params = eventParams.get("params")
                    if (params != null) {
                        val index = params.get("index")
                        if (index != null) {
                            // A non-Int index is ignored, and an index outside imageList throws.
                            if (index is Int) {
                                request.run {
                                    val imageMap = data["images"]
                                    if (imageMap != null) {
                                        val imageList = imageMap["imageList"]
                                        if (imageList != null && imageList is List<*>) {
                                            val image = imageList[index]
                                            if (image is MutableMap<*, *>) {
                                                image as MutableMap<String, Any?>
                                                // Toggling treats any value other than true as
                                                // unselected.
                                                image["selected"] = image["selected"] != true
                                                val select = imageList.any {
                                                    it?.get("selected") == true
                                                }
                                                // If the toggle leaves no image selected, it is
                                                // undone and a toast is shown without pushing the
                                                // data.
                                                if (!select) {
                                                    // At least one image has to stay selected
                                                    image["selected"] = true
                                                    CommonApi.getApi(IToast::class)?.showToast(
                                                        ShowToastOption("请至少选择一张图片分享哦")
                                                    )
                                                } else {
                                                    dataReceiver.receiveData(key, data)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (evtType == "DXLinkCheckEvent") {
                    request.run {
                        val content = data["content"]
                        if (content != null) {
                            val text = content["text"] ?: ""
                            val shortLink = content["shortLink"]
                            // enabledLink holds the new state, the inverse of the stored one, so
                            // each event flips the link on or off.
                            val enabledLink = content["enabledLink"] != true
                            // editText is rebuilt from content["text"], so any edits made to
                            // editText are replaced when the link is toggled.
                            val editText = if (enabledLink)
                                "$text\n------------------------\n下单链接：${shortLink}" else text
                            content["enabledLink"] = enabledLink
                            content["editText"] = editText
                            dataReceiver.receiveData(key, data)
                            // The new link state is saved locally under "show_short_link".
                            CommonApi.getApi(ILocalData::class)?.saveData("show_short_link", enabledLink)
                        }
                    }
                } else if (evtType == "DXCopyEvent") {
                    // The "type" entry picks which text getCopyTextByType returns; the toast
                    // appears only when a String "tip" is given.
                    val params = eventParams["params"]
                    if (params != null) {
                        val type = params["type"]
                        if (type is String) {
                            Native.copyContent(request.getCopyTextByType(type))
                            val tip = params["tip"]
                            if (tip is String) {
                                CommonApi.getApi(IToast::class)?.showToast(ShowToastOption(tip))
                            }
                        }
                    }
                } else if (evtType == "selectPlaybill") {
                    // The index for the playbill id comes from the request and is sent to the view
                    // as "selection".
                    val id = eventParams["params"]?.get("id")
                    if (id is String) {
                        val index = request.selectionInfo(id)
                        ctx.setData(mapOf("selection" to index))
                    }
                }
            }
        }
    }

    /**
     * Builds the share poster from extra and hands the result, or null on any failure, to block.
     */
    fun createPlaybill(block: (Any?) -> Unit) {
        request.run {
            val productDic = extra["original"]
            // A fallPrice left from an earlier build is removed first, so it appears only when the
            // current price qualifies.
            extra.remove("fallPrice")
            if (productDic != null) {
                val activityInfo = productDic["goodsActivityView"]
                val activityType = activityInfo?.get("activityType").toString()
                val dailyPrice = activityInfo?.get("dailyPrice")
                val price = extra["price"]
                // A missing activityType stringifies to "null" and matches neither "6" nor "15".
                if ((activityType == "6" || activityType == "15") && dailyPrice != null) {
                    // The drop is dailyPrice minus the current share price; only a positive drop
                    // is added, e.g. 30 and 25 give 5.
                    val f = MathUtil.minus(dailyPrice, price)
                    if (f > 0) {
                        extra["fallPrice"] = f
                    }
                }
            }
            // extra is passed as a whole, so the current price and any fallPrice go into the
            // poster.
            Native.buildPlaybill(true, extra, object : ApiCallBack {
                // block is called before logging, so callers always get an answer even when the
                // build fails.
                override fun onError(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    block(null)
                    CommonApi.getApi(ILog::class)?.error(
                        "SharePage createPlaybill failed ,errorCode = $errorCode, errorMessage = $errorMessage, errorDetails = $errorDetails"
                    )
                }

                // A null result is passed on as null, which callers read as "use the fallback
                // image".
                override fun onResult(result: Any?) {
                    if (result != null) {
                        block(result)
                    } else {
                        block(null)
                    }
                }
            })
        }
    }

    /**
     * Set in onLoad and cleared in onUnload; every use goes through ?. so calls after unload do
     * nothing.
     */
    var context: IContext? = null

    /**
     * Becomes true once onUnload runs.
     */
    var unload = false

    /**
     * The loaded map goes to the view unchanged; the key is not used to tell requests apart.
     */
    override fun receiveData(key: String, data: Map<String, Any?>) {
        context?.endLoading()
        context?.setData(data)
    }

    /**
     * The loading indicator is replaced by the no-network view, whose reload handler was
     * registered in onLoad.
     */
    override fun requestFailed(key: String, errorModel: NetErrorModel) {
        context?.endLoading()
        context?.showNoNetwork()
        val msg = errorModel.msg
        if (msg != null) {
            val sto = ShowToastOption(msg)
            CommonApi.getApi(IToast::class)?.showToast(sto)
        }
        CommonApi.getApi(ILog::class)?.error(
            "SharePage request failed ,path = /api/singleGoods/share, errorModel = $errorModel"
        )
    }
}

// Reads a String or a Number as a Double; anything else or a parse failure gives 0.0.
private fun Any?.toDoubleOrZero(): Double = try {
    when (this) {
        is String -> this.toDouble()
        is Number -> this.toDouble()
        else -> 0.0
    }
} catch (e: Exception) {
    0.0
}

// Cuts a price to two decimals and drops trailing zeros and a trailing dot.
private fun String.trimPrice(): String {
    // Strings without a dot, such as "100", are returned unchanged.
    var s = this
    var i = s.indexOf(".")
    if (i > -1) {
        // The cut keeps two digits after the dot: "12.3456" becomes "12.34", while shorter strings
        // are not cut.
        i += 3
        if (i < s.length) {
            s = s.substring(0, i)
        }
        // Trailing zeros go first, then a bare dot, so "12.50" gives "12.5" and "12.00" gives
        // "12".
        s = s.replace(Regex("0+?$"), "").replace(Regex("[.]$"), "")
    }
    return s
}
