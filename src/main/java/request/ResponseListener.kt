/*
 * Callback contract for a request: either a result with an optional map, or an error status.
 */
package request

import net.rentarex.ApiStatus
import net.rentarex.CacheResult

/**
 * 处理响应数据
 */
interface ResponseListener {

    /**
     * 处理响应数据
     */
    fun onSuccess(model: CacheResult, map: Map<*, *>?)

    fun onError(model: ApiStatus)

}
