/*
 * Parses a JSON string holding code, msg and body into a QuanotoResponse, mapping body onto clazz.
 * Any exception goes to fillParseError, and the partly filled response is still returned.
 */
package net.bravavo

import com.quanoto.base.net.QuanotoResponse

import app.json2.JsonParser

class ResponseParser<T>(private val clazz: Class<T>) : com.quanoto.modules.net.ResponseParser<T>() {

    override fun parse(result: String): QuanotoResponse<T> {
        val response = QuanotoResponse<T>()
        try {
            val obj = JsonParser.parseJsonObject(result)
            response.mCode = obj.getIntValue("code")
            response.mMsg = obj.getString("msg")

            val body = obj.getJSONObject("body")
            // If body is absent, mResult and mExtra stay unset.
            if (body != null) {
                response.mResult = JsonParser.parseObject(body.toJSONString(), clazz)
                response.mExtra = JsonParser.parseObject(body.toJSONString(), clazz)
            }
        } catch (e: Exception) {
            fillParseError(response, e)
        }
        return response
    }
}
