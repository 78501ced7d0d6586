/*
 * Gives the platform layer mutable lists and maps that are fastjson JSONArray and JSONObject
 * instances, so every collection it builds is a fastjson type.
 */
package com.quanoto.modules.kmm

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.kmm.platform_apis.model.IDataStructure

class KMMDataStructure : IDataStructure {
    override fun createList(): MutableList<Any> {
        return JSONArray()
    }

    override fun createMap(): MutableMap<String, Any> {
        return JSONObject()
    }

}
