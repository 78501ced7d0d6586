package com.zalmefen.yiupin.kmm.platform_apis.page

import com.quanoto.modules.net.LocalApiServer
import com.zalmefen.yiupin.kmm.platform_apis.EventApi
import com.zalmefen.yiupin.kmm.platform_apis.EventCallBack
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A page's global request, sent by the request API that the start registers (the app's own engine). */
@RunWith(RobolectricTestRunner::class)
class GlobalRequestHandlerTest {

    // job: a page's global request that the server refuses reaches the page as a bizEvent with the HTTP status as its code
    @Test
    fun failedRequestReportsItsCode() {
        LocalApiServer.start().use { server ->
            val events = CopyOnWriteArrayList<Map<String, Any?>?>()
            val listener = object : EventCallBack {
                override fun onEvent(key: String, param: Map<String, Any?>?) { events += param }
            }
            val context = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IContext::class.java)) { _, _, _ -> null } as IContext
            EventApi.registerEventCallBack("bizEvent", listener)
            try {
                BasePage().onEvent(context, "onTap", mapOf("type" to "GlobalRequestEvent", "params" to mapOf(
                    "scheme" to "http", "host" to server.url.removePrefix("http://"), "api" to "/api/missing")))
                LocalApiServer.idleUntil { events.isNotEmpty() }
            } finally {
                EventApi.unRegisterEventCallBack("bizEvent", listener)
            }
            assertEquals("/api/missing", events[0]!!["api"])
            assertEquals(404, events[0]!!["code"])
        }
    }
}
