/*
 * Loads a goods collection page by page and keeps the gathered entries, with their selection
 * state, in one shared list. startRequest posts the current offset, id, type and shop flags.
 * convertData appends each returned item whose status is 0 or 1, marked with selected, valid,
 * remind and a SelectItem event, then advances offset and sets noMore. cancelSelected and
 * collectSelection clear or read the selected flags on that list. result packages the list and
 * noMore, plus optional navi and option maps, for the receiver.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.batch_save

import ch.qos.logback.core.util.get
import ch.qos.logback.core.util.isFalse
import ch.qos.logback.core.util.isTrue
import ch.qos.logback.core.util.kmmListOf
import ch.qos.logback.core.util.kmmMapOf
import ch.qos.logback.core.util.toJson
import ch.qos.logback.core.util.OptionHelper
import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel
import com.zalmefen.yiupin.kmm.platform_apis.user.IUser
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.BaseRequest
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataReceiver
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.MDistApiHost
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.RequestBuilder
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.util.CodeSwitch

class GoodsListRequest(
    dataReceiver: IDataReceiver<Map<String, Any?>>
) : BaseRequest<Map<String, Any?>>("goods_list", dataReceiver) {

    /**
     * Entries from every loaded page pile up here; the methods shown only ever append, so each
     * entry's index stays fixed.
     */
    val list: MutableList<Any?> = kmmListOf()

    /**
     * Counts every item received so far, dropped ones included, and is sent as the next page's
     * offset.
     */
    private var offset: Int = 0
    /**
     * Must be assigned before startRequest, which sends it as resourceId; reading it earlier
     * throws.
     */
    lateinit var id: String
        internal set
    internal var type = "1"
    internal var isShop = false
    internal var infoList: Any? = null
    /**
     * Read once at construction from a copy of the current user map; only its shopOwnerId entry is
     * kept, as text.
     */
    private val shopOwnerId = kmmMapOf<String, Any?>().apply {
            ((CommonApi.apiMap[IUser::class] as? IUser)?.user).let {
                it ?: return@apply
                putAll(it)
                put("shopOwnerType", it["shopOwnerType"]?.toString())
            }
        }["shopOwnerId"].toString()
    /**
     * The cap shown in the selection title; a batchSaveLimit switch that parses as an integer
     * replaces the default of 20.
     */
    val limit = CodeSwitch["batchSaveLimit"]?.let { (it as? String)?.toIntOrNull() } ?: 20

    fun cancelSelected() {
        list.forEach {
            // Only valid entries are reset; the receiver then gets a goods_update with the title
            // back at 0 selected.
            if (it is MutableMap<*, *> && it["valid"] == true)  {
                (it as MutableMap<String, Any>)["selected"] = false
            }
        }
        dataReceiver.receiveData("goods_update", result(
            kmmMapOf("title" to "已选择 0/$limit 个商品"),
            kmmMapOf("selected" to false)
        ))
    }

    fun collectSelection(): List<Any> {
        val selectGoods: MutableList<Any> = arrayListOf()
        list.forEach {
            it ?: return@forEach
            if ( it is MutableMap<*, *>) {
                // Selected entries with no goodsId are skipped, so the returned list can be
                // shorter than the selection.
                if (it["selected"] == true) {
                    (it["goodsId"])?.let { ids ->
                        selectGoods.add(ids)
                    }
                }
            }
        }
        return selectGoods
    }

    var validCount = 0
    private var noMore = false

    override fun convertData(model: NetModel, data: Map<*, *>?): MutableMap<String, Any> {
        if (data != null) {
            (data["data"])?.let dropdownData@ { dropdownData ->
                if (dropdownData is Map<*, *>) {
                    (dropdownData["goodsInfos"])?.let goods@ { goods ->
                        if (goods !is List<*>) return@goods
                        goods.forEach {
                            val status = it["status"].toString()
                            // Only status 0 (saved, valid) and status 1 (sold out, not valid) are
                            // kept; other items are dropped here but still count toward offset.
                            if (status !in arrayOf("0", "1")) {
                                return@forEach
                            }

                            kmmMapOf<String, Any?>().let map@{m ->
                                if (it is Map<*, *>) {
                                    m.putAll(it as Map<String, Any?>)
                                    when (status) {
                                        "0" -> {
                                            validCount ++
                                            m["selected"] = false
                                            m["valid"] = true
                                            m["remind"] = "已保存"
                                        }
                                        "1" -> {
                                            m["selected"] = false
                                            m["valid"] = false
                                            m["remind"] = "已售罄"
                                        }
                                        else -> {
                                            m["selected"] = false
                                            m["valid"] = false
                                            m["remind"] = "已失效"
                                        }
                                    }
                                    // The index is list.size before the add at 218, which is the
                                    // position this entry will take, for example 0 for the first
                                    // entry.
                                    mapOf("index" to list.size).let { params ->
                                        m["event"] = kmmMapOf<String, Any?>(
                                            "type" to "SelectItem",
                                            "params" to kmmMapOf<String, Any?>().apply {
                                                putAll(params)
                                            }
                                        ).apply {
                                            put("monitor", kmmMapOf<String, Any?>("UT_spmC" to "select-goods"))
                                        }
                                    }

                                }
                                // The entry is added even when the item was not a map; in that
                                // case it is empty.
                                list.add(m)
                            }
                        }
                        // Offset grows by the raw page size: 10 items with 2 dropped still adds
                        // 10.
                        offset += goods.size
                    }
                    val totalSize = dropdownData["totalSize"]
                    // A numeric totalSize is compared as a double, so 30 or 30.0 against offset 30
                    // sets noMore; the string "30" never equals the Int offset.
                    noMore = when (totalSize) {
                        null -> false
                        is Number -> totalSize.toDouble() == offset.toDouble()
                        else -> totalSize == offset
                    }
                }
            }
        }
        // The returned data is always the whole gathered list, not just this page.
        return result(null, null)
    }



    fun result(navi: Map<String, Any>?, option: Map<String, Any>?) = mutableMapOf<String, Any>(
        "list" to list,
        "noMore" to noMore
    ).apply {
        navi?.let {
            put("navi", it)
        }
        option?.let {
            put("option", it)
        }
    }

    override fun startRequest(params: Map<String, Any?>?) {
        // params is ignored; every value comes from this object's fields, the page size is fixed
        // at 10, and infoList is sent only when set.
        RequestBuilder()
            .withHost(MDistApiHost)
            .withPath("/appGoodsCollection/getGoodsInfoByResourceId")
            .withMethod("post")
            .also { builder ->
                builder.params = mutableMapOf<String, Any>(
                    "type" to type,
                    "resourceId" to id,
                    "showHidden" to "true",
                    "isFromPrivateDomain" to "$isShop",
                    "offset" to offset.toString(),
                    "limit" to "10",
                    "shopOwnerId" to shopOwnerId
                ).also {
                    infoList?.let { infoList ->
                        it["infoList"] = infoList
                    }
                }
            }
            .withCallBack(this)
            .build()
            .startRequest()
    }

    companion object
}
