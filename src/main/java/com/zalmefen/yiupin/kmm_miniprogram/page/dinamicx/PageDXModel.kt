/*
 * Describes one page as optional float, navigator, title and bottom parts plus an ordered body
 * that maps each section model to its rows. getContent flattens the body rows into one list, and
 * getDXTemplateList collects templates from every part. Equality and hashing look at the fixed
 * parts and spanCount but not at body.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

import com.taobao.android.dinamicx.template.download.DXTemplateItem

data class PageDXModel(
    var float: ViewDXModel? = null,
    var navigator: ViewDXModel? = null,
    var title: ViewDXModel? = null,
    var spanCount: Int = 1,
    var bottom: BottomDXModel? = null,
) : BasePageModel() {

    /**
     * linkedMapOf keeps insertion order, so sections appear in both the content list and the
     * template list in the order they were put.
     */
    val body = linkedMapOf<DXModel, List<ViewDXModel>>()

    fun getContent(): MutableList<ViewDXModel> {
        val newList = mutableListOf<ViewDXModel>()
        body.iterator().forEach {
            val key = it.key
            val value = it.value
            newList.addAll(value)
        }
        return newList
    }

    override fun getDXTemplateList(): MutableList<DXTemplateItem> {
        return mutableListOf<DXTemplateItem>().apply {
            float?.template?.let { add(it) }
            navigator?.template?.let { add(it) }
            title?.template?.let { add(it) }
            // Body section templates are converted from the model form; repeated templates are
            // kept, not removed.
            body.keys.forEach {
                it.template?.let {
                    add(it.convertToDXTemplateItem())
                }
            }
            bottom?.template?.let { add(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageDXModel) return false

        if (float != other.float) return false
        if (navigator != other.navigator) return false
        if (title != other.title) return false
        if (spanCount != other.spanCount) return false
        if (bottom != other.bottom) return false

        return true
    }

    override fun hashCode(): Int {
        var result = float.hashCode()
        result = 31 * result + navigator.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + spanCount
        result = 31 * result + bottom.hashCode()
        return result
    }


}
