/*
 * Lays out a whole page as optional template slots for float, navigator, title, a list of sections
 * and bottom, with spanCount defaulting to 1, on top of the shared page settings.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

import com.taobao.android.dinamicx.template.download.DXTemplateItem

/**
 * 动态模版主Model
 */
data class DXPageModel(
    var float: DXModel? = null,
    var navigator: DXModel? = null,
    var title: DXModel? = null,
    var spanCount: Int = 1,
    var sections: List<DXModel>? = null,
    var bottom: DXModel? = null
) : BasePageModel() {
    /**
     * Always an empty list, never null.
     */
    override fun getDXTemplateList(): List<DXTemplateItem>? {
        return emptyList<DXTemplateItem>()
    }

    override fun toString(): String {
        return "float=$float\n navigator=$navigator\n title=$title\n sections=$sections\n bottom=$bottom"
    }

    /**
     * Compares only the five slots and spanCount; inherited settings such as backgroundColor are
     * ignored, so two pages that differ only there are equal, and hashCode follows the same
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DXPageModel) return false

        if (float != other.float) return false
        if (navigator != other.navigator) return false
        if (title != other.title) return false
        if (spanCount != other.spanCount) return false
        if (sections != other.sections) return false
        if (bottom != other.bottom) return false

        return true
    }

    override fun hashCode(): Int {
        var result = float?.hashCode() ?: 0
        result = 31 * result + (navigator?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + spanCount
        result = 31 * result + (sections?.hashCode() ?: 0)
        result = 31 * result + (bottom?.hashCode() ?: 0)
        return result
    }
}
