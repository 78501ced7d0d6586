/*
 * Sends one checklist search for a page and turns the reply into the map the search page renders.
 * startRequest merges the current user's account data with fixed search settings and the caller's
 * key and pageNo. It then posts them as JSON to the gateway search path, with this object as the
 * callback. convertData maps each returned checklist into a view model: title and ids, tracking
 * data, the goods entries plus a trailing "see more" entry, and native action descriptors for
 * adding the list to the shop and sharing it. pageNo is kept from startRequest so convertData can
 * style the first item of the first page.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.search

import ch.qos.logback.core.util.isFalse
import ch.qos.logback.core.util.isTrue
import ch.qos.logback.core.util.get
import ch.qos.logback.core.util.kmmListOf
import ch.qos.logback.core.util.kmmMapOf
import ch.qos.logback.core.util.toJson

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel
import com.zalmefen.yiupin.kmm.platform_apis.user.IUser
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.BaseRequest
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.GWHost
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataReceiver
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.RequestBuilder
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.RequestMapUtils

/**
 * 描述： 清单搜索
 */
class CheckListSearchRequest(dataReceiver: IDataReceiver<Map<String, Any>>) :
    BaseRequest<Map<String, Any>>("checkListSearchRequest", dataReceiver){
    /**
     * Page number of the last request. convertData reads it, so startRequest must run before its
     * reply is converted.
     */
    private var pageNo = 1
    override fun startRequest(map : Map<String, Any?>?) {
        val user = kmmMapOf<String,Any?>()
        // Copied from the logged-in user when an IUser is registered; otherwise user stays empty
        // and accountId below is null.
        val userInfo = (CommonApi.apiMap[IUser::class] as? IUser)?.user
        if (userInfo != null) {
            user.putAll(userInfo)
            // Stored as text so the "3" check in convertData matches whether the user map holds a
            // number or a string.
            user["shopOwnerType"] = userInfo["shopOwnerType"]?.toString()
        }
        // With no parameter map, no request is sent and no callback follows.
        if (map != null) {
            val shopOwnerId = user["shopOwnerId"]
            // Default search body asks for three items per page with a fixed sort; any of these
            // entries can be replaced by the caller's map below.
            val params = hashMapOf<String,Any?>(Pair("accountId",shopOwnerId),Pair("userType",1),Pair("key",map["key"]),Pair("spellCheck",true),Pair("clientType",32),Pair("sortType",mapOf(Pair("type",18),Pair("isDesc",0))),Pair("pageSize",3))
            // The caller must pass pageNo as an Int; the cast fails on a missing or differently
            // typed value.
            pageNo = map["pageNo"] as Int
            // Caller entries override the defaults, and this is also how pageNo gets into the
            // request body.
            params.putAll(map)
            RequestBuilder()
                .withHost(GWHost)
                .withPath("/gw/star/search/goods?version=1.0")
                .withMethod("post")
                .apply { this.params = toJson(params) }
                .withCallBack(this)
                .build()
                .startRequest()
        }
    }

    /**
     * Returns an empty map when the body can't be read, and {"checkList": []} when the result
     * holds no checklist. The page treats both as having no more results.
     */
    override fun convertData(model : NetModel,data: Map<*, *>?): Map<String, Any> {
        val map = RequestMapUtils.getBodyMap(model)
        if (map != null) {
            val result = map["result"]
            // The reply uses the lowercase key "checklist", while the output uses "checkList".
            val data =result?.get("checklist")
            val arrayList = kmmListOf<Map<String,Any>>()
            if (data is List<*>&&data.isNotEmpty()) {
                // index is the position within this page, so tracking positions restart at 1 on
                // every page.
                data.forEachIndexed { index, any ->
                    val checkListInfo = kmmMapOf<String,Any>()
                    // An entry that isn't a map still adds an empty map, so the output has one
                    // item per returned entry.
                    if (any is Map<*, *>) {
                        checkListInfo["title"] = "${any["checklistSubject"]}"
                        val checkListId = "${any["checklistId"]}"
                        checkListInfo["checkListId"] = checkListId
                        val user = kmmMapOf<String,Any?>()
                        val userInfo = (CommonApi.apiMap[IUser::class] as? IUser)?.user
                        if (userInfo != null) {
                            user.putAll(userInfo)
                            user["shopOwnerType"] = userInfo["shopOwnerType"]?.toString()
                        }
                        // True only when shopOwnerType reads "3"; with no user the text is "null"
                        // and the flag is false.
                        val isRegisterShopkeeper = ("${user["shopOwnerType"]}" == "3")
                        checkListInfo["isRegisterShopkeeper"] = isRegisterShopkeeper
                        val scmParams = "${any["scm"]}"
                        val spmCParams = "check-list-detail"
                        // Tracking names are 1-based: the first entry gets "list-detail1" and
                        // UT_spmD 1.
                        val utComponent = "list-detail${index+1}"
                        val monitor = kmmMapOf("UT_component" to utComponent,"UT_spmC" to spmCParams,"UT_spmD" to (index+1),"checkListId" to checkListId,"scm" to scmParams)
                        // Only the very first item of page 1 gets the top margin, so appended
                        // pages add no extra gap.
                        if (index == 0 && pageNo ==1){
                            checkListInfo["marginTop"] = "8ap"
                        }
                        checkListInfo["monitor"] = monitor
                        //清单商品信息
                        val list = any["goodsDetail"]
                        var goodsList = kmmListOf<Any>()
                        // Goods keep their reply order; a goods entry that isn't a map still adds
                        // an empty map.
                        if (list is List<*>&&list.isNotEmpty()){
                            list.forEach{
                                val goods = kmmMapOf<String,Any?>()
                                if (it is Map<*,*>) {
                                    val goodsId = it["goodsId"]
                                    goods["goodsId"] = goodsId
                                    val goodsStatus =  "${it["goodsStatus"]}"
                                    // Only status texts "1" and "2" are passed on as numbers; any
                                    // other value leaves status unset.
                                    if (goodsStatus == "1") {
                                        goods["status"] = 1
                                    }else if (goodsStatus == "2") {
                                        goods["status"] = 2
                                    }
                                    val goodsDetail = kmmMapOf<String,Any?>()
                                    goodsDetail["imageUrl"] = it["imageUrl"] as Any?
                                    goodsDetail["shortTitle"] = it["shortTitle"] as Any?
                                    goodsDetail["platformPrice"] = it["platformPrice"] as Any?
                                    goodsDetail["platformEarnPrice"] = it["platformEarnPrice"] as Any?
                                    goods["goodsDetail"] = goodsDetail
                                    // Goods tracking uses the item's own scm, while the
                                    // checklist's actions below use the checklist's scm.
                                    val scmParams = it["scm"]
                                    val toDetail = kmmMapOf<String,Any?>()
                                    toDetail["type"] = "GlobalToUrlEvent"
                                    val toDetailParams = kmmMapOf<String,Any?>()
                                    // Tapping a goods item opens its detail page through a URL
                                    // event keyed by goodsId.
                                    toDetailParams["url"] = "http://m.shop.example/product/detail.html?goodsId=$goodsId"
                                    toDetail["params"] = toDetailParams
                                    val toDetailMonitor = kmmMapOf<String,Any?>()
                                    toDetailMonitor.putAll(mutableMapOf<String,Any?>(Pair("UT_spmC","list-goods"),Pair("UT_spmD",(index+1)),Pair("scm",scmParams)))
                                    toDetail["monitor"] = toDetailMonitor
                                    goods["toDetail"] = toDetail
                                }
                                goodsList.add(goods)
                            }
                        }
                        //查看更多
                        val goodCount = "${any["goodsCount"]}"
                        // A "see more" entry always ends the goods list, even when there are no
                        // goods. It carries goodsCount as text and a link to the full checklist.
                        val moreInfo = kmmMapOf<String,Any?>()
                        moreInfo["total"] = goodCount
                        val toListDetail = kmmMapOf<String,Any?>()
                        toListDetail["type"] = "GlobalToUrlEvent"
                        val toListDetailParams = kmmMapOf<String,Any?>()
                        toListDetailParams["url"] = "https://m.shop.example/shopkeeper/topic-list/detail?list_id=$checkListId"
                        toListDetail["params"] = toListDetailParams
                        val toListDetailMonitor = kmmMapOf<String,Any?>()
                        toListDetailMonitor.putAll(mutableMapOf<String,Any?>(Pair("UT_spmC","list-see-more"),Pair("UT_spmD",(index+1)),Pair("scm",scmParams)))
                        toListDetail["monitor"] = toListDetailMonitor
                        moreInfo["toDetail"] = toListDetail
                        goodsList.add(moreInfo)
                        checkListInfo["checklistGoodsInfos"] = goodsList
                        //添加到店铺
                        val params = mapOf(Pair("listId",checkListId),Pair("type",1))
                        val listShelves = kmmMapOf<String,Any?>()
                        listShelves["type"] = "GlobalApiCallEvent"
                        val listShelvesParams = kmmMapOf<String,Any?>()
                        listShelvesParams["method"] = "native"
                        val listShelvesArgs = kmmMapOf<String,Any?>()
                        listShelvesArgs["action"] = "topicListOnShelves"
                        val listShelvesArgsParams = kmmMapOf<String,Any?>()
                        listShelvesArgsParams.putAll(params)
                        listShelvesArgs["params"] = listShelvesArgsParams
                        listShelvesParams["args"] = listShelvesArgs
                        listShelves["params"] = listShelvesParams
                        val listShelvesMonitor = kmmMapOf<String,Any?>()
                        listShelvesMonitor.putAll(mutableMapOf<String,Any?>(Pair("UT_spmC","list-add-shop"),Pair("UT_spmD",(index+1)),Pair("scm",scmParams)))
                        listShelves["monitor"] = listShelvesMonitor
                        checkListInfo["listShelves"] = listShelves
                        //分享清单
                        val shareParams = mapOf(Pair("listId",checkListId),Pair("type",1),Pair("isShopList",false))
                        val listShare = kmmMapOf<String,Any?>()
                        listShare["type"] = "GlobalApiCallEvent"
                        val listShareParams = kmmMapOf<String,Any?>()
                        listShareParams["method"] = "native"
                        val listShareArgs = kmmMapOf<String,Any?>()
                        listShareArgs["action"] = "topicListShare"
                        val listShareArgsParams = kmmMapOf<String,Any?>()
                        listShareArgsParams.putAll(shareParams)
                        listShareArgs["params"] = listShareArgsParams
                        listShareParams["args"] = listShareArgs
                        listShare["params"] = listShareParams
                        val listShareMonitor = kmmMapOf<String,Any?>()
                        listShareMonitor.putAll(mutableMapOf<String,Any?>(Pair("UT_spmC","list-share"),Pair("UT_spmD",(index+1)),Pair("scm",scmParams)))
                        listShare["monitor"] = listShareMonitor
                        checkListInfo["listShare"] = listShare
                    }
                    arrayList.add(checkListInfo)
                }
            }
            return kmmMapOf("checkList" to arrayList)
        }else {
            return mapOf()
        }
    }

    companion object
}
