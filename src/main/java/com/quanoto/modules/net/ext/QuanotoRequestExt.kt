package com.quanoto.modules.net.ext

import app.share.AppContextHolder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.ResponseParser
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * 封装KaolaRequestEngine发请求使用method channel通信的方式由异步回调转为同步
 */
suspend fun <T> execRequest(builder: NetRequest<T>, listenerUnit: (Channel<ResponseData<T>>) -> Unit): ResponseData<T> {
    // Rendezvous channel: each send suspends until receive takes the value.
    val channel = Channel<ResponseData<T>>(0)
    AppContextHolder.scope().launch {
        val engine = QuanotoRequestEngine()
        // The callback must be attached before enqueueing so no response can miss it.
        listenerUnit(channel)
        engine.enqueueRequest(builder)
    }
    // Suspends until a callback sends; only the first value is used.
    val value = channel.receive()
    // After cancelling, any later send fails instead of suspending forever.
    channel.cancel()
    return value
}

suspend fun awaitRequest(builder: NetRequest<Any>, parser: ResponseParser<Any>): ResponseData<Any> {
    return execRequest(builder) { channel ->
        builder.parser = parser
        builder.callback = object : QuanotoRequestEngine.Callback2<Any> {
            override fun onResponseFailure(code: Int, msg: String?, body: Any?) {
                AppContextHolder.scope().launch {
                    // A null msg becomes the text "null" here.
                    channel.send(ResponseData(code = code, message = msg.toString()))
                }
            }

            override fun onResponseSuccess(t: Any?) {
                AppContextHolder.scope().launch {
                    // Success is always reported as code 200.
                    channel.send(ResponseData(code = 200, result = t))
                }
            }
        }
    }
}


suspend fun awaitRequestOfClass(builder: NetRequest<Any>, clazz: Class<*>)
        : ResponseData<Any> = awaitRequest(builder, ClassResponseParser(clazz))
