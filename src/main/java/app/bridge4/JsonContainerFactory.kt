/*
 * Supplies fastjson JSONArray and JSONObject whenever callers ask for a new list or map.
 */
package app.bridge4

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import data.JsonFactory

class JsonContainerFactory : JsonFactory {
    override fun newList(): MutableList<Any?> {
        return JSONArray()
    }

    override fun newMap(): MutableMap<String, Any?> {
        return JSONObject()
    }
}
