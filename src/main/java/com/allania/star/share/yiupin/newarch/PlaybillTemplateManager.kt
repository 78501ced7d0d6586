/*
 * Loads the playbill template list from app config, falling back to a bundled asset, and turns
 * named templates into rendered bitmaps. The constructor parses the JSON into templateMap and sets
 * up a caching router that does not render on its own. getTemplate looks up an entry, asks the
 * router for a cached copy and starts a prefetch. When nothing is cached, it suspends until the
 * router's notifier delivers a template. renderSnapshot takes that template and a data JSON,
 * builds and renders a view, and returns a snapshot of it.
 */
package com.allania.star.share.yiupin.newarch

import android.content.Context
import android.graphics.Bitmap
import com.alibaba.fastjson.JSONObject
import com.taobao.android.dinamicx.DXRootView
import app.collection.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import modules.common.android.view.DialogUtils
import modules.core.base.utils.json.JsonParser
import modules.dynamic.engine.router.RouterConfig
import modules.dynamic.engine.router.TemplateRouter
import modules.dynamic.engine.router.model.template.PlaybillTemplate
import modules.dynamic.engine.router.notify.NotificationEvent
import modules.dynamic.engine.router.notify.NotificationListener
import modules.kmm.page.template.source.AppConfigSource
import modules.kmm.page.template.source.report.ConfigReporter

class PlaybillTemplateManager {

    private val router: TemplateRouter

    /**
     * getTemplate returns null whenever this map is null or has no entry for the requested name.
     */
    private var templateMap: Map<String, Any>?

    init {
        // The config source wins. The asset is read only when the config returns null and a
        // context is still held.
        var json = AppConfigSource.configReader.getString("kmmPageTemplates/playbill.json")
        if (json == null) {
            AppConfigSource.contextRef?.get()?.let { ctx ->
                val inputStream = ctx.assets.open("kmmPageTemplates/playbill.json")
                json = inputStream.use { mStream ->
                    val bytes = ByteArray(mStream.available())
                    mStream.read(bytes)
                    String(bytes)
                }
            }
        }
        // If neither source supplied text, an empty string is parsed.
        templateMap = JsonParser.parse(json ?: "")
        router = TemplateRouter(RouterConfig.Builder("playbill").apply {
            useCache = true
            autoRender = false
        }.build())
    }

    suspend fun getTemplate(name: String, timeout: Long): PlaybillTemplate? {
        ConfigReporter.report(name, "kmmPageTemplates/playbill.json", null)
        // Each entry keeps its details under a "template" key. Any value there that is not a map
        // falls through to return null.
        val template = templateMap?.get(name)?.let { JsonUtils.get(it, "template") }
        if (template is Map<*, *>) {
            var result: PlaybillTemplate? = null
            val t = PlaybillTemplate().apply {
                // String templates turn a missing field into the text "null". For version that
                // text cannot be parsed, so toLong throws NumberFormatException out of
                // getTemplate.
                this.name = "${JsonUtils.get(template, "name")}"
                url = "${JsonUtils.get(template, "url")}"
                version = "${JsonUtils.get(template, "version")}".toLong()
            }
            // The prefetch below is started whether or not a cached copy was found.
            result = router.findCached(t)
            router.prefetch(arrayListOf(t))
            if (result == null) {
                // Not cached yet: wait for the download notification, or give up after the timeout
                result = Channel<PlaybillTemplate>().let { ch ->
                    val listener = object : NotificationListener {
                        // The first notification of any kind ends listening, because the listener
                        // removes itself after one event. Only the first template of a non-empty
                        // event is sent, whatever its name. An empty event removes the listener
                        // without sending, which leaves the wait to the timeout.
                        override fun onNotificationListener(event: NotificationEvent?) {
                            val templates = event?.templates
                            if (!templates.isNullOrEmpty()) {
                                // send suspends until receive takes the value, so it runs in its
                                // own coroutine rather than blocking the notifier's callback.
                                GlobalScope.launch(Dispatchers.Default) {
                                    ch.send(templates[0])
                                }
                            }
                            router.notifier?.removeListener(this)
                        }
                    }
                    router.notifier?.addListener(listener)
                    // With a timeout of 0 or less there is no deadline, and receive waits until a
                    // notification arrives. Otherwise, after timeout milliseconds the listener is
                    // removed and the channel cancelled, which makes the pending receive throw a
                    // CancellationException instead of returning.
                    if (timeout > 0L) {
                        GlobalScope.launch(Dispatchers.Default) {
                            kotlinx.coroutines.delay(timeout)
                            router.notifier?.removeListener(listener)
                            ch.cancel()
                        }
                    }
                    ch.receive()
                }
            }
            return result
        }
        return null
    }

    /**
     * Returns null when rendering reports failure or when any step throws, including a createView
     * result whose data is not a DXRootView.
     */
    fun renderSnapshot(ctx: Context, json: JSONObject, template: PlaybillTemplate): Bitmap? {
        try {
            val result = router.createView(ctx, template)
            val rootView = result.data as DXRootView
            val renderResult = router.renderTemplate(rootView, json)
            if (renderResult.isSuccess) {
                return DialogUtils.snapshot(rootView)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return null
    }


}
