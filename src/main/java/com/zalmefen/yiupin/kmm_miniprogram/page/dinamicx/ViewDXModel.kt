/*
 * Wraps one DinamicX row: its template, an optional weight, a key built from the given key or the
 * template identifier, and its own copy of the JSON data. Equality and hashing use only data and
 * the template identifier, so mergeData changes the hash as well.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

import com.alibaba.fastjson.JSONObject
import com.taobao.android.dinamicx.template.download.DXTemplateItem
import java.io.Serializable

open class ViewDXModel(
    val template: DXTemplateItem,
    val weight: Int?,
    key: String?,
    data: JSONObject?,
    subIndex: Int? = null
) : Serializable {

    val data = JSONObject().apply {
        data?.let { putAll(it) }
    }
    /**
     * Example: key null, identifier "card" and subIndex 2 give "card_2"; key "a" with no subIndex
     * gives "a_".
     */
    val key = "${key ?: template.identifier}_${subIndex ?: ""}"
    val id = template.identifier

    override fun equals(other: Any?): Boolean {
        return (other is ViewDXModel) && this.data == other.data && this.id == other.id
    }

    override fun hashCode(): Int {
        return data.hashCode() + id.hashCode()
    }


    open fun mergeData(dataMap: Any?): ViewDXModel {
        when (dataMap) {
            // null or an empty map clears data, a non-empty map overwrites matching keys, and any
            // other type leaves data as it is.
            null -> data.clear()
            is Map<*, *> -> {
                if (dataMap.isEmpty() == true) {
                    data.clear()
                } else {
                    this.data.putAll(dataMap as Map<String, Any?>)
                }
            }
            else -> {

            }
        }
        return this
    }

    override fun toString(): String {
        return "template=${template}\n key=${key}\n data=${data}"
    }
}
