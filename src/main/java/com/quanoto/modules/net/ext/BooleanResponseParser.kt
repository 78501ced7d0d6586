/*
 * Builds a Boolean response from JSON text. The success field is read only when code is 200, and
 * any other code gives false.
 */
package com.quanoto.modules.net.ext

import app.json2.JsonParser
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.modules.net.ResponseParser

class BooleanResponseParser : ResponseParser<Boolean>() {
    override fun parse(response: String): QuanotoResponse<Boolean> {
        val jobject = JsonParser.parseJsonObject(response)
        val responseData = QuanotoResponse<Boolean>()
        // Text that does not parse to an object skips this block, leaving mResult as a new
        // QuanotoResponse leaves it.
        jobject?.run {
            if (getIntValue("code") == 200) {
                responseData.mResult = getBoolean("success")
            } else {
                responseData.mResult = false
            }
        }
        return responseData
    }
}
