/*
 * Holds the single-section page model. parseTemplate builds a YpDXSingleModel from page JSON,
 * mergeData adds later data into its content and bottom maps, and getModel hands the model to the
 * control.
 */
package com.quanoto.modules.brick.component.dinamicx.single

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IData
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.DXPageModel

class YpDXSingleData : IData<BasePageModel> {

    @JvmField
    var singleModel: YpDXSingleModel? = null

    /**
     * Before a successful parse, this returns a new empty model on each call that is not stored,
     * so nothing written to it is kept.
     */
    override fun getModel(): BasePageModel {
        val tmp = singleModel
        return tmp ?: YpDXSingleModel()
    }

    /**
     * All entries, bottom included, go into content data. If bottom is a map, e.g.
     * {"bottom":{"btn":"y"}}, btn is also added to bottom data.
     */
    @Suppress("UNCHECKED_CAST")
    override fun mergeData(appendData: Map<String, Any>) {
        singleModel?.content?.data?.putAll(appendData)
        val bottom = appendData["bottom"]
        if (bottom is Map<*, *>) {
            val tmp = bottom as Map<String, Any>
            singleModel?.bottom?.data?.putAll(tmp)
        }
    }

    override fun parseTemplate(json: String) {
        if (TextUtils.isEmpty(json)) {
            return
        }
        try {
            val model = JSON.parseObject(json, DXPageModel::class.java)
            singleModel = YpDXSingleModel().apply {
                baseClone(model)
            }
            // Only the first section becomes content. With null or empty sections, content stays
            // null.
            model.sections?.let {
                if (it.isNotEmpty()) {
                    singleModel?.content = it[0]
                }
            }
            singleModel?.bottom = model.bottom
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
