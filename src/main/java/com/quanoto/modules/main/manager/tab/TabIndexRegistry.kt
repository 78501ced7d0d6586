package com.quanoto.modules.main.manager.tab

import androidx.collection.ArrayMap

object TabIndexRegistry {
    val tabIndexMap: ArrayMap<String, Int> = ArrayMap()
    val tabKeys: ArrayList<String> = ArrayList()

    /**
     * Keys that are not registered map to index 0 instead of null.
     */
    fun getTabIndex(key: String): Int = tabIndexMap[key] ?: 0
}
