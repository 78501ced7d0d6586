/*
 * Generic serializable wrapper pairing an optional body with a code that defaults to -1.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.model

import kotlinx.serialization.Serializable

@Serializable
data class BaseNetData<T>(
    var body: T? = null,
    var code: Int? = -1,
)
