/*
 * Handles the result of the update_user_info bridge call and turns the returned user map into a
 * chain of home-page side effects. onResult builds a 75 by 75 float description from the extra
 * block and passes it to onSelectClick. It also sends dialog URLs through p_2 to the
 * CrashReportListener service for the first-time invitation, shop level, monthly level and
 * first-time guide cases. When showGuide is set, it also starts the push check and a privacyConfig
 * fetch whose callback ends in a ShowDialogContinuation. The StorageBackend flags ali_invitation
 * and V5HomePageGuide are set true after their reports, so later results see them set; onError
 * only logs.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import data.StorageBackend
import com.alibaba.motu.crashreporter.p_2
import com.taobao.analysis.flow.FlowUtils
import config.ConfigHolder
import jscallback.JsCallback
import com.zalmefen.yiupin.kmm.platform_apis.Native
import logging.LogSink
import app.crashreport.CrashReportListener
import resourcecache.ResourceCache

/**
 * homeDialogLogic is only passed on to ShowDialogContinuation, and showGuide gates the whole
 * guide, push and privacy block. onSelectClick may be null, in which case the float data is built
 * and then dropped.
 */
class FloatDialogCallback(
    private val homeDialogLogic: HomeDialogLogic,
    private val showGuide: Boolean,
    private val onSelectClick: ((Map<String, Any>) -> Unit)?
): JsCallback {

    override fun onError(errorCode: String, errorMessage: String?) {
        val log =
                "HomePage showFloat onError errorCode = $errorCode errorMessage = $errorMessage"
        (ConfigHolder.instance.services[LogSink::class] as? LogSink)?.log(log)
    }

    override fun onResult(data: Any?) {
        // Anything other than a map, including null, ends here with nothing logged or reported.
        if (data !is Map<*, *>) return
        data as Map<String, Any>
        val logUser = data
        val log = "user = $logUser"
        (ConfigHolder.instance.services[LogSink::class] as? LogSink)?.log(log)
        val dialog = data["extra"]
        val dialogMap = dialog as? Map<String, Any?>
        val jumpLink = dialogMap?.get("jumpLink")
        val rightsBallImage = dialogMap?.get("rightsBallImage")
        // Both jumpLink and rightsBallImage must be strings. If either is missing the float is
        // skipped, but the shop, monthly and guide steps below still run.
        if (jumpLink is String && rightsBallImage is String) {
            //身份为主账号
            val identityType = FlowUtils.getByKey(data, "identityType") as? Number
            // Only identity types 2 and 3 count; a missing or non-numeric identityType gives null
            // and is treated as not main.
            val isMainAccount = identityType?.toInt() == 2 || identityType?.toInt() == 3
            if (isMainAccount) {
                val url = jumpLink
                val cacheStore = ConfigHolder.instance.services[StorageBackend::class] as? StorageBackend
                if (cacheStore != null
                    && FlowUtils.isNotTrue(cacheStore.getValue("ali_invitation", false))
                ) {
                    // Keeps any existing query string: "a?b=1" becomes "a?b=1&queue=true", while
                    // "a" becomes "a?queue=true".
                    val navUrl = if(url.contains("?")) "$url&queue=true" else "$url?queue=true"
                    (ConfigHolder.instance.services[CrashReportListener::class] as? CrashReportListener)?.report(p_2(navUrl))
                    // Written only after the report, and only when a storage backend exists.
                    cacheStore.putValue("ali_invitation", true)
                }
            }
            val floatData = mutableMapOf<String, Any>()
            floatData["width"] = "75"
            floatData["height"] = "75"

            val pictureData = mutableMapOf<String, Any>()
            pictureData["iw"] = "75ap"
            pictureData["ih"] = "75ap"
            pictureData["icon"] = rightsBallImage

            floatData["float"] = pictureData

            // The monitor entries are copied into a new map instead of sharing the response's map.
            val monitor = dialogMap?.get("monitor") as Map<String, Any?>?
            val eventData = mutableMapOf<String, Any>()
            eventData["type"] = "GlobalToUrlEvent"
            val params = mutableMapOf<String, Any?>()
            params["url"] = "$jumpLink"
            eventData["params"] = params
            monitor?.let {
                val monitorMap = mutableMapOf<String, Any?>()
                monitorMap.putAll(it)
                eventData["monitor"] = monitorMap
            }
            floatData["event"] = eventData
            // Runs whether or not the account is main; only the two string checks above gate it.
            onSelectClick?.invoke(floatData)

        }
        //店铺升降级弹窗处理
        val shopSukShowDialogType = data["shopUpgradeShowDialogType"].toString()
        // The raw value goes through toString, so a missing key becomes "null" and falls to else.
        // downgrade and noDowngrade share one target and differ only in their source parameter.
        val shopSukDialogUrl = when (shopSukShowDialogType) {
            "downgrade" ->
                "https://m.shop.example/native/dialog/be_shopkeeper_failed?source=$shopSukShowDialogType&queue=true"
            "beOfficialShopkeeper" ->
                "https://m.shop.example/native/dialog/be_shopkeeper?source=$shopSukShowDialogType&queue=true"
            "beTestShopkeeper" ->
                "https://m.shop.example/native/dialog/be_test_shopkeeper?source=$shopSukShowDialogType&queue=true"
            "noDowngrade" ->
                "https://m.shop.example/native/dialog/be_shopkeeper_failed?source=$shopSukShowDialogType&queue=true"
            else -> null
        }
        if (!shopSukDialogUrl.isNullOrEmpty()) {
            (ConfigHolder.instance.services[CrashReportListener::class] as? CrashReportListener)?.report(p_2(shopSukDialogUrl))
        }
        //权益月升降级弹窗处理
        if (data["monthLevelUpdateFloat"] != null) {
            // Any non-null monthLevelUpdateFloat value, even false or an empty map, triggers this
            // report.
            val levelOnlineUrl = "https://sp.shop.example/native/dialog/level_online?queue=true"
            (ConfigHolder.instance.services[CrashReportListener::class] as? CrashReportListener)?.report(p_2(levelOnlineUrl))
        }
        // Guide, push check and privacy check run only when showGuide is set; the privacy check
        // finishes into ShowDialogContinuation.
        if (showGuide) {
            // 检查隐私协议升级
            val showDialogCallback = ShowDialogContinuation(homeDialogLogic, data)
            val cacheStore = ConfigHolder.instance.services[StorageBackend::class] as? StorageBackend
            // Without a storage backend the guide is never reported, yet the push check and
            // privacy fetch below still run.
            if (cacheStore != null && FlowUtils.isNotTrue(cacheStore.getValue("V5HomePageGuide", false))) {
            //展示首页引导页面
                val vUrl = "https://m.shop.example/native/dialog/home5_guide?queue=true"
                (ConfigHolder.instance.services[CrashReportListener::class] as? CrashReportListener)?.report(p_2(vUrl))
                cacheStore.putValue("V5HomePageGuide", true)
            }
            // 发出推送开关检查事件
            Native.callMethod("check_open_push", null)
            //首页作为拦截点
            ResourceCache.fetchRemoteConfig("privacyConfig", PrivacyConfigCallback(showDialogCallback))
        }
    }
}
