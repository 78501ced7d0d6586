/*
 * Performs one HTTP GET or POST described by a RequestModel and turns the reply into a result
 * object. start runs execRequest on the task's own Default-dispatcher scope, reads the body as
 * text, and maps it to a NetModel or a NetErrorModel. execRequest builds and executes the request,
 * logs any thrown error through the LogSink held by ConfigHolder, and returns the response carried
 * by a ResponseException. Each execRequest call creates its own client and closes it in finally,
 * so no client is reused between calls.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.ktor

import config.ConfigHolder
import logging.LogSink

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

import com.google.gson.Gson
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers

class KtorRequestTask {

    /**
     * The async jobs that start creates are children of this scope, not of the caller's coroutine.
     */
    val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Runs the request on this task's scope and waits for it: a 2xx body becomes a NetModel whose
     * result is the body as text when rawText is set, else the JSON body as a Map, another status a NetErrorModel with that status, and no
     * response at all null.
     */
    suspend fun start(requestModel: RequestModel): Any? {
        return scope.async {
            val response = execRequest(requestModel) ?: return@async null
            val body = response.bodyAsText()
            if (response.status.isSuccess()) {
                NetModel(if (requestModel.rawText) body else Gson().fromJson(body, Map::class.java))
            } else {
                NetErrorModel(response.status.value, body)
            }
        }.await()
    }

    /**
     * 执行请求
     */
    suspend fun execRequest(requestModel: RequestModel): HttpResponse? {
        // Stays null when the method is neither "get" nor "post", or when the thrown error is not
        // a ResponseException; start then returns null.
        var response: HttpResponse? = null
        var client: HttpClient? = null

        try {
            client = KtorRequestConfig.createHttpClient {
                // HttpTimeout is installed so that the per-request timeout set below takes effect.
                install(HttpTimeout)
            }
            val httpRequestBuilder = HttpRequestBuilder()
            httpRequestBuilder.url(requestModel.requestUrl)
            with(httpRequestBuilder) {
                val params = requestModel.params
                // Method names are compared case-sensitively in lowercase. For GET, only Map
                // params are used, and each entry becomes a query parameter: {a=1} adds ?a=1.
                if (requestModel.method == "get") {
                    if (params is Map<*, *>) {
                        params.forEach {
                            url.parameters.append("${it.key}", "${it.value}")
                        }
                    }
                } else if (requestModel.method == "post") {
                    if (params != null) {
                        contentType(ContentType.Application.Json)
                        // A String body is sent unchanged, and any other value is serialized by
                        // Gson: a Map {id=3} becomes {"id":3}.
                        setBody(if (params is String) params else Gson().toJson(params))
                    }
                }

                accept(ContentType.Application.Json)

                headers { }

                timeout {
                    // The value is in milliseconds, and the no-argument RequestModel gives 8000.
                    requestTimeoutMillis = requestModel.timeout.toLong()
                }

                if (requestModel.method == "get") {
                    method = HttpMethod.Get
                    response = HttpStatement(this, client).execute()
                    return response
                }
                if (requestModel.method == "post") {
                    method = HttpMethod.Post
                    response = HttpStatement(this, client).execute()
                    return response
                }
            }

        } catch (e: Throwable) {
            val logSink = ConfigHolder.instance.configs[LogSink::class] as? LogSink
            logSink?.log("KtorRequest error: ${e} stackTrace = ${e.stackTraceToString()}")
            if (e is ResponseException) {
                // Returning the response carried by the exception lets start build a NetErrorModel
                // from its status instead of returning null.
                response = e.response
                return response
            }
        } finally {
            // This runs on every path, including the early returns, so each client created above
            // is closed.
            client?.close()
        }

        return response
    }

}
