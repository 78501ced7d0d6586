/*
 * Adds one action to the WindVane developer tool: "configCenterData" is answered here, and any
 * other action goes to the inherited execute. The reply is a WVResult carrying a JSON object with
 * "index" and "config" keys read from ConfigCenter.p; if building it throws, the error is logged
 * and the result is sent without that object.
 */
package com.allania.star.sdk.windvane

import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import android.taobao.windvane.jsbridge.api.WVDevelopTool
import com.taobao.orange.ConfigCenter
import android.util.Log
import org.json.JSONObject

class YPDevelopTool : WVDevelopTool() {

    override fun execute(action: String?, params: String?, callback: WVCallBackContext?): Boolean {
        //获取配置
        if ("configCenterData" == action) {
            configCenterData(callback)
            // Returning true marks the action as handled, so the superclass never sees it.
            return true
        }
        return super.execute(action, params, callback)
    }

    private fun configCenterData(callback: WVCallBackContext?) {
        val result = WVResult()

        var json: JSONObject? = null
        val configCenter = ConfigCenter.p
        try {
            val map = HashMap<String, Any?>()
            map["index"] = configCenter.i()
            map["config"] = configCenter.f()
            json = JSONObject(map)
        } catch (e: Exception) {
            Log.e("ConfigCenter", "getIndexAndConfigs", e)
        }

        if (json != null) {
            result.b = json
        }
        callback?.i(result)
    }
}
