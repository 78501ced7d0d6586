/*
 * A Map-typed BaseRequest. For cached responses it removes every "monitor" key at any depth before
 * the data reaches the receiver. Fresh responses pass through exactly as convertData returned
 * them. filterByKey walks nested Maps and Lists recursively and rebuilds them without the key.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request

import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel

abstract class OldBaseRequest (key: String, dataReceiver: IDataReceiver<Map<String, Any?>>): BaseRequest<Map<String, Any?>>(key, dataReceiver){

    /**
     * Same behaviour as BaseRequest.failed.
     */
    override fun failed(errorModel: NetErrorModel) {
        dataReceiver.requestFailed(key, errorModel)
    }

    override fun success(model: NetModel, map: Map<*, *>?) {
        // convertData runs for both cached and fresh results.
        val data = convertData(model, map)
        //处理monitor
        if(model.cache) {
            // The top-level "monitor" key is dropped here; deeper ones are removed by
            // filterByKey.
            dataReceiver.receiveData(key, data.filterKeys { it != "monitor" }.mapValues {
                filterByKey(it.value, "monitor")
            })
        } else {
            dataReceiver.receiveData(key, data)
        }
    }

    companion object {
        /**
         * 把数据中包含key的字段过滤掉
         */
        fun filterByKey(v: Any?, key: String): Any? {
            // For example, {"a": {"monitor": 1, "b": [{"monitor": 2, "c": 3}]}} with key "monitor"
            // gives {"a": {"b": [{"c": 3}]}}.
            return when(v){
                is Map<*,*> -> {
                    v.mapNotNull {
                        val vKey = it.key
                        val value = it.value
                        // Entries whose key is not a String are dropped too, so {1: "x"} becomes
                        // {}.
                        if(vKey !is String){
                            null
                        } else {
                            if(key == vKey) {
                                null
                            } else {
                                // The value is filtered recursively, so matching keys inside it
                                // are removed as well.
                                vKey to filterByKey(value, key)
                            }
                        }
                    }.toMap()
                }
                is List<*> -> {
                    // List elements are filtered one by one. None are removed; only matching keys
                    // inside them go.
                    v.map {
                        filterByKey(it, key)
                    }
                }
                else -> {
                    // Scalars and null are returned unchanged.
                    v
                }
            }
        }
    }
}
