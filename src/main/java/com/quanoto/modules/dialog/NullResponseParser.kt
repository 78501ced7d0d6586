package com.quanoto.modules.dialog

import com.quanoto.modules.net.JsonResponseParser2

/**
 * Discards every response body, so success callbacks always receive null data.
 */
class NullResponseParser : JsonResponseParser2<Any?>() {
    override fun parseBody(responseString: String): Any? {
        return null
    }
}
