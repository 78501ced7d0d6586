/*
 * A serializable description of an outgoing request. It overrides equals, because data-class
 * equality would compare the byte-array body by reference.
 */
package com.zalmefen.yiupin.magic.model

import java.io.Serializable

data class MagicRequestInfo(
    var id: String = "",
    var headers: List<MagicHeader> = emptyList(),
    var method: String = "",
    var url: String = "",
    var cacheControl: String = "",
    var body: ByteArray? = null
) : Serializable {
    /**
     * Two MagicRequestInfo instances are equal when all their fields match, with the body
     * compared by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MagicRequestInfo) return false
        val thisBody = body
        val otherBody = other.body
        // Bodies match when both are null or both hold the same bytes.
        val bodyEqual = if (thisBody == null) otherBody == null else otherBody != null && thisBody.contentEquals(otherBody)
        return id == other.id && headers == other.headers && method == other.method &&
            url == other.url && cacheControl == other.cacheControl && bodyEqual
    }

    /**
     * Hashing only id stays consistent with equals, since equal instances always share an id.
     */
    override fun hashCode(): Int = id.hashCode()
}
