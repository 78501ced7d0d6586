/*
 * Turns a JSON string into a QuanotoResponse: the code field is copied, and the body field becomes
 * the result, either as raw text or parsed into clazz.
 */
package com.quanoto.modules.net.ext

import com.quanoto.base.net.QuanotoResponse
import com.quanoto.base.util.json.JSON
import com.quanoto.modules.net.QuanotoParser

class BodyParser<T>(val clazz: Class<T>) : QuanotoParser<T>() {
    override fun onParse(s: String?): QuanotoResponse<T> {
        val json = JSON.parseObject(s)
        val code = json?.getIntValue("code") ?: -1
        val data = QuanotoResponse<T>()
        // A negative code, or a null parse, becomes -1; for example -5 gives -1 while 0 is kept.
        if (code < 0) {
            data.mCode = -1
        } else {
            data.mCode = code
        }
        val bodyContent = json?.getString("body")
        if (bodyContent != null) {
            // The unchecked cast holds because clazz accepts a String here.
            if (String::class.java.isAssignableFrom(clazz)) {
                data.mResult = bodyContent as T
            } else {
                data.mResult = JSON.parseObject(bodyContent, clazz)
            }
        }
        return data
    }
}
