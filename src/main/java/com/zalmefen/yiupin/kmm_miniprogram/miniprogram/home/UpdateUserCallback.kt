/*
 * Processes the user-info result. It may queue a one-time invitation page, build the floating
 * rights-ball config for showFloat, and queue the shopkeeper-upgrade and monthly-level dialogs.
 * Only on the initial pass does it also run the guide, the push check and the privacy config
 * request. That request continues through RequestPrivacyListener and ShowDialogContinuation to the
 * marketing window, so the marketing request depends on isInit. The local flags ali_invitation and
 * V5HomePageGuide keep their dialogs to a single showing, and errors are only logged.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import ch.qos.logback.core.util.OptionHelper
import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.Native
import com.zalmefen.yiupin.kmm.platform_apis.log.ILog
import com.zalmefen.yiupin.kmm.platform_apis.model.ILocalData
import com.zalmefen.yiupin.kmm.platform_apis.router.IRouter
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateToOption
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.config.RemoteConfigCallback
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.MHost
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.RequestBuilder

class UpdateUserCallback(private val logic: HomeDialogLogic, private val isInit: Boolean, private val showFloat:((Map<String, Any?>) -> Unit)?) : ApiCallBack {
    override fun onResult(result: Any?) {
        // A non-map result shows nothing and does not start the privacy chain.
        if (result !is Map<*, *>) {
            return
        }
        val isGuide = isInit
        val showFloat = showFloat
        val user = result

        (CommonApi.apiMap[ILog::class] as? ILog)?.info(
            "user = $user"
        )

        val extra = user["extra"]
        if (extra is Map<*, *>) {
            val rightsJsonUrl = extra["jumpLink"]
            val rightsBallImage = extra["rightsBallImage"]
            // The floating ball is built only when both jumpLink and rightsBallImage are strings.
            if (rightsJsonUrl is String && rightsBallImage is String) {
                val identityType = OptionHelper.get(user, "identityType")
                // Only identityType 2 or 3 triggers the invitation page.
                if (identityType is Number && (identityType.toInt() == 2 || identityType.toInt() == 3)) {
                    //首次升会员 弹出
                    val localData = CommonApi.apiMap[ILocalData::class] as? ILocalData
                    // Without ILocalData the invitation is skipped. The flag is saved after
                    // navigating, so the page is shown once.
                    if (localData != null && OptionHelper.isFalse(localData.getData("ali_invitation", false))) {
                        (CommonApi.apiMap[IRouter::class] as? IRouter)?.navigateTo(
                            NavigateToOption(
                                if (rightsJsonUrl.contains("?")) "${rightsJsonUrl}&queue=true" else "${rightsJsonUrl}?queue=true",
                            )
                        )

                        localData.saveData("ali_invitation", true)
                    }
                }
                // A null monitor is allowed, but a non-map value makes this cast throw.
                val realMap = extra["monitor"] as Map<*, *>?

                // 悬浮球配置：图标 + 点击跳转事件
                val original2 = OptionHelper.kmmMapOf()
                original2["width"] = "75"
                original2["height"] = "75"
                val floatMap = OptionHelper.kmmMapOf()
                floatMap["iw"] = "75ap"
                floatMap["ih"] = "75ap"
                floatMap["icon"] = rightsBallImage
                original2["float"] = floatMap
                val event = OptionHelper.kmmMapOf()
                event["type"] = "GlobalToUrlEvent"
                val params = OptionHelper.kmmMapOf()
                params["url"] = rightsJsonUrl
                event["params"] = params
                // monitor is attached to the event only when the response supplies it.
                if (realMap != null) {
                    event["monitor"] = realMap
                }
                original2["event"] = event
                showFloat?.invoke(original2)
            }
        }

        /**
         * 店主升级弹窗
         */
        when(result["shopUpgradeShowDialogType"]?.toString()) {
            "beOfficialShopkeeper" -> {
                (CommonApi.apiMap[IRouter::class] as? IRouter)?.navigateTo(
                    NavigateToOption(
                        "https://m.store.example/native/dialog/be_shopkeeper?source=beOfficialShopkeeper&queue=true",
                    )
                )
            }
            "beTestShopkeeper" -> {
                (CommonApi.apiMap[IRouter::class] as? IRouter)?.navigateTo(
                    NavigateToOption(
                        "https://m.store.example/native/dialog/be_test_shopkeeper?source=beTestShopkeeper&queue=true",
                    )
                )
            }
            "noDowngrade" -> {
                (CommonApi.apiMap[IRouter::class] as? IRouter)?.navigateTo(
                    NavigateToOption(
                        "https://m.store.example/native/dialog/be_shopkeeper_failed?source=noDowngrade&queue=true",
                    )
                )
            }
            "downgrade" -> {
                (CommonApi.apiMap[IRouter::class] as? IRouter)?.navigateTo(
                    NavigateToOption(
                        "https://m.store.example/native/dialog/be_shopkeeper_failed?source=downgrade&queue=true",
                    )
                )
            }
        }

        /**
         * 等级展示
         */
        if (result["monthLevelUpdateFloat"] != null) {
            (CommonApi.apiMap[IRouter::class] as? IRouter)?.navigateTo(
                NavigateToOption(
                    "https://sp.store.example/native/dialog/level_online?queue=true",
                )
            )
        }
        // isInit gates the guide, the push check and the whole privacy-to-marketing chain.
        if (isGuide) {
            val iLocalData = CommonApi.apiMap[ILocalData::class] as? ILocalData
            if (iLocalData != null) {
                //首次引导
                if (OptionHelper.isFalse(iLocalData.getData("V5HomePageGuide", false))) {
                    (CommonApi.apiMap[IRouter::class] as? IRouter)?.navigateTo(
                        NavigateToOption(
                            "https://m.store.example/native/dialog/home5_guide?queue=true",
                        )
                    )
                    // Saving the flag means the guide dialog is queued only once.
                    iLocalData.saveData("V5HomePageGuide", true)
                }
            }
            Native.callMethod("check_open_push")

            // 拉取隐私配置，结束后继续后续弹窗流程
            val privacyListener = RequestPrivacyListener(ShowDialogContinuation(logic, result))
            // The request fetches the /shopkeeper/privacyConfig resource from MHost. Its ext entry
            // asks for a string-typed callback, which matches the String config that
            // RequestPrivacyListener.success parses.
            val builder = RequestBuilder()
            builder.withHost(MHost)
            builder.requestType = 1
            builder.withPath("/api/resources")
            builder.params = mapOf("key" to "/shopkeeper/privacyConfig")
            builder.ext = mapOf("ext_type_callback" to "string")
            builder.withCallBack(RemoteConfigCallback(privacyListener))
            // All builder settings must be in place before build(), because the request starts
            // immediately after.
            builder.build().startRequest()
        }
    }

    /**
     * On error no dialogs are queued and the privacy chain never starts.
     */
    override fun onError(errorCode: String, errorMessage: String?, extra: Any?) {
        (CommonApi.apiMap[ILog::class] as? ILog)?.info("HomePage showFloat onError errorCode = $errorCode errorMessage = $errorMessage")
    }
}
