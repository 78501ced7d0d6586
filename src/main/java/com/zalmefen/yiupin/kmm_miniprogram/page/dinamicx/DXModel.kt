/*
 * Describes one template slot of a page, made of a template, a layout weight, an occupy value and
 * a dataKey naming where its data sits in a page data map, and turns it into a runtime ViewDXModel
 * or BottomDXModel. The convert2 methods read dataMap[dataKey] and return null when that key is
 * absent, while the default methods skip the map and use this model's own data.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.io.Serializable

/**
 * 动态模版基础Model
 */
data class DXModel(
    var template: DXTemplateItemModel = DXTemplateItemModel(),
    var weight: Int? = null,
    var occupy: String? = null,
    var dataKey: String? = null,
    var data: JSONObject? = null,
    var index: Int = 0
) : Serializable {

    fun convert2BottomModel(dataMap: Map<String, *>): BottomDXModel? {
        if (dataMap.containsKey(dataKey)) {
            val dxModel = BottomDXModel(template.convertToDXTemplateItem(), weight, occupy, dataKey, data)
            return dxModel.mergeData(dataMap[dataKey])
        }
        return null
    }

    /**
     * A List under dataKey yields one model per element; any other value, null included, yields a
     * single default model merged with it. Example: a three-item list gives three models whose
     * index and repeatIndex are 0, 1 and 2.
     */
    fun convert2ViewList(dataMap: Map<String, *>): List<ViewDXModel>? {
        if (dataMap.containsKey(dataKey)) {
            (dataMap[dataKey] as? List<*>)?.let { list ->
                return list.mapIndexed { index, innerData ->
                    val innerJsonObject = (
                            innerData as? JSONObject
                                ?: innerData?.let { JSON.toJSON(it) }
                        ) as JSONObject
                    // Writes into the element itself when it is already a JSONObject, so the
                    // caller's map sees repeatIndex as well.
                    innerJsonObject["repeatIndex"] = index
                    ViewDXModel(template.convertToDXTemplateItem(), weight, dataKey, innerJsonObject, index)
                }
            }
            return listOf(defaultViewModel().mergeData(dataMap[dataKey]))
        }
        return null
    }

    fun convert2ViewModel(dataMap: Map<String, *>): ViewDXModel? {
        return if (dataMap.containsKey(dataKey)) {
            defaultViewModel().mergeData(dataMap[dataKey])
        } else null
    }

    fun defaultBottomModel(): BottomDXModel {
        return BottomDXModel(template.convertToDXTemplateItem(), weight, occupy, dataKey, data)
    }


    fun defaultViewModel(): ViewDXModel {
        // Carries no occupy, unlike defaultBottomModel.
        return ViewDXModel(template.convertToDXTemplateItem(), weight, dataKey, data)
    }

    override fun toString(): String {
        return "template=$template\n dataKey=$dataKey\n data=$data"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DXModel) return false

        if (template != other.template) return false
        if (weight != other.weight) return false
        if (occupy != other.occupy) return false
        if (dataKey != other.dataKey) return false
        if (data != other.data) return false
        if (index != other.index) return false

        return true
    }

    /**
     * Uses the same six fields as equals, so equal models always produce equal hash codes.
     */
    override fun hashCode(): Int {
        var result = template.hashCode()
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (occupy?.hashCode() ?: 0)
        result = 31 * result + (dataKey?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + index
        return result
    }
}
