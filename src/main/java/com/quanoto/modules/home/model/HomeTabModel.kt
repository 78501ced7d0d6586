/*
 * Tab bar row holding labels, the current position and spm strings; its view type is whatever type
 * holds.
 */
package com.quanoto.modules.home.model

/**
 * 首页tab栏模型
 *
 */
class HomeTabModel(
    var type: Int = 0,

    //当前的滑动到的哪个位置
    var currentIndex: Int = 0,

    var tabData: Array<CharSequence>? = null,

    var spmArray: Array<String>? = null
) : IHomeType {

    /**
     * Out-of-range ids or a null array give an empty string.
     */
    fun getSpm(id: Int): String {
        val spmLength = if (spmArray != null) spmArray!!.size else 0
        return if (id in 0 until spmLength) spmArray?.get(id) ?: "" else ""
    }

    override fun getViewType(): Int {
        return type
    }

    override fun getSpanSize(): Int {
        return 2
    }
}
