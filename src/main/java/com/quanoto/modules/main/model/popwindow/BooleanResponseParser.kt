/*
 * Turns a response body into the Boolean under its top-level data key. It returns null when the
 * body is empty or contains no data text at all.
 */
package com.quanoto.modules.main.model.popwindow

import android.text.TextUtils
import com.quanoto.modules.net.SimpleResponseParser
import org.json.JSONException
import org.json.JSONObject

class BooleanResponseParser : SimpleResponseParser<Any?>() {
    @Throws(JSONException::class)
    override fun parseBody(responseString: String): Any? {
        // The contains test matches the substring anywhere, so a body such as {"metadata":1}
        // passes it and then yields false from optBoolean. Malformed JSON throws JSONException.
        return if (TextUtils.isEmpty(responseString) || !responseString.contains("data")) {
            null
        } else JSONObject(responseString).optBoolean("data")
    }
}
