/*
 * One serializable hot-search entry; text fields default to empty strings when absent, and
 * searchEvent carries arbitrary JSON via JSONExt.AnySerializer.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.search

import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt

import kotlinx.serialization.Serializable

@Serializable
data class Item(
    var hotWord: String = "",
    var icon: String = "",
    var rank: String = "",
    var scm: String = "",
    var searchCount: String = "",
    @Serializable(with = JSONExt.AnySerializer::class) var searchEvent: Any? = null
)
