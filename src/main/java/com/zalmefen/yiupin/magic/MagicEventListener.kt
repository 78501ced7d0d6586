/*
 * Times each phase of an OkHttp call, from DNS, proxy selection and connect through request and
 * response headers and bodies, plus the whole call, by passing a phase name and a per-call id to
 * MagicNetworkManager. The id is a random UUID put into a shared map when the call starts and
 * removed when it ends or fails. Every phase event looks the id up first, so nothing is timed for
 * a call that has none. The map changes only while MagicNetworkManager.enabled is true, except
 * through clearCall, which a lifecycle listener registered in the companion's init runs on close.
 */
package com.zalmefen.yiupin.magic

import app.events2.LifecycleListener

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.UUID

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

internal class MagicEventListener : EventListener() {
    companion object {
        /**
         * A single factory creates a fresh listener per call, and all per-call state lives in the
         * companion map.
         */
        val FACTORY = Factory { MagicEventListener() }

        /**
         * The interceptor reads this map too, so its request records and these timings share one
         * id per call.
         */
        private val callIdMap = HashMap<Call, String>()

        @Synchronized
        fun addCall(call: Call) {
            if (MagicNetworkManager.enabled) callIdMap[call] = UUID.randomUUID().toString()
        }

        @Synchronized
        fun removeCall(call: Call) {
            if (MagicNetworkManager.enabled) callIdMap.remove(call)
        }

        @Synchronized
        fun getCallId(call: Call): String? {
            // While disabled this returns null even for stored ids, so every record call becomes a
            // no-op.
            return if (MagicNetworkManager.enabled) callIdMap[call] else null
        }

        @Synchronized
        fun clearCall() {
            callIdMap.clear()
        }

        init {
            val magicStatusListener = object : LifecycleListener {
                override fun onOpen() {
                }

                override fun onClose() {
                    clearCall()
                }

            }
            // The shared listener list is created here when MagicNetworkManager has none yet.
            if (MagicNetworkManager.listeners == null) {
                MagicNetworkManager.listeners = ArrayList()
            }
            val magicStatusListeners = MagicNetworkManager.listeners
            if (magicStatusListeners != null && !magicStatusListeners.contains(magicStatusListener)) {
                MagicNetworkManager.listeners?.add(magicStatusListener)
            }
        }
    }

    /**
     * The total timing is ended before removeCall, because afterwards getCallId returns null and
     * the end would be dropped.
     */
    override fun callEnd(call: Call) {
        super.callEnd(call)
        recordEndTime("total", call)
        removeCall(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        recordEndTime("total", call)
        removeCall(call)
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        // addCall runs before recordStartTime, since recording needs the id to exist.
        addCall(call)
        recordStartTime("total", call)
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        recordEndTime("connect", call)
    }

    /**
     * A failed attempt also closes the connect phase; if another route is tried, connectStart
     * opens it again under the same id.
     */
    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        recordEndTime("connect", call)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        recordStartTime("connect", call)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        recordEndTime("dns", call)
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        recordStartTime("dns", call)
    }

    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
        super.proxySelectEnd(call, url, proxies)
        recordEndTime("proxySelect", call)
    }

    override fun proxySelectStart(call: Call, url: HttpUrl) {
        super.proxySelectStart(call, url)
        recordStartTime("proxySelect", call)
    }

    /**
     * Start and end are paired by phase name and call id, e.g. dnsStart and dnsEnd both send "dns"
     * with the same UUID.
     */
    fun recordEndTime(name: String, call: Call) {
        val callId = getCallId(call)
        if (callId != null) {
            MagicNetworkManager.endTiming(name, callId)
        }
    }

    fun recordStartTime(name: String, call: Call) {
        val callId = getCallId(call)
        if (callId != null) {
            MagicNetworkManager.startTiming(name, callId)
        }
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        recordEndTime("requestBody", call)
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        recordStartTime("requestBody", call)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        recordEndTime("requestHeaders", call)
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        recordStartTime("requestHeaders", call)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        recordEndTime("responseBody", call)
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        recordStartTime("responseBody", call)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        recordEndTime("responseHeaders", call)
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        recordStartTime("responseHeaders", call)
    }

}
