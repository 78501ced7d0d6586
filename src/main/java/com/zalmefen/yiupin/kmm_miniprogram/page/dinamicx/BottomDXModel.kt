/*
 * A ViewDXModel for the bottom area of a page that also carries an occupy string.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

import com.alibaba.fastjson.JSONObject
import com.taobao.android.dinamicx.template.download.DXTemplateItem

/**
 * 动态模版底部排版 Model
 */
class BottomDXModel(
    template: DXTemplateItem,
    weight: Int? = null,
    val occupy: String? = null,
    dataKey: String? = null,
    data: JSONObject? = null
) : ViewDXModel(template, weight, dataKey, data) {

    /**
     * Delegates merging to ViewDXModel and returns this, so callers keep the BottomDXModel type
     * for chaining.
     */
    override fun mergeData(data: Any?): BottomDXModel {
        super.mergeData(data)
        return this
    }
}
