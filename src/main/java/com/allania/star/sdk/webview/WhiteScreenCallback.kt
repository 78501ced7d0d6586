/*
 * Receives the result of a white-screen check on a web view and computes how long it took since
 * startTime. A detected white screen shows a one-button dialog, but only in debuggable builds.
 * When config.upload is set, it also sends a tracking event that carries the page URL and the
 * elapsed time. A clean result or an error is only logged.
 */
package com.allania.star.sdk.webview

import android.view.View
import androidx.collection.ArrayMap
import app.aes.page.AesPageTracker
import app.util.DebugLog
import com.zalmefen.yiupin.magic.detect.WhiteScreenDetector
import com.quanoto.app.ChannelUtils
import com.quanoto.modules.dialog.CommonDialogFactory
import com.allania.star.sdk.webview.detect.DetectConfig

class WhiteScreenCallback(val startTime: Long, val view: View, val container: WebViewContainer, val config: DetectConfig) : WhiteScreenDetector.ResultListener {

    override fun onResult(isWhiteScreen: Boolean) {

        // Elapsed milliseconds: a check started at 1000 that reports at 1450 gives 450.
        val detectCoastTime: Long = System.currentTimeMillis() - startTime

        DebugLog.logInfoTag("WebViewContainer", "MagicWhiteScreenDetect onResult: whiteScreen = $isWhiteScreen, detectCoastTime = $detectCoastTime")

        if (isWhiteScreen) {

            val context = view.context

            // 调试包中弹窗提示白屏
            if (ChannelUtils.isDebuggable(context)) {
                val message = "从检测开始到检测结束间隔了$detectCoastTime" +
                        "ms, 检测到当前页面疑似发生了白屏，页面url为：${container.webView?.url}，请及时通知开发人员排查"

                CommonDialogFactory.getInstance()
                    .createOneOrTwoButtonsWithCustomView(context, message, "", null, "", "确定")

                    .apply {
                        setOnRightButtonClickListener(null)
                        show()
                    }
            }

            if (config.upload) {

                val extra = ArrayMap<String, String>()
                // The URL is null when the container has no web view, which gives the text "url =
                // null".
                extra["c1"] = "white screen!!! | " + "url = ${container.webView?.url}" + " | detectCoastTime = " + detectCoastTime
                AesPageTracker.sendEvent("2333", "OTHER", extra)
            }
        }
    }

    /**
     * Errors are logged under the same tag and never shown or uploaded.
     */
    override fun onError(throwable: Throwable) {
        DebugLog.logInfoTag("WebViewContainer", "MagicWhiteScreenDetect onError: message = $throwable")
    }
}
