/*
 * Fetches a remote config string by key and can cache it. getRemoteConfig sends a request for the
 * key to MHost at /api/resources. RemoteConfigCallback decodes the String result into a
 * RemoteNetModel and calls success with its data when the code is 200, or failed otherwise.
 * updateRemoteConfig adds a step on success: it writes the config to savePath and then runs the
 * optional function. It ignores failures.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.config

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.log.ILog
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel
import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.CommonResources
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataRequestListener
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.MHost
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.RequestBuilder

import kotlinx.serialization.decodeFromString

object RemoteConfigManager{

    fun getRemoteConfig(key:String, listener: IRemoteConfigListener) {
        // The key is prefixed, so key "home" is requested as "/shopkeeper/home".
        val params = mapOf("key" to "/shopkeeper/$key")

        // RemoteConfigCallback treats any result that is not a String as a failure, so this entry
        // travels to the request in ext.
        val ext = mapOf("ext_type_callback" to "string")
        // requestType 1 makes build() return a KtorRequest. MHost.getData always returns null.
        val builder = RequestBuilder().withHost(MHost)
        // 1: Ktor请求
        builder.requestType = 1
        builder.withPath("/api/resources")
        builder.params = params
        builder.ext = ext
        builder.withCallBack(RemoteConfigCallback(listener))
        // The request starts here, and its result arrives only through RemoteConfigCallback.
        builder.build().startRequest()
    }

    /**
     * @param key 远程配置的key
     * @param savePath 写返回结果缓存的path
     */
    fun updateRemoteConfig(key:String, savePath: String, function: ((String)->Unit)?){
        // On failure nothing is written and function is not called, so the previously cached
        // config stays.
        getRemoteConfig(key, object : IRemoteConfigListener {
            override fun failed(code: Int,msg: String) {
                // 失败不做处理
            }

            override fun success(config: String) {
                // The cache is written before function runs. A throw from either is caught and
                // logged by RemoteConfigCallback, so a throw in writeCache skips function.
                CommonResources.writeCache(savePath, config)
                function?.invoke(config)
            }
        })
    }

    /**
     * RemoteConfigCallback calls exactly one of these for each answer it receives.
     */
    interface IRemoteConfigListener {
        /**
         * code is the net or server code, or -1 for a local decode or type problem. msg may be a
         * stack trace or the raw result.
         */
        fun failed(code: Int,msg: String)
        fun success(config: String)
    }
}

/**
 * Receives the /api/resources answer of a remote-config request and hands the config string, or
 * the failure, to listener.
 */
class RemoteConfigCallback(private val listener: RemoteConfigManager.IRemoteConfigListener) : IDataRequestListener {
    override fun failed(errorModel: NetErrorModel) {
        (CommonApi.apiMap[ILog::class] as? ILog)?.info("RemoteConfigManager updateRemoteConfig failed errorModel = $errorModel")
        // A null msg is passed on as "".
        listener.failed(errorModel.code, errorModel.msg ?: "")
    }

    override fun success(model: NetModel, map: Map<*, *>?) {
        val result = model.result
        if(result is String) {
            val remoteModel = try {
                // If decoding fails, failed gets -1 and the stack trace, and nothing more happens.
                JSONExt.getJson().decodeFromString<RemoteNetModel>(result)
            } catch (e: Throwable) {
                listener.failed(-1,e.stackTraceToString())
                return
            }

            if (200 == remoteModel.code) {
                // A throw inside the listener is logged; it is no failure of the request.
                try {
                    listener.success(remoteModel.data)
                } catch (e: Throwable) {
                    (CommonApi.apiMap[ILog::class] as? ILog)?.error("RemoteConfigManager listener failed ${e.stackTraceToString()}")
                }
            } else {
                // For a code other than 200, msg is the whole raw result string, not its data.
                listener.failed(remoteModel.code, result)
            }
        } else {
            listener.failed(-1, "request success but result is not String")
        }
    }
}
