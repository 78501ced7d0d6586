/*
 * Turns named native actions into a map of the action name and its params, then passes that map to
 * whatever NativeApi is registered in CommonApi.
 */
package com.zalmefen.yiupin.kmm.platform_apis

object Native {

    fun copyContent(content: Any) {
        callMethod("copyContent", mapOf("content" to content))
    }

    fun buildPlaybill(useCache: Boolean, params: Map<String, Any?>, callBack: ApiCallBack) {
        val map = mutableMapOf<String, Any?>()
        // useCache is written after the caller's params, so it overrides any "useCache" key
        // already in params.
        map.putAll(params)
        map["useCache"] = useCache
        callMethod("buildPlaybill", map, callBack)
    }

    fun saveImages(images: List<Any?>, type: String, callBack: (Boolean) -> Unit) {
        callMethod("saveImages", mapOf("images" to images, "type" to type), object : ApiCallBack {
            override fun onResult(data: Any?) {
                // Only a Boolean true counts as success; any other value, such as null or the
                // string "true", gives false.
                callBack(data == true)
            }

            override fun onError(errorCode: String, message: String?, data: Any?) {
                callBack(false)
            }

        })
    }

    fun callMethod(action: String, params: Map<String, Any?>? = null, callBack: ApiCallBack? = null) {
        // With no NativeApi registered, the call is dropped and the callback is never invoked.
        CommonApi.findApi<NativeApi>()?.callMethod(mapOf("action" to action, "params" to params), callBack)
    }

}
