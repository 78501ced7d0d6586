/*
 * Parses a JSON reply into a QuanotoResponse. The result comes from data and the message from
 * desc, using the same raw-text or clazz handling as BodyParser.
 */
package com.quanoto.modules.net.ext

import com.quanoto.base.net.QuanotoResponse
import com.quanoto.base.util.json.JSON
import com.quanoto.modules.net.QuanotoParser

class DataParser<T>(val clazz: Class<T>) : QuanotoParser<T>() {
    override fun onParse(s: String?): QuanotoResponse<T> {
        val json = JSON.parseObject(s)
        val code = json?.getIntValue("code") ?: -1
        val data = QuanotoResponse<T>()
        // This check is stricter than BodyParser's: any code but 200 becomes -1, so 201 and 404
        // both give -1.
        if (code != 200) {
            data.mCode = -1
        } else {
            data.mCode = code
        }
        val bodyContent = json?.getString("data")
        if (bodyContent != null) {
            if (String::class.java.isAssignableFrom(clazz)) {
                data.mResult = bodyContent as T
            } else {
                data.mResult = JSON.parseObject(bodyContent, clazz)
            }
        }
        data.mMsg = json?.getString("desc")
        return data
    }
}
