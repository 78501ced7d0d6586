/*
 * Loads web pages into offscreen containers, stored by match path for later screens, and holds
 * back the launch flow's next step until that preload moves on. The config is read from a cached
 * JSON copy on first use and replaced by updateConfig. launchPreload hands goNext to startNext,
 * which runs it either at once or after 300 ms on a coroutine. Because currentJob is shared, each
 * startNext call cancels any delayed step that is still pending.
 */
package com.allania.star.sdk.webview.preload

import android.content.MutableContextWrapper

import androidx.collection.ArrayMap

import com.allania.star.sdk.webview.WebViewContainer

import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import app.json2.JsonParser

import app.share.AppContextHolder

import bridge.WebBridge

import service.ServiceRouter

/**
 * 网页预加载
 */
object WebPreloadManager {
    val scope = AppContextHolder.scope() + CoroutineName("WebPreloadManager")
    val containers = ArrayMap<String, WebViewContainer>()
    var config: PreloadConfig? = null
    var currentJob: Job? = null

    init {
        val cachedValue = ServiceRouter.getService(WebBridge::class.java).getCachedValue("config/preloadConfig.json")
        kotlin.runCatching {
            config = JsonParser.parseObject(cachedValue, PreloadConfig::class.java)
        }.onFailure { it.printStackTrace() }
    }

    fun isPreloadEnabled() = config?.preload == true

    /**
     * With preloading off or no launch page configured, goNext runs right away.
     */
    fun launchPreload(goNext: (() -> Unit)?) {
        if (isPreloadEnabled()) {
            val preloadOnLaunch = config?.preloadOnLaunch
            if (isPreloadEnabled() && preloadOnLaunch != null) {
                // goNext runs once: after the delay or at page finish, whichever comes first.
                var done = false
                val once = {
                    if (!done) {
                        done = true
                        goNext?.invoke()
                    }
                }
                // preloadPage reports true synchronously, which starts the 300 ms timer. A later
                // page finish reports false, which cancels the timer and runs once immediately. A
                // finish that comes after the timer has fired finds done already set.
                preloadPage(preloadOnLaunch) {
                    startNext(once, it)
                }
            } else {
                startNext(goNext, false)
            }
        } else {
            startNext(goNext, false)
        }
    }

    fun preloadPage(model: PreloadModel, callback: ((Boolean) -> Unit)?) {
        val context = MutableContextWrapper(AppContextHolder.context)
        val containerView = WebViewContainer()
        containerView.listener = PreloadPageListener(callback)
        containerView.initView(context, null)
        containerView.setupWebView(model.loadUrl, null, false)
        // A second model with the same matchPath replaces the earlier map entry.
        containers.put(model.matchPath, containerView)
        callback?.invoke(true)
    }

    fun startNext(goNext: (() -> Unit)?, delayed: Boolean) {
        // Cancelling first leaves at most one delayed step pending at a time.
        currentJob?.cancel()
        if (delayed) {
            currentJob = scope.launch {
                delay(300L)
                goNext?.invoke()
            }
        } else {
            goNext?.invoke()
        }
    }

    /**
     * A failed parse prints its stack trace and keeps the previous config.
     */
    fun updateConfig() {
        ServiceRouter.getService(WebBridge::class.java).requestData("preloadConfig", "config/preloadConfig.json") {
            kotlin.runCatching {
                config = JsonParser.parseObject(it, PreloadConfig::class.java)
            }.onFailure { it.printStackTrace() }
        }
    }
}
