/*
 * Holds one page of feed items and their total size.
 */
package com.quanoto.modules.home.model

import com.quanoto.annotation.NotProguard

data class HomeFeedListModel(var data: MutableList<HomeFeedModel>? = null, var totalSize: Int = 0) : NotProguard {

    fun feeds(): MutableList<IHomeType> {
        // Keeps order: type-3 items are wrapped in TodayGoodsInfoHolderModel with their data,
        // other items pass through unchanged, and null data gives an empty list.
        val feeds = mutableListOf<IHomeType>()
        data?.forEach {
            feeds.add(
                if (it.type == 3) TodayGoodsInfoHolderModel(it.data) else it
            )
        }
        return feeds
    }
}
