/*
 * Loads and fetches resource configs by id. loadCachedContent reads a .tmp file in the app cache
 * directory, falling back to an asset and then to an empty string. fetchRemoteConfig sends a GET
 * to /api/resources through ApiRequest. RemoteCallbackAdapter decodes the string reply into
 * RemoteNetModel and passes its data on only when the code is 200. fetchConfig wraps the callback
 * so that a successful result is also written to the cache.
 */
package resourcecache

import app.share.KulaShareUtils
import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.CommonResources
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.config.RemoteNetModel
import config.ConfigHolder
import java.io.File
import java.io.FileInputStream
import kotlinx.serialization.decodeFromString
import logging.LogSink
import net.rentarex.ApiStatus
import net.rentarex.CacheResult
import request.ApiRequest
import request.ResponseListener

object ResourceCache {
    /**
     * The same object, for callers that reach it as an instance (Java included).
     */
    @JvmField
    val instance: ResourceCache = this

    /**
     *  优先获取离线包
     *  如果没有离线包做兜底处理, 获取本地 asset 资源
     */
    fun loadCachedContent(id: String) : String {
        // Stays null when no context is held or no cache file exists, which selects the asset
        // fallback.
        var name: String? = null
        //check cache
        val context = CommonResources.contextRef?.get()
        if (context != null){
            val cacheDirPath = context.cacheDir.path
            val cacheFilePath = CommonResources.getCacheFilePath()

            // For example, cache dir /c, cache path p and id home give /c/p/home.tmp.
            val filePath = "$cacheDirPath/${cacheFilePath}/${id}.tmp"
            val file = File(filePath)
            if (file.exists()) {
                // exists
                FileInputStream(file).use {
                    // available() sizes the buffer, and the bytes are decoded with the platform
                    // default charset.
                    val available = it.available()
                    val result = ByteArray(available)
                    it.read(result)
                    name = String(result)
                }
            }
        }

        return name ?: CommonResources.readAsset(id) ?: ""
    }

    fun fetchRemoteConfig(
        id: String,
        callback: ConfigCallback,
    ) {
        //请求网络配置
        val key = "/shopkeeper/$id"
        val params = mapOf("key" to key)
        val extParams =
            mapOf("ext_type_callback" to "string")

        val remoteCallback = RemoteCallbackAdapter(callback)

        ApiRequest().apply {
            this.scheme = "https"
            // baseUrl is left empty so that execute builds the URL from the scheme, this host
            // provider and the path.
            this.hostProvider = KulaShareUtils()
            this.path = "/api/resources"
            this.baseUrl = ""
            this.method = "get"
            this.params = params
            // A 15 s timeout replaces the 8 s default, and caching is turned off.
            this.timeoutMillis = 15000
            this.useCache = false
            this.extraParams = extParams
            this.callback = remoteCallback
        }.execute()
    }

    /**
     * The key names the cache entry written on success; no error callback is given, so failures
     * are not reported to the caller.
     */
    fun fetchConfig(id: String, key: String, callback: ((String) -> Unit)?) {
        fetchRemoteConfig(
            id,
            ConfigSaveCallback(
                key, callback,
            )
        )
    }

    // Receives the result of the resource request
    class RemoteCallbackAdapter(private val callback: ConfigCallback) : ResponseListener {
        override fun onError(errorModel: ApiStatus) {
            // The failure is logged only when a LogSink service is registered, then reported with
            // the status code and the message, or an empty string if there is none.
            val logSink = ConfigHolder.instance.services[LogSink::class] as? LogSink
            logSink?.log("RemoteConfigManager updateRemoteConfig failed errorModel = $errorModel")
            callback.onError(errorModel.code, errorModel.msg ?: "")
        }

        override fun onSuccess(model: CacheResult, map: Map<*, *>?) {
            val result = model.result
            // Only a String result can be decoded; any other result type is reported as code -1.
            if (result is String){
                try {
                    val remoteNetModel =
                        JSONExt.getJson().decodeFromString<RemoteNetModel>(
                            result
                        )
                    val code = remoteNetModel.code
                    if (200 == remoteNetModel.code) {
                        callback.onSuccess(remoteNetModel.data)
                    } else {
                        // A non-200 code passes the whole raw reply as the message.
                        callback.onError(code, result)
                    }
                }catch (e: Throwable){
                   // Decoding errors, and exceptions thrown by the callback's onSuccess, are
                   // reported as -1 with the stack trace.
                   callback.onError(-1, e.stackTraceToString())
                }
            }else{
                callback.onError(-1, "request success but result is not String")
            }
        }
    }

    /**
     * Receives either the config text or an error code with a message.
     */
    interface ConfigCallback {
        fun onSuccess(config: String)
        fun onError(code: Int, msg: String)
    }

}
