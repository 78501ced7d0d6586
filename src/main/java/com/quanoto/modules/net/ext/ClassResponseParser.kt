/*
 * Builds a response from JSON text. The data field is kept as text when the target type is String
 * and is parsed into that class otherwise. The desc field becomes the message.
 */
package com.quanoto.modules.net.ext

import app.json2.JsonParser
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.modules.net.ResponseParser

class ClassResponseParser<T>(private val type: Class<T>) : ResponseParser<T>() {

    override fun parse(s: String): QuanotoResponse<T> {
        val jsonData = JsonParser.parseJsonObject(s)
        val code = jsonData?.getIntValue("code") ?: -1
        val responseData = QuanotoResponse<T>().apply {
            // Any code other than 200 is stored as -1. So is text that fails to parse, which
            // yields code -1.
            mCode = if (code == 200) code else -1
        }
        val data: String? = jsonData?.getString("data")
        if (null != data) {
            val canCast = String::class.java.isAssignableFrom(type)
            if (canCast) {
                responseData.mResult = data as T
            } else {
                val result: T = JsonParser.parseObject(data, type)
                responseData.mResult = result
            }
        }
        responseData.mMsg = jsonData?.getString("desc")
        return responseData
    }
}
