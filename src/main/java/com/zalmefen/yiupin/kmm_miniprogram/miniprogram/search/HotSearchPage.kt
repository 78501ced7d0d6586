/*
 * Shows a hot-search page by attaching lifecycle callbacks to a BasePage. On load it keeps the
 * context, hides the status bar, turns off refresh and starts a HotSearchKtorRequest that reports
 * back to this object. receiveData wraps each result in HotSearchModel and hands it to the saved
 * context, while taps on hot words are passed to native code. Unload clears the context so that
 * later results are dropped.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.search

import ch.qos.logback.core.util.get
import ch.qos.logback.core.util.isFalse
import ch.qos.logback.core.util.isTrue
import ch.qos.logback.core.util.kmmListOf
import ch.qos.logback.core.util.kmmMapOf
import ch.qos.logback.core.util.toJson
import com.zalmefen.yiupin.kmm.platform_apis.Native
import com.zalmefen.yiupin.kmm.platform_apis.page.BasePage
import com.zalmefen.yiupin.kmm.platform_apis.page.IContext
import com.zalmefen.yiupin.kmm.platform_apis.page.PageNavigatorStyle
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataReceiver

import ch.qos.logback.core.util.OptionHelper

import kotlinx.serialization.Serializable

class HotSearchPage : IDataReceiver<HotSearchData> {
    val page = BasePage()
    var context: IContext? = null

    @Serializable
    data class HotSearchModel(var hotSearch:HotSearchData? = null)

    init {
        page.pageName = { "hotSearchPage" }
        page.onLoad = { context, query ->
            this@HotSearchPage.context = context
            val style = PageNavigatorStyle()
            style.statusBarVisible = false
            context.setNavigator(style)
            context.enableRefresh(false)

            //请求数据
            HotSearchKtorRequest(this).startRequest()
        }

        /**
         * Acts only on onTap events whose info type is HotSearchClickEvent; every other event is
         * ignored.
         */
        page.handleEvent = { _, type, eventInfo ->
            //热词点击事件交给原生处理
            if ("onTap" == type && "HotSearchClickEvent" == OptionHelper.get(eventInfo, "type")){
                val params = OptionHelper.get(eventInfo, "params")
                val hotWord = OptionHelper.get(params, "hotWord").toString()
                Native.callMethod("HotSearchClickEvent", mapOf("hotWord" to hotWord))
            }
        }

        page.onUnload = {
            context = null
        }
    }

    override fun receiveData(key: String, data: HotSearchData) {
        // Does nothing when onLoad has not run yet or onUnload has already cleared the context.
        context?.setData(HotSearchModel(data))
    }

    override fun requestFailed(key: String, errorModel: NetErrorModel) {
        //TODO 错误处理
    }
}
