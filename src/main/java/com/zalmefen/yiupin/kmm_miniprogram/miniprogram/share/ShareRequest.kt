/*
 * Drives a goods share page. startRequest posts the share request with the goods ids and the shop
 * owner id. convertData turns a response carrying link and goodsFrontView into four sections of
 * data: title for the price editor, content for the copy text, images, and selection for the
 * poster templates. extra, infoMap and taxMap are shared state: flat template values, and earnings
 * and tax info cached by price. requestCommission, fixTaxInfo and doShareImages post follow-up
 * requests whose listeners read and change this same state, and they take goodsId and skuId from
 * extra, which only startRequest sets.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.share

import ch.qos.logback.core.util.get
import ch.qos.logback.core.util.isFalse
import ch.qos.logback.core.util.isTrue
import ch.qos.logback.core.util.kmmListOf
import ch.qos.logback.core.util.kmmMapOf
import ch.qos.logback.core.util.toJson
import ch.qos.logback.core.util.OptionHelper

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.NativeApi
import com.zalmefen.yiupin.kmm.platform_apis.log.ILog
import com.zalmefen.yiupin.kmm.platform_apis.model.ILocalData
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel
import com.zalmefen.yiupin.kmm.platform_apis.router.IRouter
import com.zalmefen.yiupin.kmm.platform_apis.toast.IToast
import com.zalmefen.yiupin.kmm.platform_apis.toast.ShowToastOption
import com.zalmefen.yiupin.kmm.platform_apis.user.IUser
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataReceiver
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataRequestListener
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.OldBaseRequest
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.RequestBuilder

import kotlin.math.roundToInt

class ShareRequest(key: String, dataReceiver: IDataReceiver<Map<String, Any?>>) : OldBaseRequest(key,  dataReceiver
){


    /**
     * Set from needTaxFee in the share response; fixTaxInfo does nothing while it is false.
     */
    var needTaxFee = false
    /**
     * Flat values for the share template, such as link, prices, texts, images and templateKey,
     * plus goodsId and skuId from startRequest.
     */
    val extra = mutableMapOf<String, Any?>()
    /**
     * Sections keyed title, content, images and selection; convertData returns this same map, and
     * the listeners edit title in place.
     */
    val data = mutableMapOf<String, MutableMap<String, Any?>>()
    /**
     * Earnings keyed by shop price, filled by convertData and by commission replies, and read by
     * ImagesShareListener; equal Double values share one entry.
     */
    val infoMap = mutableMapOf<Double,Any?>()
    /**
     * Tax info keyed by price, so a price already answered is not asked again.
     */
    val taxMap = mutableMapOf<Double,Any?>()



    /**
     * Poster template choices in fixed order; index 0 is the default when no choice is stored, and
     * filter decides whether an option is offered at all.
     */
    val selections = mutableListOf(
        Option("四图", filter = {
            OptionHelper.get(data["images"], "imageList")?.let {
                // Offered only when the image list has at least four entries; a missing list gives
                // false.
                it is List<*> && it.count() >= 4
            }?: false
        }) {
            extra["templateKey"] = "yp_share_item_image"
            OptionHelper.get(data["images"], "imageList")?.let {
                // The entries at indexes 1, 2 and 3, which are the second to fourth images, become
                // extra imageList as URL strings; an item without image gives an empty string.
                if (it is List<*> && it.count() >= 4) {
                    // entries that are not maps are skipped
                    extra["imageList"] = (1 until  4).mapNotNull { index ->
                        (it[index] as? Map<String,Any?>)?.let { item ->
                            item["image"]?.toString() ?: ""
                        }
                    }
                }
            }
        },
        Option("单图", filter = { true }, action = {
            extra["templateKey"] = "yp_share_item_image"
            extra.remove("imageList")
        })
    )


    /**
     * Fills extra, caches price and tax info and notifies the native side, then rebuilds every
     * section of data and returns it.
     */
    override fun convertData(model: NetModel, map: Map<*, *>?) : Map<String, Any?> {

        // With a null response, link and extra keep whatever an earlier call stored.
        map?.let {
            extra["link"] = OptionHelper.get(map, "link")?:""
            extra["extra"] = OptionHelper.get(map, "extra")
        }

        (CommonApi.apiMap[ILog::class] as? ILog)?.error("share ShareRequest convertData link = ${extra["link"]}")
        val data = (map?.let { OptionHelper.get(it, "goodsFrontView") }?: emptyMap<String, Any?>()) as Map<String,Any?>
        // Only a Boolean true counts; a string true does not.
        val isInActivity = data["isInActivity"] == true

        // prices are cut to two decimals and trailing zeros are dropped
        var shopPrice = data["shopPrice"]?.toString()?: ""
        // E.g. 12.3456 becomes 12.34, 12.50 becomes 12.5 and 12.00 becomes 12. Text without a dot,
        // like 100, is left alone so its zeros stay. The same steps repeat below for every shown
        // price.
        shopPrice.indexOf(".").let {
            if (it > -1) {
                shopPrice = if (it + 3 < shopPrice.length) shopPrice.substring(0, it + 3) else shopPrice
                shopPrice = shopPrice.replace("0+?$".toRegex(), "")
                shopPrice = shopPrice.replace("[.]$".toRegex(), "")
            }
        }

        val shopPriceDouble = try { shopPrice.toDouble() }catch (e: Exception){ 0.0 }

        needTaxFee = OptionHelper.isTrue(data["needTaxFee"])

        // Caches the tax fields sent with the goods under the cut price, so fixTaxInfo finds them
        // without a request.
        taxMap[shopPriceDouble] = OptionHelper.kmmMapOf("taxPrice" to data["taxPrice"], "taxTitle" to data["taxTitle"])
        fixTaxInfo(shopPriceDouble)
        extra["original"] = data
        extra["bar"] =
            data["bar"] ?: "https://gw.alicdn.com/imgextra/i3/O1CN01YGl2ZI1WwidYCJMEb_!!6000000002853-2-tps-1496-128.png"
        extra["platformEarnPrice"] = data["platformEarnPrice"]
        extra["mainImage"] = data["mainPic"]
        // Cut shop price text; replaced below by the activity price while the goods are in an
        // activity.
        extra["price"] = shopPrice
        extra["platformPrice"] = data["platformPrice"]
        var marketPrice = data["marketPrice"]?.toString()
        marketPrice?.indexOf(".")?.let {
            if (it > -1) {
                marketPrice = if (it + 3 < marketPrice!!.length) marketPrice!!.substring(0, it + 3) else marketPrice
                marketPrice = marketPrice!!.replace("0+?$".toRegex(), "")
                marketPrice = marketPrice!!.replace("[.]$".toRegex(), "")
            }
        }
        extra["sub"] = marketPrice?: ""
        extra["msg"] = data["tenDesc"] ?: ""
        extra["detail"] = data["title"]?: ""
        extra["brand"] = data["brandImageUrl"]?: ""
        extra["tagIcon"] = data["flagImageUrl"]?: ""
        // E.g. nationality X with crossBorderDesc Y gives X | Y; with no desc it is only X.
        extra["tagText"] = "${data["brandNationality"]?: ""}${if (data["crossBorderDesc"] != null) " | ${data["crossBorderDesc"]}" else ""}"
        (data["goodsActivityView"] as? Map<String, Any?>)?.let {
            extra["infoText"] = OptionHelper.get(it, "subInfo")
            extra["ruleText"] = OptionHelper.get(it, "inviteRuleDesc")

            // Only when isInActivity is true and goodsActivityView is a map does a non-null
            // activity price replace extra price.
            if (isInActivity){
                var activityPrice = OptionHelper.get(it, "activityPrice")?.toString()
                activityPrice?.indexOf(".")?.let {
                    if (it > -1) {
                        activityPrice = if (it + 3 < activityPrice!!.length) activityPrice!!.substring(0, it + 3) else activityPrice
                        activityPrice = activityPrice?.replace("0+?$".toRegex(), "")
                        activityPrice = activityPrice?.replace("[.]$".toRegex(), "")
                    }
                }

                activityPrice?.let {
                    extra["price"] = it
                }
            }
        }

        // Unlike shopPriceDouble, this parses the raw shop price without cutting it; it keys
        // infoMap and drives defaultTip.
        val price = try { when(val price = data["shopPrice"]){ is String -> price.toDouble(); is Number -> price.toDouble(); else -> 0.0  } }catch (e: Exception){ 0.0 }
        val earn = try { when(val earn = data["shopEarnPrice"]){ is String -> earn.toDouble(); is Number -> earn.toDouble(); else -> 0.0  } }catch (e: Exception){ 0.0 }

        // Caches the earnings at the current price, then sends the goods id, the cut price and the
        // earnings to the native side as eventUpdateGoods.
        infoMap[price] = earn
        (CommonApi.apiMap[NativeApi::class] as? NativeApi)?.callMethod(mapOf(
            "action" to "eventUpdateGoods",
            "params" to mapOf(
                "goodsId" to goodsId(),
                "shopPrice" to try { shopPrice.toDouble() }catch (e: Exception){ 0.0 },
                "shopEarnPrice" to earn)),
            null
        )

        val mapOf = OptionHelper.kmmMapOf()
        val notStandardPrice = try { when(val it = data["platformPrice"]){ is String -> it.toDouble(); is Number -> it.toDouble(); else -> 0.0  } }catch (e: Exception){ 0.0 }
        // True when the price is fixed or untouched: the goods are in an activity, the shop price
        // is missing or zero, or it equals platformPrice. E.g. shopPrice 19.9 with platformPrice
        // 19.9 gives true, so the title shows the platform earnings and an empty edit field.
        val defaultTip =
            isInActivity || data["shopPrice"] == null || ((price ?:0.0) == 0.0) || (price == notStandardPrice)

        // E.g. platformPrice 19.9 and maxPlusPrice 10.05 give 1990 + 1005 = 2995 cents, a maximum
        // of 29.95.
        val activityPlusMaxPrice = try { when(val it = data["maxPlusPrice"]){ is String -> it.toDouble(); is Number -> it.toDouble(); else -> 0.0  } }catch (e: Exception){ 0.0 }
        // summed in cents to avoid floating point drift
        val max = (notStandardPrice * 100).roundToInt() + (activityPlusMaxPrice * 100).roundToInt()
        mapOf["goodsId"] = extra["goodsId"]
        mapOf["skuId"] = extra["skuId"]
        // The tip is shown only for activity goods; its text falls back to a fixed message when
        // activityDesc is missing.
        mapOf["showTips"] = isInActivity
        mapOf["tips"] = data["activityDesc"]?: "该商品为活动商品，无法自定义零售价"
        mapOf["isDefault"] = defaultTip

        var platformEarnPrice = data["platformEarnPrice"]?.toString()
        platformEarnPrice?.indexOf(".")?.let {
            if (it > -1) {
                platformEarnPrice = if (it + 3 < platformEarnPrice!!.length) platformEarnPrice!!.substring(0, it + 3) else platformEarnPrice
                platformEarnPrice = platformEarnPrice!!.replace("0+?$".toRegex(), "")
                platformEarnPrice = platformEarnPrice!!.replace("[.]$".toRegex(), "")
            }
        }

        mapOf["defaultTip"] = "赚¥${platformEarnPrice}"
        // customTip and editText below are empty in the default case; otherwise they show the
        // goods' own earnings and the cut shop price.
        mapOf["customTip"] = if (defaultTip) "" else {
            var shopEarnPrice = data["shopEarnPrice"]?.toString()
            shopEarnPrice?.indexOf(".")?.let {
                if (it > -1) {
                    shopEarnPrice = if (it + 3 < shopEarnPrice!!.length) shopEarnPrice!!.substring(0, it + 3) else shopEarnPrice
                    shopEarnPrice = shopEarnPrice?.replace("0+?$".toRegex(), "")
                    shopEarnPrice = shopEarnPrice?.replace("[.]$".toRegex(), "")
                }
            }
            "赚¥$shopEarnPrice"
        }
        // Numeric bounds of the price range: max from the cent sum, min the platform price.
        mapOf["max"] = max / 100.0
        mapOf["min"] = notStandardPrice

        // The Double text of both bounds is cut the same way, so the example above gives the
        // holder 19.9-29.95, and 20.0 would become 20.
        var min = notStandardPrice.toString()
        min.indexOf(".")?.let {
            if (it > -1) {
                min = if (it + 3 < min.length) min.substring(0, it + 3) else min
                min = min.replace("0+?$".toRegex(), "")
                min = min.replace("[.]$".toRegex(), "")
            }
        }
        var mx = (max / 100.0).toString()
        mx.indexOf(".")?.let {
            if (it > -1) {
                mx = if (it + 3 < mx.length) mx.substring(0, it + 3) else mx
                mx = mx.replace("0+?$".toRegex(), "")
                mx = mx.replace("[.]$".toRegex(), "")
            }
        }

        mapOf["holder"] = "$min-$mx"


        var platformPrice = data["platformPrice"]?.toString()
        platformPrice?.indexOf(".")?.let {
            if (it > -1) {
                platformPrice = if (it + 3 < platformPrice!!.length) platformPrice!!.substring(0, it + 3) else platformPrice
                platformPrice = platformPrice!!.replace("0+?$".toRegex(), "")
                platformPrice = platformPrice!!.replace("[.]$".toRegex(), "")
            }
        }

        mapOf["price"] = platformPrice.toString()
        // CommissionListener and fixTaxInfo parse this text and act on a reply only while it
        // equals the reply's price.
        mapOf["editText"] = if (defaultTip) "" else {
            var shopPrice = data["shopPrice"]?.toString()
            shopPrice?.indexOf(".")?.let {
                if (it > -1) {
                    shopPrice = if (it + 3 < shopPrice!!.length) shopPrice!!.substring(0, it + 3) else shopPrice
                    shopPrice = shopPrice?.replace("0+?$".toRegex(), "")
                    shopPrice = shopPrice?.replace("[.]$".toRegex(), "")
                }
            }
            shopPrice.toString()
        }
        // The rule page link carries the goods id; jumpUrl wraps it in a GlobalToUrlEvent.
        val url =
            "http://m.shop.example/shopkeeper/rules/index.html?ruleKey=youpin_addPriceLayer_profitCalculation_H5&goodsId=${extra["goodsId"]}"

        mapOf["jumpUrl"] = OptionHelper.kmmMapOf("type" to "GlobalToUrlEvent", "params" to OptionHelper.kmmMapOf("url" to url))




        // Stored in the shared map that replies to requestCommission and fixTaxInfo later read and
        // change.
        this.data["title"] = mapOf

        val materialItem = (data["materialItem"] as Map<String, Any?>?) ?: emptyMap()
        val contentMap = OptionHelper.kmmMapOf()
        // A missing local data api or stored flag means no short link.
        val showShortLink = (CommonApi.apiMap[ILocalData::class] as? ILocalData)?.let {
            OptionHelper.isTrue(it.getData("show_short_link", false))
        } ?: false
        // Copy text prefers the material content, then the goods title. The edit text gets the
        // order link appended after a separator line only when short links are enabled.
        val content = materialItem["content"] ?: extra["detail"] ?: ""
        val shortLink = extra["link"] ?: ""
        val editText = if (showShortLink) "$content\n------------------------\n下单链接：$shortLink" else content
        contentMap["text"] = content
        contentMap["editText"] = editText
        contentMap["shortLink"] = shortLink
        contentMap["enabledLink"] = showShortLink
        this.data["content"] = contentMap

        val imagesMap = OptionHelper.kmmMapOf()
        val imageList = OptionHelper.kmmListOf()
        // The main image goes first, then the material elements or, without them, mainPics;
        // non-string and repeated URLs are skipped.
        val images = mutableListOf<String>()
        (extra["mainImage"] as? String)?.let {
            images.add(it)
        }
        (materialItem["elements"] ?: data["mainPics"])?.let {
            (it as? List<*>)?.let {list ->
                if (!list.isNullOrEmpty()){
                    list.forEach {url ->
                        if (url is String && !images.contains(url)) {
                            images.add(url)
                        }
                    }
                }
            }
        }
        // With no image at all, the user gets a toast, the page navigates back, and images holds
        // an empty map.
        if (images.isNotEmpty()){
            extra["image"] = images[0]

            images.forEachIndexed { index, it ->

                val item = OptionHelper.kmmMapOf()
                item["image"] = it
                item["selected"] = index == 0
                item["first"] = index == 0

                // Select carries the image index and preview carries the whole URL list with the
                // index as text; both report position index + 1 for tracking.
                val selectEvent = OptionHelper.kmmMapOf()
                selectEvent["type"] = "DXSelectImageEvent"
                selectEvent["params"] = OptionHelper.kmmMapOf().apply { putAll(mapOf("index" to index)) }
                selectEvent["monitor"] = mapOf(
                    "UT_event" to "select-image", "UT_spmC" to "picarea", "UT_spmD" to "${index + 1}"
                )
                val previewEvent = OptionHelper.kmmMapOf()
                previewEvent["type"] = "PreviewEvent"
                previewEvent["params"] = OptionHelper.kmmMapOf().apply {
                    putAll(mapOf("imgUrls" to images, "position" to "$index"))
                }
                previewEvent["monitor"] = mapOf(
                    "UT_event" to "preview-image", "UT_spmC" to "picarea", "UT_spmD" to "${index + 1}"
                )
                item["selectEvent"] = selectEvent
                item["preview"] = previewEvent
                imageList.add(item)
            }
            imagesMap["imageList"] = imageList
        } else {
            (CommonApi.apiMap[IToast::class] as? IToast)?.showToast(ShowToastOption("缺少图片素材，请稍后再试！"))
            ((CommonApi.apiMap[IRouter::class] as? IRouter)?.let {
                it.navigateBack()
            })
        }
        this.data["images"] = imagesMap

        // Must run after data images is set, because the option filters read it. With no stored
        // choice, the four-image option is tried when it passes its filter, else the single image.
        val selection = ((CommonApi.apiMap[ILocalData::class] as? ILocalData)?.getData("playbill_model", null)?: (if (selections[0].filter()) "四图" else "单图")).toString()
        // Running the chosen option's action also sets extra templateKey and, for the four-image
        // option, extra imageList.
        this.data["selection"] = selectionInfo(selection)

        // Returns the live data map itself, so later edits by the listeners change what the
        // receiver got.
        return this.data
    }



    /**
     * Asks for the earnings at this price; CommissionListener caches them in infoMap and shows
     * them in the title while the price is still the one being edited.
     */
    fun requestCommission(price: Double, min: Double) {
        // Both prices go as Double text, e.g. 12.5 and 19.9; a missing skuId is sent as an empty
        // string.
        val params = mapOf("goodsId" to extra["goodsId"], "skuId" to (extra["skuId"] ?: ""),
            "price" to price.toString(), "minPrice" to min.toString())
        RequestBuilder()
            .withPath("/api/shop/goods/commission")
            .withMethod("post")
            .apply { this.params = OptionHelper.toJson(params) }
            .withCallBack(CommissionListener(this, price))
            .build()
            .startRequest()
    }

    /**
     * Saves the edited shop price of the goods, then hands the share images to share, or null when
     * the price could not be saved (ImagesShareListener).
     */
    fun doShareImages(share: (List<Map<String, Any?>>?) -> Unit) {
        // Sends the text in extra price, the cut shop price or the activity price, as the new shop
        // price.
        val params = mapOf("goodsId" to extra["goodsId"], "skuId" to (extra["skuId"] ?: ""),
            "shopPrice" to (extra["price"] ?: ""))
        RequestBuilder()
            .withPath("/api/shop/goods/upsert")
            .withMethod("post")
            .apply { this.params = OptionHelper.toJson(params) }
            .withCallBack(ImagesShareListener(this, share))
            .build()
            .startRequest()
    }

    /**
     * Merges the tax info for this price into extra original: from taxMap when cached, else from a
     * getGoodsTaxFee reply.
     */
    fun fixTaxInfo(price: Double){
        if (!needTaxFee) return

        val tax = taxMap[price]
        if (tax is Map<*, *>) {
            (extra["original"] as? MutableMap<Any?,Any?>)?.putAll(tax)
        } else {
            val params = mapOf("goodsId" to extra["goodsId"], "skuId" to (extra["skuId"]?: ""),"taxCalPrice" to price.toString())
            RequestBuilder()
                .withPath("/api/shop/goods/getGoodsTaxFee")
                .withMethod("post")
                .apply { this.params = OptionHelper.toJson(params) }
                .withCallBack(object : IDataRequestListener{
                    override fun failed(errorModel: NetErrorModel) {
                        (CommonApi.apiMap[ILog::class] as? ILog)?.error(
                            "ShareRequest request failed ," +
                                    "path = /api/shop/goods/getGoodsTaxFee, " +
                                    "errorModel = $errorModel")
                    }

                    override fun success(
                        model: NetModel,
                        map: Map<*, *>?
                    ) {
                        (map?.let { OptionHelper.get(map,"data") } as? Map<String, Any?>)?.let {
                            // The reply is cached for its price whatever the edit field holds, but
                            // it is merged into extra original only while the title's edit text
                            // still parses to that price.
                            taxMap[price] = it
                            data["title"]?.let { title ->
                                val value = try { when(val it = title["editText"]){ is String -> it.toDouble(); is Number -> it.toDouble(); else -> 0.0  } }catch (e: Exception){ 0.0 }
                                if (value == price) {
                                    (extra["original"] as? MutableMap<Any?,Any?>)?.let { info ->
                                        info.putAll(it)
                                    }
                                }
                            }
                        }
                    }

                }).build().startRequest()

        }

    }



    /**
     * link gives the short link, and content gives the edit text, which already contains the link
     * when short links are on; any other type or missing content gives an empty string.
     */
    fun getCopyTextByType(type: String): String {
        return when (type) {
            "link" -> data["content"]?.let { it["shortLink"]?.toString() } ?: ""
            "content" -> data["content"]?.let { it["editText"]?.toString() } ?: ""
            else -> ""
        }
    }

    fun goodsId(): String {
        return extra["goodsId"]?.let { it.toString() } ?: ""
    }

    /**
     * Lists only options whose filter passes, and marks the one whose text equals id and runs its
     * action. E.g. with five images and id 四图, both options are listed and the first is chosen.
     * With two images only 单图 is listed, so a stored 四图 selects nothing and no action runs.
     */
    fun selectionInfo(id: String): MutableMap<String, Any?> {
        return OptionHelper.kmmMapOf().apply {
            val list = OptionHelper.kmmListOf()
            var selectedId: String? = null
            // the tracking position counts every option, also the filtered ones
            selections.forEachIndexed { index, option ->
                if (option.filter()) {
                    val isSelected = option.text == id
                    if (isSelected) {
                        option.action()
                        selectedId = option.text
                    }
                    val event = OptionHelper.kmmMapOf()
                    event["type"] = "selectPlaybill"
                    event["params"] = OptionHelper.kmmMapOf().apply { putAll(mapOf("id" to option.text)) }
                    event["monitor"] = mapOf(
                        "UT_event" to "select-playbill", "UT_spmC" to "selectPlaybill", "UT_spmD" to "${index + 1}"
                    )
                    list.add(
                        OptionHelper.kmmMapOf(
                            "isSelected" to isSelected,
                            "text" to option.text,
                            "event" to event
                        )
                    )
                }
            }
            // The picker is shown, and the choice saved as playbill_model, only when more than one
            // option is offered.
            val show = list.count() > 1
            if (show && selectedId != null) {
                (CommonApi.apiMap[ILocalData::class] as? ILocalData)?.saveData("playbill_model", selectedId)
            }
            this["showSelection"] = show
            this["selections"] = list
        }
    }

    /**
     * Posts the share request only for non-empty params and passes itself as the callback.
     */
    override fun startRequest(params: Map<String, Any?>?) {

        params?.let {
            if (it.isNotEmpty()){
                extra["goodsId"] = params["goodsId"]
                extra["skuId"] = params["skuId"]

                val userInfo = OptionHelper.kmmMapOf()
                (CommonApi.apiMap[IUser::class] as? IUser)?.user?.let {
                    userInfo.putAll(it)
                    // shopOwnerType is turned to text, but only shopOwnerId is sent; without a
                    // user it is an empty string.
                    userInfo["shopOwnerType"] = it["shopOwnerType"]?.toString()
                }
                val uid = userInfo["shopOwnerId"]?.let { it.toString() } ?: ""

                val newParams = mutableMapOf<String,Any?>("shopOwnerId" to uid)
                // Every non-null param except pageKey is sent as text after shopOwnerId is set, so
                // a shopOwnerId param overrides the user's.
                params.forEach { (key, any) ->
                    if (any != null && key != "pageKey") {
                        newParams[key] = any.toString()
                    }
                }

                RequestBuilder()
                    .withPath("/api/singleGoods/share")
                    .withMethod("post")
                    .apply { this.params = newParams }
                    .withCallBack(this)
                    .build().startRequest()
            }
        }
    }

    companion object

}
