/*
 * Holds an optional OkHttp client slot and the Main dispatcher, and builds Ktor clients from a
 * configuration block the caller passes in.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.ktor

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig

import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient

object KtorRequestConfig {

    var httpClient: OkHttpClient? = null

    val dispatcher = Dispatchers.Main

    fun createHttpClient(block: HttpClientConfig<*>.() -> Unit): HttpClient {
        return HttpClient {
            block()
        }
    }
}
