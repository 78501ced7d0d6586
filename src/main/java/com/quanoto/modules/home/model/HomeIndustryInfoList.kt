/*
 * Holds the home page track list and the current index; setNewIndex keeps each entry's selected
 * flag in step, and the row spans 2 cells with view type 302.
 */
package com.quanoto.modules.home.model

/**
 * 赛道列表
 */
class HomeIndustryInfoList(
    /**
     * 当前选中的赛道的index
     */
    var currentIndex: Int = 0,

    /**
     * 赛道数据
     */
    var industryInfoList: List<HomeIndustryInfo>? = null
) : IHomeType {

    /**
     * Returns null for a null list or an index outside 0 until size.
     */
    private fun getIndustryInfo(index: Int): HomeIndustryInfo? {
        if (industryInfoList != null && index >= 0 && index < industryInfoList!!.size) {
            return industryInfoList!![index]
        }
        return null
    }

    val currentInfoCode: Int
        get() = if (industryInfoList != null && currentIndex >= 0 && currentIndex < industryInfoList!!.size) {
            industryInfoList!![currentIndex].industryCode
        } else -1

    /**
     * With three entries and currentIndex 1, setNewIndex(2) clears entry 1, marks entry 2 and
     * stores 2; an out-of-range index is still stored, so no entry ends up selected.
     */
    fun setNewIndex(newIndex: Int) {
        if (newIndex == currentIndex) {
            return
        }
        val oldIndustryInfo = getIndustryInfo(currentIndex)
        oldIndustryInfo?.selected = false
        val newIndustryInfo = getIndustryInfo(newIndex)
        newIndustryInfo?.selected = true
        currentIndex = newIndex
    }

    val isEmpty: Boolean
        get() = industryInfoList == null || industryInfoList!!.size == 0

    override fun getViewType(): Int {
        return 302
    }

    override fun getSpanSize(): Int {
        return 2
    }
}
