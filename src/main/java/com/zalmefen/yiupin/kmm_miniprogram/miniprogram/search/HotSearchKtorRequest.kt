/*
 * Fetches the search discover hot words with a GET request and turns the response into
 * HotSearchData for the receiver. startRequest passes this object to RequestBuilder as its
 * callback. convertData decodes a JSON string result, flags the first group and attaches tracking
 * maps to every group and item.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.search

import ch.qos.logback.core.util.OptionHelper

import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel
import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.model.BaseNetData
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.BaseRequest
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataReceiver
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.RequestBuilder

import kotlinx.serialization.decodeFromString

class HotSearchKtorRequest(dataReceiver: IDataReceiver<HotSearchData>) :
    BaseRequest<HotSearchData>("hotSearchRequest", dataReceiver) {
    override fun startRequest(params: Map<String, Any?>?) {
        val builder = RequestBuilder()
        builder.withPath("/api/search/discover")
        builder.requestType = 1
        builder.withMethod("get")
        builder.withCallBack(this)
        builder.build().startRequest()
    }

    override fun convertData(
        netModel: NetModel,
        params: Map<*, *>?
    ): HotSearchData {
        val result = netModel.result
        // A non-String result and a decoded envelope with a null body both yield an empty
        // HotSearchData, never null.
        if (result is String) {
            val netData =
                JSONExt.getJson().decodeFromString<BaseNetData<HotSearchData>>(result)

            netData.body?.let {
                // Only index 0 gets first = true: with groups A, B and C only A is flagged, and an
                // empty or null list flags none.
                it.hotSearchList?.forEachIndexed { index, hotSearch ->
                    if (index == 0) {
                        hotSearch.first = true
                    }
                    val spmC: String = hotSearch.spmC
                    // Replaces any decoded monitor with a map holding just this group's spmC.
                    hotSearch.monitor = mapOf("UT_spmC" to spmC)
                    // Each item gets a click event of type HotSearchClickEvent, whose params hold
                    // the hotWord and whose monitor holds the group's spmC and the item's scm.
                    hotSearch.itemList?.forEach { item ->
                        val hotWord = item.hotWord
                        val params = mapOf(
                            "UT_spmC" to spmC,
                            "scm" to item.scm
                        )
                        val businessEvent = mapOf(
                            "hotWord" to hotWord
                        )
                        val event: MutableMap<String, Any?> = OptionHelper.kmmMapOf()
                        event["type"] = "HotSearchClickEvent"
                        val eventParams: MutableMap<String, Any?> = OptionHelper.kmmMapOf()
                        eventParams.putAll(businessEvent)
                        event["params"] = eventParams
                        val eventMonitor: MutableMap<String, Any?> = OptionHelper.kmmMapOf()
                        eventMonitor.putAll(params)
                        event["monitor"] = eventMonitor

                        item.searchEvent = event
                    }
                }


                // Returns the decoded body itself, changed in place.
                return it
            }
            return HotSearchData()
        }
        return HotSearchData()
    }

    companion object
}
