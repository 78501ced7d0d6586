/*
 * Turns callback-based requests into suspend calls: each function makes a rendezvous channel, has
 * the caller's listener attach callbacks that send into it, starts the request in the app scope,
 * and returns the first value received. awaitRequest supplies a parser and a callback mapping
 * failure, or success as code 200, to ResponseData.
 */
package com.quanoto.modules.net.ext

import app.share.AppContextHolder
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.RequestEngine
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.ResponseParser
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * 封装KaolaRequestEngine发请求使用method channel通信的方式由异步回调转为同步
 */
suspend fun <T> execRequest(builder: NetRequest<T>, listenerUnit: (Channel<ResponseData<T>>) -> Unit): ResponseData<T> {
    val channel = Channel<ResponseData<T>>(0)
    AppContextHolder.scope().launch {
        val engine = RequestEngine()
        // The listener runs before the request is enqueued so the callback is already set when the
        // engine reports back.
        listenerUnit(channel)
        engine.enqueueRequest(builder)
    }
    val value = try {
        channel.receive()
    } finally {
        // Cancelling after the first value, or when the caller is cancelled, closes the channel so
        // later sends fail rather than wait.
        channel.cancel()
    }
    return value
}

/**
 * The same for a QuanotoRequestBuilder, run by QuanotoRequestEngine.
 */
suspend fun <T> QuanotoRequestBuilder<T>.execRequest(listenerUnit: (Channel<ResponseData<T>>) -> Unit): ResponseData<T> {
    val channel = Channel<ResponseData<T>>(0)
    val builder = this
    AppContextHolder.scope().launch {
        listenerUnit(channel)
        QuanotoRequestEngine().executeOkHttpRequest(builder)
    }
    val value = try {
        channel.receive()
    } finally {
        channel.cancel()
    }
    return value
}

suspend fun <T> awaitRequest(builder: NetRequest<T>, parser: ResponseParser<T>): ResponseData<T> {
    return execRequest(builder) { channel ->
        builder.parser = parser
        builder.callback = object : RequestEngine.Callback2<T> {
            override fun onFailure(code: Int, msg: String?, body: Any?) {
                // The callback cannot suspend and capacity 0 makes send wait for the receiver, so
                // each send runs in its own coroutine.
                AppContextHolder.scope().launch {
                    channel.send(ResponseData(code = code, message = msg.toString()))
                }
            }

            override fun onSuccess(t: T?) {
                AppContextHolder.scope().launch {
                    channel.send(ResponseData(code = 200, result = t))
                }
            }
        }
    }
}


suspend fun awaitRequestOfClass(builder: NetRequest<Any>, clazz: Class<*>)
        : ResponseData<Any> = awaitRequest(builder, ClassResponseParser(clazz) as ResponseParser<Any>)
