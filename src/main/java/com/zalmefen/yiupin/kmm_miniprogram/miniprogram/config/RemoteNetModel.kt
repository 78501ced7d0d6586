/*
 * Serializable response whose missing fields decode to -1 or empty strings.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.config

import kotlinx.serialization.Serializable

@Serializable
data class RemoteNetModel(
    val code: Int = -1,
    val data: String = "",
    val msg: String = ""
)
