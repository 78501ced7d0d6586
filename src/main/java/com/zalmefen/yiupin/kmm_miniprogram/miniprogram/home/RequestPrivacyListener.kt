/*
 * Handles the remote privacy config. It parses the JSON string, and when privacyUpgradeKey is a
 * non-empty string and the locally stored privacyVersion differs from the remote one, it routes to
 * the privacy-upgrade dialog with both values. After success, a thrown error or a failed request,
 * continueFuc is invoked, so the rest of the dialog chain still runs when this config is bad or
 * missing.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.log.ILog
import com.zalmefen.yiupin.kmm.platform_apis.model.ILocalData
import com.zalmefen.yiupin.kmm.platform_apis.router.IRouter
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateToOption
import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.config.RemoteConfigManager

class RequestPrivacyListener(val continueFuc:(() -> Unit)?) : RemoteConfigManager.IRemoteConfigListener {
    override fun success(config: String) {
        try {
            (CommonApi.apiMap[ILog::class] as? ILog)?.info("requestPrivacy config = $config")
            val configMap = JSONExt.getJson().decodeFromString(JSONExt.AnySerializer, config)
            if (configMap is Map<*, *>) {
                (CommonApi.apiMap[ILog::class] as? ILog)?.info("requestPrivacy configMap = $configMap")
                val privacyUpgradeKey = configMap["privacyUpgradeKey"]
                // A missing privacyVersion becomes the text "null" and is compared as such.
                val privacyVersion = configMap["privacyVersion"].toString()
                if (privacyUpgradeKey is String &&  privacyUpgradeKey.isNotEmpty()) {
                    val localData = CommonApi.apiMap[ILocalData::class] as? ILocalData
                    val currentVersion = localData?.getData("privacyVersion", "")
                    (CommonApi.apiMap[ILog::class] as? ILog)?.info("requestPrivacy currentVersion = $currentVersion")
                    // The stored version is not updated here, so the upgrade page is queued again
                    // on each call while the versions differ.
                    if (currentVersion != privacyVersion) {
                        (CommonApi.apiMap[IRouter::class] as? IRouter)?.navigateTo(
                            NavigateToOption(
                                "https://m.store.example/native/dialog/upgrade_privacy?privacyUpgradeKey=$privacyUpgradeKey&privacyVersion=$privacyVersion&queue=true",
                            )
                        )
                    }
                }
            }
        } catch (t : Throwable){
            t.printStackTrace()
        }

        // This sits outside the try, so the continuation still runs after a parse error.
        this.continueFuc?.invoke()
    }

    override fun failed(code: Int, msg: String) {
        this.continueFuc?.invoke()
    }
}
