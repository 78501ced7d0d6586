/*
 * Turns a raw JSON response string into a QuanotoResponse. The code and msg are copied from the
 * top level, and the body object is converted to the target class. Any exception is passed to
 * fillParseError, and the partly filled response is still returned.
 */
package netresponse

import app.json2.JsonParser
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.modules.net.ResponseParser

/**
 * 定制网络请求模块的回调解析器
 */
class QuanotoResultParser(private val type: Class<*>) : ResponseParser<Any>() {
    override fun parse(rawData: String): QuanotoResponse<Any> {
        val response = QuanotoResponse<Any>()

        try {
            val respMap = JsonParser.parseJsonObject(rawData)
            response.mCode = respMap.getIntValue("code")
            response.mMsg = respMap.getString("msg")
            val bodyMap = respMap.getJSONObject("body")
            // When body is missing, mResult and mExtra stay unset but code and msg remain.
            if (bodyMap != null) {
                response.mResult = JsonParser.parseObject(bodyMap.toJSONString(), type)
                response.mExtra = JsonParser.parseObject(bodyMap.toJSONString(), type)
            }
        } catch (e: Exception) {
            fillParseError(response, e)
        }

        return response
    }
}
