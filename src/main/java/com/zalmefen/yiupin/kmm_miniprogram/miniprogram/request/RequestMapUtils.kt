/*
 * Extracts a nested Map from a NetModel's result.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request

import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel

object RequestMapUtils {

    /**
     * For key "body", a result of {"body": {"x": 1}} gives {"x": 1}. A missing key, a value that
     * is not a Map, or a result that is not a Map gives null.
     */
    fun getMapFromNetModel(key: String, model: NetModel): Map<*, *>? {
        return model.result?.let {
            if(it is Map<*, *>) {
                it[key]
            } else {
                null
            }
        }?.let {
            if (it is Map<*, *>) {
                it
            } else {
                null
            }
        }
    }

    fun getBodyMap(model: NetModel): Map<*, *>? {
        return getMapFromNetModel("body", model)
    }
}
