/*
 * Turns a JSON reply into a QuanotoResponse by reading code and msg from the top level and, when a
 * body object is present, converting it into an instance of parseClz.
 */
package com.quanoto.modules.authentication.delegate

import com.alibaba.fastjson.JSONObject
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.base.util.json.JSON
import com.quanoto.modules.net.QuanotoParser

class AuthResponseParser(private val parseClz: Class<*>) : QuanotoParser<Any>() {
    override fun onParse(jsonContent: String): QuanotoResponse<Any> {
        var res = QuanotoResponse<Any>()

        try {
            val scJsonObj: JSONObject = JSON.parseObject(jsonContent)
            res.mCode = scJsonObj.getIntValue("code")
            res.mMsg = scJsonObj.getString("msg")
            // A missing or null body leaves mResult and mExtra unset.
            scJsonObj.getJSONObject("body")?.let {
                res.mResult = JSON.parseObject(it.toJSONString(), parseClz)
                // The body is parsed a second time, so mExtra is a separate object from mResult.
                res.mExtra = JSON.parseObject(it.toJSONString(), parseClz)
            }


        } catch (e: Exception) {
            // Any failure hands the partly filled res to buildParseExceptionResponse.
            res = buildParseExceptionResponse(res, e)
        }

        return res
    }
}
