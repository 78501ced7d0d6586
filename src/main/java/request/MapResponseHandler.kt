/*
 * Response listener for map results. Subclasses parse the response into a map, which goes to the
 * result callback under this handler's key, and errors are forwarded with the same key. Data
 * served from cache is first deep-copied by sanitize, so the filtering applies at every nesting
 * level and lists are rebuilt. Fresh data is passed on unchanged.
 */
package request

import net.rentarex.ApiStatus
import net.rentarex.CacheResult

abstract class MapResponseHandler(key: String, responseCallback: ResultCallback<Map<String, Any>>)
  : BaseRequest<Map<String, Any>>(key, responseCallback) {

    companion object {
        // 递归复制数据, 去掉非字符串键和 monitor 字段
        fun sanitize(value: Any?): Any? {
            if (value is Map<*, *>) {
                val map = mutableMapOf<String, Any?>()
                for ((entryKey, entryValue) in value) {
                    if (entryKey is String && entryKey != "monitor") {
                        map[entryKey] = sanitize(entryValue)
                    }
                }
                return map
            }
            if (value is List<*>) {
                // Lists are rebuilt instead of being reused.
                val list = ArrayList<Any?>()
                for (item in value) {
                    list.add(sanitize(item))
                }
                return list
            }
            // Scalars and other objects are returned as the same instance, not copied.
            return value
        }

        @Suppress("UNCHECKED_CAST")
        fun sanitizeMap(data: Map<String, Any>): Map<String, Any> {
            val result = LinkedHashMap<String, Any?>()
            for ((entryKey, entryValue) in data) {
                result[entryKey] = sanitize(entryValue)
            }
            // Top-level values are non-null, and sanitize returns null only for null input, so
            // every entry fits Map<String, Any>.
            return result as Map<String, Any>
        }
    }

    final override fun onError(error: ApiStatus) {
        responseCallback.onFailure(key, error)
    }

    final override fun onSuccess(model: CacheResult, map: Map<*, *>?) {
        val parseResponse = parseResponse(model, map)
        if (model.cache){//命中缓存
           responseCallback.onSuccess(key, sanitizeMap(parseResponse))
        }else{
           responseCallback.onSuccess(key, parseResponse)
        }
    }
}
