/*
 * Process-wide mutable tables mapping tab keys to indices and back; lookups return 0 for an
 * unknown key and an empty string for an out-of-range index, and nothing here keeps the two tables
 * in step.
 */
package com.quanoto.modules.main.manager.tab

import androidx.collection.ArrayMap

object MainTab {

    //TAB INDEX table
    @JvmField
    val tabIndexMap = ArrayMap<String, Int>()

    @JvmField
    val tabKeyList = arrayListOf<String>()

    @JvmStatic
    fun getTabIndex(key: String): Int {
        return tabIndexMap[key] ?: 0
    }

    @JvmStatic
    fun getTabKeyByIndex(index: Int): String {
        if (index in 0 until tabKeyList.size) {
            return tabKeyList[index]
        }
        return ""
    }
}
