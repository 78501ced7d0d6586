/*
 * Records each OkHttp exchange for the in-app network viewer while MagicNetworkManager.enabled is
 * set. The call id comes from NetworkEventListener's tracker, so this record joins the entry that
 * holds that listener's phase timings. The request body is drained once into a buffer: a clone is
 * kept for the record and the bytes are re-wrapped so the call still sends them. The response body
 * is only peeked, so the caller still reads the whole stream. Results go into the shared requests
 * list, and UI refreshes are posted to the main-thread handler.
 */
package com.zalmefen.yiupin.magic

import com.zalmefen.yiupin.magic.model.MagicHeader
import com.zalmefen.yiupin.magic.model.MagicRequestInfo
import com.zalmefen.yiupin.magic.model.MagicResponseInfo
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource
import okio.buffer
import java.util.UUID

/**
 * 记录请求与响应的拦截器
 */
class MagicInterceptor : Interceptor {

    /**
     * The flag is read on every call, so toggling recording affects only calls that reach this
     * point afterwards.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        if (MagicNetworkManager.enabled) {
            return interceptLast(chain)
        } else {
            return chain.proceed(chain.request())
        }
    }

    fun interceptLast(chain: Interceptor.Chain): okhttp3.Response {
        // 请求
        val originalRequest = chain.request()
        val call = chain.call()
        // 请求 Body
        var requestBody: Buffer? = null
        // Copy
        val copyRequestBody: RequestBody?
        if (originalRequest.body != null) {
            val contentType = originalRequest.body?.contentType()
            // 写入请求体
            val requestBuffer = Buffer()
            originalRequest.body?.writeTo(requestBuffer)
            // The clone must be taken before the next readByteArray drains requestBuffer, or the
            // recorded body would be empty.
            requestBody = requestBuffer.clone() // 深复制
            // 重新包装请求体
            copyRequestBody = requestBuffer.readByteArray().toRequestBody(contentType)
        } else {
            copyRequestBody = null
        }

        // 获取CallId
        var callId: String? = NetworkEventListener.tracker.getCallId(call)
        // This falls back to a new id when no listener assigned one or recording is off. The
        // record then holds only "transmission" timing and no phase timings.
        if (callId == null) {
            callId = UUID.randomUUID().toString()
        }

        // 构建Request
        val request = MagicRequestInfo().apply {
            this.id = callId
            this.url = originalRequest.url.toString()
            this.method = originalRequest.method
            this.cacheControl = originalRequest.cacheControl.toString()
            this.headers = toMagicHeaders(originalRequest.headers)
            requestBody?.let {
                try {
                    // Keeps at most 1048576 bytes; a 3 MB upload records only its first 1048576
                    // bytes.
                    this.body = it.readByteArray(Math.min(it.size, 1024 * 1024L))
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        // 绑定Request
        MagicNetworkManager.findRequest(callId!!, true)?.let {
            // Runs only when findRequest returned an entry, which it does not while recording is
            // off.
            it.requestInfo = request
            MagicNetworkManager.handler.post(ProcessActionTask.NOTIFY)
        }

        // 构建Request
        val requestBuilder = originalRequest.newBuilder()
        // The original body may already have been consumed by writeTo, so the same bytes and
        // content type are sent instead; without a body the request is unchanged.
        copyRequestBody?.let {
            requestBuilder.method(originalRequest.method, it)
        }

        // 请求
        MagicNetworkManager.startTiming("transmission", callId)
        // If proceed throws, the exception propagates and neither the end time nor the response is
        // recorded.
        val response = chain.proceed(requestBuilder.build())
        MagicNetworkManager.endTiming("transmission", callId)

        // Response Headers
        val headers = toMagicHeaders(response.headers)

        // Response
        val responseInfo = MagicResponseInfo().apply {
            this.id = callId
            this.statusCode = response.code
            this.headers = headers
            response.body?.let {
                // 1M
                val responseBody = response.peekBody(1024 * 1024)
                if ("gzip".equals(response.header("Content-Encoding"), ignoreCase = true) && response.promisesBody()) {
                    // 解压GZIP内容
                    val gzippedResponseBody = GzipSource(responseBody.source())
                    val mediaType = response.header("Content-Type")
                    try {
                        this.body = RealResponseBody(mediaType, -1.toLong(), gzippedResponseBody.buffer()).string()
                    } catch (e: Throwable) {
                        // A truncated or unreadable body only leaves body unset. The response is still returned.
                        e.printStackTrace()
                    }
                } else {
                    this.body = responseBody.string()
                }
            }
        }

        // 处理Response
        run {
            MagicNetworkManager.requests.forEachIndexed { index, request ->
                if (callId == request.id) {
                    request.responseInfo = responseInfo
                    MagicNetworkManager.handler.post(NotifyStatusTask(index))
                    return@run
                }
            }
        }

        // 返回Response
        return response
    }
    
    /**
     * Yields one entry per distinct name, using the last value for that name; two Set-Cookie
     * headers become one entry.
     */
    fun toMagicHeaders(headers: Headers): List<MagicHeader> {
        val magicHeaders = ArrayList<MagicHeader>(headers.size)
        headers.names().forEach { name ->
            magicHeaders.add(MagicHeader(name, headers[name]))
        }
        return magicHeaders
    }
}
