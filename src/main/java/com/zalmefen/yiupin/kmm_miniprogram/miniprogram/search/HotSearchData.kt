/*
 * Holds the decoded list of hot-search groups, read from the JSON key hotSearch.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HotSearchData(
    @SerialName("hotSearch")
    var hotSearchList: MutableList<HotSearch>? = null
)
