/*
 * Sends onTap events to a BasePage while stub platform APIs in CommonApi and the page's own
 * handler record every call into one list. Each test checks which global event types are routed to
 * the router, native, tracking or request API and which fall back to the page. setUp installs the
 * stubs, and tearDown restores the map saved when the test instance was constructed.
 */
package com.zalmefen.yiupin.kmm.platform_apis.page

import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.EventApi
import com.zalmefen.yiupin.kmm.platform_apis.EventCallBack
import com.zalmefen.yiupin.kmm.platform_apis.NativeApi
import com.zalmefen.yiupin.kmm.platform_apis.request.IRequest
import com.zalmefen.yiupin.kmm.platform_apis.request.IRequestListener
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel
import com.zalmefen.yiupin.kmm.platform_apis.router.IRouter
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateBackOption
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateToOption
import com.zalmefen.yiupin.kmm.platform_apis.track.ITrack
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** DX template taps go through BasePage.onEvent: global events reach the platform APIs, others the page. */
class GlobalEventHandlerTest {
    private val calls = mutableListOf<String>()
    /**
     * A dynamic proxy whose every method returns null, which is enough for the events these tests
     * send.
     */
    private val context = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IContext::class.java)) { _, _, _ -> null } as IContext
    /**
     * Fallback events are recorded with their type and the whole event map, so each fallback entry
     * starts with "page onTap".
     */
    private val page = BasePage(handleEvent = { _, type, param -> calls += "page $type $param" })

    // the start's own APIs, put back after each test
    private val saved = HashMap(CommonApi.apiMap)

    @Before
    fun setUp() {
        CommonApi.set(IRouter::class, object : IRouter {
            override fun navigateBack(option: NavigateBackOption?) { calls += "back" }
            override fun <TOption : NavigateToOption> navigateTo(option: TOption) { calls += "to ${option.url} ${option.params}" }
        })
        CommonApi.set(NativeApi::class, object : NativeApi {
            override fun callMethod(params: Map<String, Any?>, callBack: ApiCallBack?) { calls += "native $params" }
        })
        CommonApi.set(ITrack::class, object : ITrack {
            override fun trackEvent(eventId: Int, params: Map<String, String>) { calls += "track $eventId $params" }
        })
        CommonApi.set(IRequest::class, object : IRequest {
            override fun request(url: String, method: String, headers: Map<String, String>?, body: Any?, timeout: Int,
                                 cache: Boolean, tag: Map<String, Any>?, listener: IRequestListener) {
                calls += "request $method $url $body"
                // The stub answers at once with success and the result "ok", so the request
                // event's notification arrives before tap returns.
                listener.success(NetModel().also { it.result = "ok" })
            }
            override fun buildCommonHeaders(): Map<String, String>? = null
        })
    }

    @After
    fun tearDown() {
        CommonApi.apiMap.clear()
        CommonApi.apiMap.putAll(saved)
    }

    /**
     * Wraps type, params and monitor in the event map that onEvent receives as its parameter.
     */
    private fun tap(type: String, params: Any?, monitor: Map<String, Any?>? = null) =
        page.onEvent(context, "onTap", mapOf("type" to type, "params" to params, "monitor" to monitor))

    @Test
    fun toUrlEventOpensUrlInsteadOfPageHandler() {
        tap("GlobalToUrlEvent", mapOf("url" to "https://m.example/item", "urlParams" to mapOf("id" to 7)))
        assertEquals(listOf("to https://m.example/item {id=7}"), calls)
    }

    @Test
    fun unhandledTapsFallBackToPage() {
        // A URL event without a url, an API call whose method is not native, and an unknown type
        // each go to the page handler.
        tap("GlobalToUrlEvent", mapOf("noUrl" to 1))
        tap("GlobalApiCallEvent", mapOf("method" to "js"))
        tap("Unknown", null)
        assertEquals(3, calls.count { it.startsWith("page onTap") })
        assertEquals(3, calls.size)
    }

    @Test
    fun closeNativeCallAndMonitorGoToTheirApis() {
        // The monitor's spm is tracked as event 2101 with null values dropped, and tracking comes
        // before the navigation back. For native, only args reach callMethod.
        tap("GlobalPageClose", null, mapOf("spm" to "a.b", "skip" to null))
        tap("GlobalApiCallEvent", mapOf("method" to "native", "args" to mapOf("name" to "copy")))
        assertEquals(listOf("track 2101 {spm=a.b}", "back", "native {name=copy}"), calls)
    }

    @Test
    fun requestEventBuildsUrlAndNotifiesResult() {
        val events = mutableListOf<Any?>()
        val listener = object : EventCallBack {
            override fun onEvent(key: String, param: Map<String, Any?>?) { events += param }
        }
        EventApi.registerEventCallBack("bizEvent", listener)
        try {
            tap("GlobalRequestEvent", mapOf("api" to "/api/x", "method" to "post", "params" to mapOf("a" to 1)))
            // Without api, no request is made and nothing is published. Unlike the fallbacks
            // above, the page handler is not called either.
            tap("GlobalRequestEvent", mapOf("method" to "post"))
        } finally {
            EventApi.unRegisterEventCallBack("bizEvent", listener)
        }
        assertEquals(listOf("request post https://api.example/api/x {a=1}"), calls)
        assertEquals(listOf(mapOf("biz" to "GlobalRequestEvent", "api" to "/api/x", "code" to "success", "result" to "ok")), events)
    }
}
