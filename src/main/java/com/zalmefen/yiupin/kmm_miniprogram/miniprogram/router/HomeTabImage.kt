/*
 * Pairs a tab's normal and selected image strings in a serializable class, with equals and
 * hashCode over both fields so HomeTabConfig can compare tabs by value.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router

import kotlinx.serialization.Serializable

@Serializable
class HomeTabImage(
    var normalImg: String = "",
    var selectImg: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeTabImage) return false

        // Order matters: swapping normalImg and selectImg gives unequal objects.
        if (normalImg != other.normalImg) return false
        if (selectImg != other.selectImg) return false

        return true
    }

    override fun hashCode(): Int {
        var result = normalImg.hashCode()
        result = 31 * result + selectImg.hashCode()
        return result
    }
}
