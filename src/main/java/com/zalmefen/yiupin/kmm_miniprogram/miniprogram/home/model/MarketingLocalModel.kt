/*
 * Holds a serializable save timestamp and show counter, both starting at zero.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.model

import kotlinx.serialization.Serializable

@Serializable
class MarketingLocalModel(
    var saveTime: Long = 0L,
    var showCount: Int = 0,
)
