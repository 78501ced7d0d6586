/*
 * Drives the checklist search screen: the BasePage hooks start the first search on load, fetch the
 * next page when the user reaches the bottom, and start a fresh search when a
 * "refreshPageDataEvent" arrives. Each search builds a CheckListSearchRequest from the current key
 * and pageNo, and the results come back to this same object through receiveData or requestFailed.
 * currentData holds the accumulated response, whose checkList grows page by page and is pushed to
 * the context whole after each success. context is set in onLoad and cleared in onUnload, so every
 * UI call uses ?. and is skipped once the page is gone.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.search

import ch.qos.logback.core.util.isFalse
import ch.qos.logback.core.util.isTrue
import ch.qos.logback.core.util.kmmListOf
import ch.qos.logback.core.util.toJson
import ch.qos.logback.core.util.get
import ch.qos.logback.core.util.kmmMapOf

import com.zalmefen.yiupin.kmm.platform_apis.EventApi
import com.zalmefen.yiupin.kmm.platform_apis.EventCallBack
import com.zalmefen.yiupin.kmm.platform_apis.page.BasePage
import com.zalmefen.yiupin.kmm.platform_apis.page.IContext
import com.zalmefen.yiupin.kmm.platform_apis.page.PageNavigatorStyle
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataReceiver

/**
 * 描述： 清单搜索页面
 */
class CheckListSearchPage : IDataReceiver<Map<String, Any>>,EventCallBack {
    /**
     * Page to ask for next. It starts at 1, is raised by onReachBottom, reset by onEvent and
     * stepped back by requestFailed.
     */
    private var pageNo = 1
    private var key :String? = null
    private var context : IContext? = null
    /**
     * Accumulated response map. Null means no page has arrived since load or the last reset, so
     * the next success replaces it instead of appending.
     */
    private var currentData : Any? = null
    val page = BasePage().apply {
        onLoad = { ctx,options ->
            context = ctx
            key = "${options["key"]}"
            ctx.setNavigator(PageNavigatorStyle().apply {
                statusBarVisible = false
            })
            ctx.setBackgroundColor("#F2F0F0")
            ctx.enableRefresh(false)
            ctx.showLoading(true)
            ctx.setOnReloading {
                ctx.showLoading(true)
                startSearch()
            }
            startSearch()
            EventApi.registerEventCallBack("refreshPageDataEvent",this@CheckListSearchPage)
        }
        onUnload = {
            context = null
            EventApi.unRegisterEventCallBack("refreshPageDataEvent",this@CheckListSearchPage)
        }
        // The page number is raised before startSearch so the request asks for the following page,
        // for example 1 becomes 2.
        onReachBottom = {
            pageNo++
            startSearch()
        }
    }

    /**
     * Starts a new search from page 1 with the event's key. Clearing currentData makes receiveData
     * treat the reply as a first page.
     */
    override fun onEvent(key: String, map: Map<String, Any?>?) {
        this.key = "${map?.get("key")}"
        pageNo = 1
        currentData = null
        context?.showLoading(true)
        startSearch()
    }

    /**
     * A non-empty checkList keeps load-more on and either becomes currentData or is appended in
     * place to the stored list. An empty or missing list turns load-more off and leaves
     * currentData unchanged.
     */
    override fun receiveData(key: String, data: Map<String, Any>) {
        context?.endLoading()
        context?.stopLoadMore()
        val checkList = data.get("checkList")
        if (checkList is List<*>&&checkList.isNotEmpty()){
            context?.enableLoadMore(true)
            if (currentData == null) {
                currentData = data
            } else {
                currentData.get("checkList").apply {
                    if (this is MutableList<*>) {
                        (this as MutableList<Any?>).addAll(checkList)
                    }
                }
            }
        } else {
            context?.enableLoadMore(false)
        }
        val currentCheckList = currentData.get("checkList")
        // With nothing stored, shows the no-result tip built around the search key on a white
        // background; otherwise renders everything loaded so far.
        if (currentCheckList == null || (currentCheckList is List<*> && currentCheckList.isEmpty())){
            context?.setData(kmmMapOf("checkList" to kmmMapOf("empty" to true,"emptyTip1" to "抱歉，没有找到与\"","emptyTip2" to this.key,"emptyTip3" to "\"相关的清单")))
            context?.setBackgroundColor("#FFFFFF")
        }else{
            context?.setBackgroundColor("#F2F0F0")
            context?.setData(currentData)
        }
    }

    override fun requestFailed(key: String, errorModel: NetErrorModel) {
        context?.endLoading()
        context?.stopLoadMore()
        // Undoes the increment from onReachBottom so the same page is asked for again, e.g. a
        // failed page 3 sets pageNo back to 2. The no-network view appears only when no list is
        // loaded, so earlier results stay visible.
        if (pageNo > 1) pageNo--
        if (currentData.get("checkList") == null) {
            context?.showNoNetwork()
        }
    }

    /**
     * 请求搜索
     */
    fun startSearch() {
        // A new request object is made per call, and its result returns to this page through
        // IDataReceiver.
        CheckListSearchRequest(this).startRequest(mapOf(Pair("key",key),Pair("pageNo",pageNo)))
    }
}
