package request

import net.rentarex.ApiStatus

/**
 * 请求接口结果回调
 */
interface ResultCallback<D> {

    /**
     * 成功回调
     */
    fun onSuccess(key: String, data: D)

    /**
     * 失败回调
     */
    fun onFailure(key: String, error: ApiStatus)

}
