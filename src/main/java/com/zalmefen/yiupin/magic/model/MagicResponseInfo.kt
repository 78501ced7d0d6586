/*
 * Holds one captured response's id, status code and reason, headers and optional body, and is
 * Serializable.
 */
package com.zalmefen.yiupin.magic.model

import java.io.Serializable

data class MagicResponseInfo(var id: String = "",
                             var statusCode: Int = 0,
                             var statusReason: String = "",
                             var headers: List<MagicHeader> = emptyList(),
                             var body: String? = null) : Serializable {
    /**
     * Equality and hashing use only id, so two instances with the same id but a different status
     * or body count as equal in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MagicResponseInfo) {
            this.id == other.id
        } else false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
