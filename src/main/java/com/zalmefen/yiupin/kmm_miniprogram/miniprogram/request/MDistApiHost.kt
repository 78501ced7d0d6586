/*
 * Reads the payload from the result's "data" field. For example, a result of {"data": {"a": 1}}
 * gives {"a": 1}. A result of {"data": [1]}, or a result that is not a Map, gives null.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request

import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel

/**
 * /dist/api 开头的接口, 数据在data字段中
 */
object MDistApiHost: IHost {
    override fun getHost(): String {
        return "m.shop.example/dist/api"
    }

    override fun getData(model: NetModel): Map<*, *>? {
        return model.result?.let {
            if(it is Map<*, *>) {
                it["data"]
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
}
