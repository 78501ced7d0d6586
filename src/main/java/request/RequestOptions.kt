package request

import app.utils.CommonUtils

/**
 * 请求参数载体 (请求方法无关)
 */
abstract class RequestOptions {
    var scheme = "https" // 默认 https 请求
    /**
     * When non-empty, this wins over scheme, hostProvider and path in ApiRequest.execute.
     */
    var baseUrl = "" // 全路径请求地址
    var hostProvider: HostProvider = CommonUtils() // 请求域名
    var path = ""
    var params: Any? = null
    var extraParams: Map<String, Any>? = null
    var timeoutMillis = 8_000 // 默认超时时间 8s
    var useCache = false // 是否使用缓存
    var callback: ResponseListener? = null // 响应回调
    var method = "get" // 默认使用 GET 请求
}
