package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import cache.CacheStore
import com.alibaba.motu.crashreporter.p_2
import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.model.MarketingLocalModel
import config.ConfigHolder
import container.FloatService
import jsonext.toJsonElement
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import navigation.Navigator

class HomeDialogLogic {

    companion object

    /**
     * Opens the marketing dialog with map sent as JSON under "data", then stores model under key
     * so later showings can be counted. Any throw is caught and printed, so a failed navigation
     * also skips the save.
     */
    fun showMarketingDialog(map: Map<String, Any?>, key: String, model: MarketingLocalModel) {
        try {
            val url =  "https://m.shop.example/native/dialog/marketing_window?queue=true"
            val data = Json.encodeToString(map.toJsonElement())
            // The count is raised before encoding, so the saved copy includes this showing; the
            // caller's model object is changed too.
            model.showCount = model.showCount.plus(1)
            val localModel = JSONExt.getJson().encodeToString(model)
            (ConfigHolder.instance.services[Navigator::class] as? Navigator)?.nav(
                p_2(
                    url, mapOf(
                        Pair("data", data),
                    )
                )
            )
            (ConfigHolder.instance.services[CacheStore::class] as? CacheStore)?.saveCache(key, localModel)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * @param showGuide 是否展示首页引导页面
     * @param onSelectClick 点击回调
     */
    fun updateUserInfo(
        showGuide: Boolean,
        onSelectClick: ((Map<String, Any>) -> Unit)?
    ) {
        "update_user_info".let { action ->
            (ConfigHolder.instance.services[FloatService::class] as? FloatService)?.requestFloat(
                mapOf(Pair("action", action)),
                FloatDialogCallback(
                    homeDialogLogic = this@HomeDialogLogic,
                    showGuide = showGuide,
                    onSelectClick = onSelectClick
                )

            )
        }
    }
}
