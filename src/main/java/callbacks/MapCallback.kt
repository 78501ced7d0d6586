package callbacks

/**
 * MapCallback：回调参数为Map的回调。
 */
interface MapCallback {
    /**
     * 回调结果
     * @param code 回调code
     * @param result 回调数据
     */
    fun onResult(code: Int, result: Map<String, String>)
}
