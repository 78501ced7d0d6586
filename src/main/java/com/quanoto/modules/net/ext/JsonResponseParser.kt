/*
 * Turns a JSON response string into a QuanotoResponse by reading its code and its body, then
 * returning the body either as raw text or as an object of resultClass.
 */
package com.quanoto.modules.net.ext

import app.json2.JsonParser
import com.alibaba.fastjson.JSONObject
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.modules.net.ResponseParser

class JsonResponseParser<T>(val resultClass: Class<T>) : ResponseParser<T>() {
    override fun parse(s: String): QuanotoResponse<T> {
        val json: JSONObject? = JsonParser.parseJsonObject(s)
        val code = json?.getIntValue("code") ?: -1
        val response = QuanotoResponse<T>()
        // A null parse result gives -1 above, and any negative code, say -5, is also stored as -1.
        if (code < 0) {
            response.mCode = -1
        } else {
            response.mCode = code
        }
        json?.getString("body")?.let {
            // When T is String the body text is kept unparsed.
            if (String::class.java.isAssignableFrom(resultClass)) {
                response.mResult = it as T
            } else {
                response.mResult = JsonParser.parseObject(it, resultClass)
            }
        }
        return response
    }
}
