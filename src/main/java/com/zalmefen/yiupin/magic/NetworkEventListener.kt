/*
 * Times each OkHttp call's phases into MagicNetworkManager entries. callStart gives the Call a
 * random id in the shared callIds map while recording is on. Each phase start or end is mapped to
 * that id and forwarded to MagicNetworkManager under keys such as "total", "dns" and "connect".
 * callEnd or callFailed closes "total" and drops the mapping. MagicInterceptor reads the same id
 * through tracker, so its request and response records land in the same entry, and a lifecycle
 * listener empties the map when the manager closes.
 */
package com.zalmefen.yiupin.magic

import app.util.StringUtils
import app.events2.LifecycleListener
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.ArrayList
import java.util.HashMap

/**
 * 记录请求各阶段耗时的 EventListener
 */
class NetworkEventListener : EventListener() {

    /**
     * 跟踪CallId
     */
    class CallIdTracker {
        /**
         * Locks the tracker instance, as callStart and onClose also do, so all map access shares
         * one monitor. While recording is off it returns null, which turns every timing call into
         * a no-op.
         */
        @Synchronized
        fun getCallId(call: Call): String? {
            return if (MagicNetworkManager.enabled) {
                callIds[call]
            } else null
        }

        /**
         * 删除CallId
         */
        @Synchronized
        fun removeCallId(call: Call) {
            // While recording is off the mapping stays, but close's listener clears the whole map.
            if (MagicNetworkManager.enabled) {
                callIds.remove(call)
            }
        }
    }

    companion object {
        /**
         * Every instance made by this factory shares the companion's map and tracker, so ids
         * survive across calls handled by different listener objects.
         */
        @JvmField
        val FACTORY = Factory { NetworkEventListener() }
        val tracker = CallIdTracker() // CallId跟踪
        /**
         * Holds ids only for calls in flight; callEnd and callFailed remove them.
         */
        val callIds: HashMap<Call, String> = HashMap()

        /**
         * Runs once, on first use of the companion, such as reading FACTORY, and creates the
         * manager's listener list if it is missing.
         */
        init {
            // 增加监听器
            val listener = object : LifecycleListener {
                override fun onOpen() {

                }

                // Locks tracker to match every other access to the map.
                override fun onClose() {
                    kotlin.synchronized(tracker) {
                        callIds.clear()
                    }
                }
            }
            if (MagicNetworkManager.listeners == null) {
                MagicNetworkManager.listeners = ArrayList()
            }
            if (MagicNetworkManager.listeners != null && !MagicNetworkManager.listeners!!.contains(listener)) {
                MagicNetworkManager.listeners!!.add(listener)
            }
        }


    }


    /**
     * 结束计时
     *
     * @param key  MagicRequestTime Key
     * @param call okhttp3.Call
     */
    fun endTiming(key: String, call: Call) {
        // No id, for example a call started before recording was enabled, means nothing is timed.
        val callId = tracker.getCallId(call)
        callId?.let {
            MagicNetworkManager.endTiming(key, it)
        }
    }

    /**
     * 开始计时
     *
     * @param key  MagicRequestTime Key
     * @param call okhttp3.Call
     */
    fun startTiming(key: String, call: Call) {
        val callId = tracker.getCallId(call)
        callId?.let {
            MagicNetworkManager.startTiming(key, it)
        }
    }

    /**
     * The timer is ended before the id is removed, because endTiming must still resolve the id.
     */
    override fun callEnd(call: Call) {
        super.callEnd(call)
        endTiming("total", call)
        tracker.removeCallId(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        endTiming("total", call)
        tracker.removeCallId(call)
    }

    /**
     * The id is stored before "total" starts, so startTiming can find it and create the
     * MagicRequest entry.
     */
    override fun callStart(call: Call) {
        super.callStart(call)
        kotlin.synchronized(tracker) {
            // 获取CallId
            if (MagicNetworkManager.enabled) {
                callIds[call] = java.util.UUID.randomUUID().toString()
            }
        }
        startTiming("total", call)
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        endTiming("connect", call)
    }

    /**
     * A failed attempt still gets an end time; a later connectStart for another route replaces
     * this timing.
     */
    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        endTiming("connect", call)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        startTiming("connect", call)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        endTiming("dns", call)
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        startTiming("dns", call)
    }

    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
        super.proxySelectEnd(call, url, proxies)
        endTiming("proxySelect", call)
    }

    override fun proxySelectStart(call: Call, url: HttpUrl) {
        super.proxySelectStart(call, url)
        startTiming("proxySelect", call)
    }

    /**
     * Requests without a body fire no body events, so no "requestBody" timing exists for them.
     */
    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        endTiming("requestBody", call)
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        startTiming("requestBody", call)
    }

    override fun requestHeadersEnd(call: Call, request: okhttp3.Request) {
        super.requestHeadersEnd(call, request)
        endTiming("requestHeaders", call)
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        startTiming("requestHeaders", call)
    }

    /**
     * When this fires after callEnd, the id is already gone and this end time is not recorded.
     */
    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        endTiming("responseBody", call)
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        startTiming("responseBody", call)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        endTiming("responseHeaders", call)
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        startTiming("responseHeaders", call)
    }

}
