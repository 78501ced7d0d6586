/*
 * Serializable model for one hot-search group, whose first flag and monitor map are filled in
 * after decoding by HotSearchKtorRequest.convertData.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.search

import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt

import kotlinx.serialization.Serializable

@Serializable
data class HotSearch( // 类名是随意取得，不影响解析json结果
    var itemList: MutableList<Item>? = null,
    var spmC: String = "",
    var title: String = "",
    var first: Boolean = false,
    @Serializable(with = JSONExt.AnySerializer::class)
    var monitor: Any? = null //埋点 kv
)
