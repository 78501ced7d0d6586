/*
 * Holds one home tab's settings as a kotlinx-serializable class whose hand-written equals and
 * hashCode cover all six fields, so configs decoded from the same data compare equal; nested
 * images compare through HomeTabImage's field-wise equals.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router

import kotlinx.serialization.Serializable

@Serializable
class HomeTabConfig(
    var type: String = "",
    var title: String = "",
    var defaultImg: HomeTabImage? = null,
    var webImg: HomeTabImage? = null,
    var jumpUrl: String? = "",
    var track: String? = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeTabConfig) return false

        if (type != other.type) return false
        if (title != other.title) return false
        if (defaultImg != other.defaultImg) return false
        if (webImg != other.webImg) return false
        if (jumpUrl != other.jumpUrl) return false
        if (track != other.track) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        // A null image or link field adds 0 to the hash, keeping hashCode consistent with equals
        // when fields are null.
        result = 31 * result + (defaultImg?.hashCode() ?: 0)
        result = 31 * result + (webImg?.hashCode() ?: 0)
        result = 31 * result + (jumpUrl?.hashCode() ?: 0)
        result = 31 * result + (track?.hashCode() ?: 0)
        return result
    }
}
