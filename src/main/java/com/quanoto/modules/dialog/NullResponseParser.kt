/*
 * Discards every response body and always returns null, whatever text was received.
 */
package com.quanoto.modules.dialog

import com.quanoto.modules.net.SimpleResponseParser

class NullResponseParser : SimpleResponseParser<Any?>() {
    override fun parseBody(responseString: String): Any? {
        return null
    }
}
