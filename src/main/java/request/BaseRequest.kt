/*
 * Abstract ResponseListener that pairs a key with a result callback; subclasses turn a CacheResult
 * into typed data.
 */
package request

import net.rentarex.CacheResult

/**
 * 处理响应数据
 */
abstract class BaseRequest<D>(val key: String, val responseCallback: ResultCallback<D>) : ResponseListener {
    companion object {
    }

    abstract fun parseResponse(model: CacheResult, map: Map<*, *>?) : D

}
