/*
 * Loads the first three home checklist entries for the current shop owner and turns each one into
 * a view map with item links, a "view more" entry, tracking data and shelf and share events. The
 * init block copies the user info once, and sendRequest posts a JSON body built from it. Because
 * the request is its own listener, the response comes back to it, and convert reads the returned
 * "data" list. convert fills the slots list_1 to list_3 by position, and getDataFromList builds
 * each slot. Every built item shares the same userInfo map.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import shared.mini.core.base.util.DataUtil
import framework.mini.engine.runtime.core.ServiceHub
import framework.mini.engine.runtime.core.model.ResponseModel
import framework.mini.engine.runtime.core.user.UserInfoProvider
import framework.mini.engine.biz.common.network.ApiEnv
import framework.mini.engine.biz.common.network.BaseRequest
import framework.mini.engine.biz.common.network.DataReceiver
import framework.mini.engine.biz.common.network.RequestBuilder
import framework.mini.engine.biz.common.link.LinkBuilder

class HomeCheckListRequest(key: String, dataReceiver: DataReceiver<Map<String, Any?>>) :
    BaseRequest<Any?>(key, dataReceiver) {
    /**
     * Filled once at construction and never refreshed, so a request reflects the user as they were
     * when it was created.
     */
    private val userInfo: MutableMap<String, Any?> = DataUtil.newMap()
    init {
        // If no provider is registered, or toMap gives null, userInfo stays empty and shopOwnerId
        // is sent as null.
        val provider = ServiceHub.instance.services[UserInfoProvider::class] as? UserInfoProvider

        provider?.toMap()?.let {
            userInfo.putAll(it)
            // Replaces the copied shopOwnerType with its string form; a missing value stays null,
            // not "null".
            userInfo["shopOwnerType"] = it["shopOwnerType"]?.toString()
        }
    }

    override fun sendRequest(newData: Map<String, Any?>?) {
        // offset 0 and limit 3 always ask for the first three entries, which match the three fixed
        // slots filled in convert.
        val data = mapOf(
            "shopOwnerId" to userInfo["shopOwnerId"],
            "offset" to 0,
            "limit" to 3,
            "needFilter" to true
        )
        val body = DataUtil.toJson(data)

        RequestBuilder().apply {
            setEnv(ApiEnv.DEFAULT)
            setPath("/appGoodsCollection/getAppTagThemeChecklist")
            setMethod("post")
            this.body = body
            // Makes this request the listener, so the response is handled by this object.
            setListener(this@HomeCheckListRequest)
        }.build().execute()
    }

    /**
     * Always returns a map. It is empty when extra is null or its "data" is not a list. Otherwise
     * list_1 to list_3 are all present, and any slot beyond the list size or holding a non-map
     * entry is null. For example, a two-entry list gives two item maps and list_3 = null.
     */
    override fun convert(model: ResponseModel, extra: Map<*, *>?): Any? {
        val resultMap = mutableMapOf<String, Any?>()

        if (extra != null) {
            (DataUtil.getValue(extra, "data") as? List<*>)?.let { data ->
                val list1 = getDataFromList(0, data)
                resultMap["list_1"] = list1

                val list2 = getDataFromList(1, data)
                resultMap["list_2"] = list2

                val list3 = getDataFromList(2, data)
                resultMap["list_3"] = list3
            }
        }
        return  resultMap
    }

    /**
     * Returns null when index is out of range or the entry is not a map.
     */
    private  fun getDataFromList(index:Int,data: List<*>):Any?{
        if(index<data.size){
            var item=data[index]
            (item as? Map<*, *>)?.let {
                val items = DataUtil.getValue(item, "data")
                // type "2" is a venue, anything else a topic checklist
                val type = DataUtil.getValue(item, "type").toString()
                // Venue entries take venueId, all others take checkListId; a missing id becomes
                // the string "null" through toString.
                val checkListId = (if (type == "2") DataUtil.getValue(items, "venueId") else DataUtil.getValue(items, "checkListId")).toString()
                // index 0 gives "list-detail1", so the component name matches the slot key list_1.
                val tempSpmC = "list-detail${index + 1}"
                // This is the base monitor that every link and event below copies before adding
                // its own UT_event and UT_spmD.
                val monitor = mapOf(
                    "UT_component" to tempSpmC,
                    "UT_spmC" to tempSpmC,
                    "checkListId" to checkListId,
                    "title" to checkListId
                )
                val itemInfo = DataUtil.newMap()
                itemInfo["user"] = userInfo

                itemInfo["monitor"] = DataUtil.newMap().apply { putAll(monitor) }
                itemInfo["type"] = DataUtil.getValue(item, "type")


                // first is the target of the "view more" link, second is the raw goods list; for
                // venues the goods sit one level deeper, under commonGoodsPagination.
                val detailInfo = if (type == "2") {
                    val url = "https://m.shop.example/shopkeeper/venue/detail?venueId=${checkListId}"
                    itemInfo["checkListId"] = DataUtil.getValue(items, "venueId")
                    itemInfo["title"] = DataUtil.getValue(items, "title")
                    itemInfo["total"] = DataUtil.getValue(items, "goodsAmount")
                    Pair(url, DataUtil.getValue(DataUtil.getValue(items, "commonGoodsPagination"), "checklistGoodsInfos"))
                } else {
                    val url = "https://m.shop.example/shopkeeper/topic-list/detail?list_id=${checkListId}"
                    itemInfo["checkListId"] = DataUtil.getValue(items, "checkListId")
                    itemInfo["title"] = DataUtil.getValue(items, "title")
                    itemInfo["total"] = DataUtil.getValue(items, "goodsAmount")
                    Pair(url, DataUtil.getValue(items, "checklistGoodsInfos"))
                }

                // Counts from 1 and increases for every list element, including non-map ones, so
                // UT_spmD reads "1", "2", "3" in list order.
                var position = 1
                var  list=DataUtil.newList()
                (detailInfo.second as? List<*>)?.forEach {
                    // A non-map goods element still yields an entity, holding only its toDetail
                    // link.
                    val entity = DataUtil.newMap()
                    (it as? Map<*, *>)?.let { goods ->
                        entity.putAll(goods as Map<out String, Any?>)
                    }
                    // A missing goodsId produces "null" in the link and in the monitor.
                    val url = "http://m.shop.example/product/detail.html?goodsId=${DataUtil.getValue(it, "goodsId")}"
                    val mSpm = mutableMapOf<String, Any?>()
                        mSpm.putAll(monitor)
                        mSpm ["UT_component"] = "ListDetailGoods"
                        mSpm["UT_event"] = "ToDetail"
                        mSpm["UT_spmD"] = (position++).toString()
                        mSpm["goodsId"] = DataUtil.getValue(it, "goodsId").toString()

                    entity["toDetail"] = LinkBuilder.build(url, monitor = mSpm)

                    list.add(entity)
                }

                // Appended after all goods, so the list always ends with this entry and holds one
                // more element than the goods list.
                val viewMore = DataUtil.newMap()
                viewMore["total"] = DataUtil.getValue(items, "goodsAmount")
                viewMore["toDetail"] = LinkBuilder.build(
                    detailInfo.first,
                    monitor = mutableMapOf<String, Any?>().apply {
                        putAll(monitor)
                        put("UT_event", "ToMore")
                        put("UT_spmD", "item-more")
                    }
                )
                list.add(viewMore)
                itemInfo["checklistGoodsInfos"] = list

                // 将当前清单商品上架
                val data1 = mapOf(
                        "listId" to checkListId,
                        "type" to DataUtil.getValue(item, "type")
                )
                // listId here is the string form of the id, while itemInfo["checkListId"] keeps
                // the raw value.
                val monitor1 = mutableMapOf<String, Any?>().apply {
                    putAll(monitor)
                    put("UT_event", "AddShop")
                    put("UT_spmD", "add-shop")
                }
                // The action name appears both at the top level and inside params.args.
                val event1 = DataUtil.newMap().apply {
                    put("action", "topicListOnShelves")
                    put("type", "GlobalApiCallEvent")
                    put("params", DataUtil.newMap().apply {
                        put("method", "native")
                        put("args", DataUtil.newMap().apply {
                            put("action", "topicListOnShelves")
                            put("params", DataUtil.newMap().apply { putAll(data1) })
                        })
                    })
                    put("monitor", DataUtil.newMap().apply { putAll(monitor1) })
                }
                itemInfo["listShelves"] = event1

                //分享当前商品清单给用户
                val data2 = mapOf(
                    "listId" to checkListId,
                    "type" to DataUtil.getValue(item, "type"),
                    "isShopList" to  false
                )
                // Differs from the shelf monitor only in UT_event and UT_spmD.
                val monitor2 = mutableMapOf<String, Any?>().apply {
                    putAll(monitor)
                    put("UT_event", "Sell")
                    put("UT_spmD", "share")
                }
                val event2 = DataUtil.newMap().apply {
                    put("action", "topicListShare")
                    put("type", "GlobalApiCallEvent")
                    put("params", DataUtil.newMap().apply {
                        put("method", "native")
                        put("args", DataUtil.newMap().apply {
                            put("action", "topicListShare")
                            put("params", DataUtil.newMap().apply { putAll(data2) })
                        })
                    })
                    put("monitor", DataUtil.newMap().apply { putAll(monitor2) })
                }
                itemInfo["listShare"] = event2

                return itemInfo
            }

        }
       // Reached for an out-of-range index or a non-map entry.
       return null
    }
}
