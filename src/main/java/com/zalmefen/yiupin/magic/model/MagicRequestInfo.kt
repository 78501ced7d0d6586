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
     * This returns false for every argument, including the same instance, so no MagicRequestInfo
     * is ever equal to another.
     */
    override fun equals(other: Any?): Boolean = false

    override fun hashCode(): Int = id.hashCode()
}
