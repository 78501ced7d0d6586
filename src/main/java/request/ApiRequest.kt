/*
 * Holds request options and sends them through the registered HttpRequester service. It acts as
 * its own listener, so the status and results reach the configured callback.
 */
package request

import config.ConfigHolder
import net.rentarex.ApiStatus
import net.rentarex.CacheResult
import net.rentarex.HttpRequester
import net.rentarex.RequestListener

/**
 * 服务端 API 接口, 请求参数基于框架封装类
 */
class ApiRequest : RequestOptions(), RequestListener {

    final override fun onStatus(status: ApiStatus) {
        callback?.onError(status)
    }

    final override fun onResult(result: CacheResult) {
        // On success, the callback also gets params that the host provider extracts from the
        // result.
        callback?.onSuccess(result, hostProvider.extractParams(result))
    }

    fun execute() {
        val url = this.baseUrl.ifEmpty {
            scheme + "://" + hostProvider.host + this.path
        }
        // If no HttpRequester is registered, nothing is sent and no callback fires.
        val instant = ConfigHolder.instance.services[HttpRequester::class] as? HttpRequester
        instant?.request(
            url,
            this.method,
            body = this.params,
            timeout = this.timeoutMillis,
            cacheable = this.useCache,
            extras = this.extraParams,
            listener = this,
        )
    }

}
