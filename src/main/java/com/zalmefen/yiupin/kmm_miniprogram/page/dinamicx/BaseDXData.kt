/*
 * Holds a PageDXModel built from template JSON. parseTemplate fills it with default view models
 * and keeps the parsed DXPageModel, and mergeData later rebuilds each part from that page with
 * appended data. Both run synchronized on this instance, and mergeData does nothing until a parse
 * has succeeded.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IData

class BaseDXData: IData<BasePageModel> {
    private val model = PageDXModel()
    private var dxPage : DXPageModel? = null

    override fun getModel(): BasePageModel {
        return model
    }

    @Synchronized
    override fun mergeData(appendData: Map<String, Any>) {
        val dxPage = dxPage?: return
        buildModel(dxPage,appendData)
    }

    /**
     * Each converter result replaces its part, while a null result or absent template part keeps
     * the current value. webUrl is always overwritten and becomes null when appendData lacks it.
     */
    fun buildModel(model: DXPageModel, appendData: Map<String, Any>) {
        this.model.webUrl = appendData["webUrl"]?.toString()
        this.model.spanCount = model.spanCount
        this.model.float = model.float?.convert2ViewModel(appendData)?:this.model.float
        this.model.navigator = model.navigator?.convert2ViewModel(appendData)?:this.model.navigator
        this.model.title = model.title?.convert2ViewModel(appendData)?:this.model.title
        this.model.bottom = model.bottom?.convert2BottomModel(appendData)?:this.model.bottom
        // Body keys are copied first because the map is cleared and refilled in the loop; the
        // LinkedHashMap copy keeps their order.
        val tempMap = LinkedHashMap(this.model.body)
        this.model.body.clear()
        for (entry in tempMap) {
            this.model.body[entry.key] = entry.key.convert2ViewList(appendData) ?: entry.value
        }
    }

    override fun parseTemplate(json: String) {
        synchronized(this) {
            if(!TextUtils.isEmpty(json)) {
                try {
                    // If parsing throws, the error is printed and dxPage keeps its previous value;
                    // an empty string is ignored.
                    val dxPage = JSON.parseObject(json, DXPageModel::class.java)
                    val tempModel = dxPage
                    model.spanCount = tempModel.spanCount
                    model.float = tempModel.float?.defaultViewModel()
                    model.navigator = tempModel.navigator?.defaultViewModel()
                    model.title = tempModel.title?.defaultViewModel()
                    model.bottom = tempModel.bottom?.defaultBottomModel()
                    model.body.clear()
                    tempModel.sections?.let {
                        // Each section gets its list position as index and starts with a one-item
                        // list of its default view model; three sections give body keys indexed 0,
                        // 1 and 2.
                        for ((index, model) in it.withIndex()) {
                            model.index = index
                            this.model.body[model] = listOf(model.defaultViewModel())
                        }
                    }
                    this.dxPage = dxPage
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }
}
