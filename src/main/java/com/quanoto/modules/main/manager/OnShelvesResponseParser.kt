/*
 * Parses a non-empty response body into an OnShelvesResponse with JsonParser and returns null for
 * an empty body.
 */
package com.quanoto.modules.main.manager

import android.text.TextUtils
import app.json2.JsonParser
import com.quanoto.modules.main.model.OnShelvesResponse
import com.quanoto.modules.net.SimpleResponseParser

class OnShelvesResponseParser : SimpleResponseParser<Any?>() {
    override fun parseBody(responseString: String): Any? {
        if (!TextUtils.isEmpty(responseString)) {
            return JsonParser.parseObject(responseString, OnShelvesResponse::class.java)
        }
        return null
    }
}
