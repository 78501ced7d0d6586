/*
 * Records a copy of each request and response into MagicNetworkManager while the call goes
 * through. When enabled, it buffers the request body, tags the record with the listener's call id
 * or a fresh UUID, attaches the request info and posts a notify, then times the transmission
 * around chain.proceed. The response body is peeked up to maxBodyBytes, gunzipped when needed, and
 * stored as response info, and a NotifyStatusTask is posted for the matching entry's position.
 */
package com.zalmefen.yiupin.magic

import com.zalmefen.yiupin.magic.model.MagicHeader
import com.zalmefen.yiupin.magic.model.MagicRequestInfo
import com.zalmefen.yiupin.magic.model.MagicResponseInfo

import java.io.IOException
import java.util.UUID

import kotlin.math.min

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

internal class MagicNetworkInterceptor : Interceptor {
    /**
     * Caps the recorded body size at 1,048,576 bytes; only the stored copies are cut, never what
     * is sent or returned.
     */
    var maxBodyBytes: Long = 1024 * 1024

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!MagicNetworkManager.enabled) {
            return chain.proceed(chain.request())
        } else {
            val request = chain.request()
            val call = chain.call()
            var buffer: Buffer? = null
            var body: RequestBody? = null
            if (request.body != null) {
                val contentType = request.body?.contentType()
                // The body is read into memory so a copy can be recorded and the request rebuilt
                val requestBuffer = Buffer()
                request.body?.writeTo(requestBuffer)
                buffer = requestBuffer.clone()
                // readByteString drains requestBuffer, which is why the clone is taken first; the
                // rebuilt body carries the same bytes and content type.
                body = requestBuffer.readByteString().toRequestBody(contentType)
            }
            // Without a listener id, e.g. when the call began while disabled, a new UUID is used
            // that the timing side never saw.
            val callId: String = MagicEventListener.getCallId(call) ?: UUID.randomUUID().toString()
            val requestInfo = MagicRequestInfo()
            requestInfo.id = callId
            requestInfo.url = request.url.toString()
            requestInfo.method = request.method
            requestInfo.cacheControl = request.cacheControl.toString()
            requestInfo.headers = convertHeader(request.headers)
            if (buffer != null) {
                try {
                    // Only the first maxBodyBytes are kept: a 3 MB body stores 1,048,576 bytes,
                    // and a 200-byte body stores all 200.
                    requestInfo.body = buffer.readByteArray(min(buffer.size, maxBodyBytes))
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            val magicRequest =
                MagicNetworkManager.findRequest(callId, true)
            // If findRequest returns null, the request info is dropped and nothing is posted.
            if (magicRequest != null) {
                magicRequest.requestInfo = requestInfo
                MagicNetworkManager.handler.post(ProcessActionTask.NOTIFY)
            }
            val newRequest = request.newBuilder()
            if (body != null) {
                newRequest.method(request.method, body)
            }

            // Only chain.proceed is bracketed, and if it throws, endTiming is never reached.
            MagicNetworkManager.startTiming("transmission", callId)
            val response = chain.proceed(newRequest.build())
            MagicNetworkManager.endTiming("transmission", callId)

            val headerList = convertHeader(response.headers)
            val responseInfo = MagicResponseInfo()
            responseInfo.id = callId
            responseInfo.statusCode = response.code
            responseInfo.headers = headerList
            if (response.body != null) {
                // peekBody copies at most maxBodyBytes without consuming them, so the caller still
                // reads the full body from the returned response.
                val clone = response.peekBody(maxBodyBytes)
                try {
                    responseInfo.body =
                        if ("gzip".equals(response.header("Content-Encoding"), true) &&
                            response.promisesBody()
                        ) {
                            val gzipBody = GzipSource(clone.source())
                            RealResponseBody(
                                response.header("Content-Type"),
                                -1L,
                                gzipBody.buffer()
                            ).string()
                        } else clone.string()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            // The index is captured here because NotifyStatusTask runs later on the handler and
            // takes the position, not the id.
            for ((index, magicRequest) in MagicNetworkManager.requests.withIndex()) {
                if (callId == magicRequest.id) {
                    magicRequest.responseInfo = responseInfo
                    MagicNetworkManager.handler.post(NotifyStatusTask(index))
                    break
                }
            }
            return response
        }
    }

    /**
     * names() gives each name once and headers[key] returns its last value, so a repeated header
     * such as Set-Cookie keeps only the last one.
     */
    fun convertHeader(headers: Headers): List<MagicHeader> {
        val headerList = ArrayList<MagicHeader>(headers.size)
        for (key in headers.names()) {
            headerList.add(MagicHeader(key, headers[key]))
        }
        return headerList
    }
}
