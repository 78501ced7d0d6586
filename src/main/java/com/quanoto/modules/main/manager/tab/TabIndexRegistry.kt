/*
 * Holds a shared map from tab key to index and a list of tab keys; getTabIndex returns 0 for
 * unknown keys.
 */
package com.quanoto.modules.main.manager.tab

import androidx.collection.ArrayMap

object TabIndexRegistry {
    @JvmField
    val tabIndexMap: ArrayMap<String, Int> = ArrayMap()
    @JvmField
    val tabKeys: ArrayList<String> = ArrayList()

    @JvmStatic
    fun getTabIndex(key: String): Int = tabIndexMap[key] ?: 0
}
