/*
 * Checks the remote privacyConfig against the privacy version kept in StorageBackend and reports
 * an upgrade dialog URL when they differ. On success, on a parse failure and on error alike,
 * onComplete is invoked at the end, so the next step in the home chain still follows.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import data.StorageBackend
import com.alibaba.motu.crashreporter.p_2
import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt
import config.ConfigHolder
import logging.LogSink
import app.crashreport.CrashReportListener
import resourcecache.ResourceCache

class PrivacyConfigCallback(private val onComplete: (() -> Unit)?): ResourceCache.ConfigCallback {

    override fun onSuccess(config: String) {
        try {
            val log = "requestPrivacy config = $config"
            (ConfigHolder.instance.services[LogSink::class] as? LogSink)?.log(log)
            val configMap = JSONExt.getJson().decodeFromString(JSONExt.AnySerializer, config)
            if (configMap is Map<*, *>) {
                (ConfigHolder.instance.services[LogSink::class] as? LogSink)?.log("requestPrivacy configMap = $configMap")
                var privacyUpgradeKey = configMap["privacyUpgradeKey"]
                // A missing privacyVersion becomes the text "null", which differs from any stored
                // version.
                val newVersion = configMap["privacyVersion"].toString()
                // Only a non-empty string key lets the dialog through.
                if (privacyUpgradeKey is String && privacyUpgradeKey.length > 0) {
                    // Defaults to empty when nothing is stored, so on a first run any non-empty
                    // config version differs.
                    val currentVersion =
                        (ConfigHolder.instance.services[StorageBackend::class] as? StorageBackend)?.getValue("privacyVersion", "")
                    (ConfigHolder.instance.services[LogSink::class] as? LogSink)?.log("requestPrivacy currentVersion = $currentVersion")
                    //如果上次记录版本号与当前最新版本不同展示更新弹窗
                    if (currentVersion != newVersion) {
                        val vUrl =
                            "https://m.shop.example/native/dialog/upgrade_privacy?privacyUpgradeKey=$privacyUpgradeKey&privacyVersion=$newVersion&queue=true"
                        (ConfigHolder.instance.services[CrashReportListener::class] as? CrashReportListener)?.report(p_2(vUrl))
                    }
                }
            }
        } catch (e: Throwable) {
            // Decoding and logging errors are printed and swallowed, so onComplete below still
            // runs.
            e.printStackTrace()
        }
        onComplete?.invoke()
    }

    override fun onError(code: Int, msg: String) {
        // A failed fetch skips the version check but still continues the chain.
        onComplete?.invoke()
    }
}
