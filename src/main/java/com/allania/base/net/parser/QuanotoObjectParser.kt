/*
 * Turns a JSON reply with code, msg and body fields into a QuanotoResponse whose result is body
 * mapped to the given class.
 */
package com.allania.base.net.parser

import com.alibaba.fastjson.JSONObject
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.base.util.json.JSON
import com.quanoto.modules.net.QuanotoParser

class QuanotoObjectParser<T>(val parserClz: Class<T>) : QuanotoParser<T>() {

    override fun onParse(s: String): QuanotoResponse<T> {
        var response = QuanotoResponse<T>()

        try {
            val jsonObject: JSONObject = JSON.parseObject(s)
            // A missing code reads as 0.
            response.mCode = jsonObject.getIntValue("code")
            response.mMsg = jsonObject.getString("msg")
            //生成结果
            jsonObject.getJSONObject("body")?.let {
                response.mResult = JSON.parseObject(it.toJSONString(), parserClz)

                response.mExtra = JSON.parseObject(it.toJSONString(), parserClz)
            }

        } catch (e: Exception) {
            // Any parse failure, such as malformed JSON, swaps in the response that
            // buildParseExceptionResponse builds from the partly filled one.
            @Suppress("UNCHECKED_CAST")
            response = buildParseExceptionResponse(response, e) as QuanotoResponse<T>
        }

        return response
    }
}
