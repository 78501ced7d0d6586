/*
 * Feed entry whose numeric type selects its view type, where its goods list is stored, and its
 * spmC. The other getters read string keys from data and return an empty string when a key is
 * missing. Type defaults to 3.
 */
package com.quanoto.modules.home.model

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

data class HomeFeedModel(var data: JSONObject? = null, var type: Int = 3) : IHomeType {
    override fun getViewType(): Int {
        // Type 1 maps to 107 and type 2 to 108; every other type, including the default 3, maps to
        // 106.
        return when (type) {
            1 -> 107
            2 -> 108
            else -> 106
        }
    }

    override fun getSpanSize(): Int {
        return 2
    }

    private fun getGoodsList(): JSONArray? {
        // Type 1 nests the list under commonGoodsPagination, type 2 keeps it at the top level, and
        // other types have none, so getGoods returns null for them.
        return when (type) {
            1 -> data?.getJSONObject("commonGoodsPagination")?.getJSONArray("checklistGoodsInfos")
            2 -> data?.getJSONArray("checklistGoodsInfos")
            else -> null
        }
    }

    fun getGoods(index: Int): JSONObject? {
        val goodsList = getGoodsList()
        return if (goodsList != null && index in 0 until goodsList.size) {
            goodsList.getJSONObject(index)
        } else {
            null
        }
    }

    val checklistId: String
        get() {
        // Reads the key "checkListId", which is spelled differently from the property.
        return data?.getString("checkListId") ?: ""
    }

    val brandPic: String
        get() {
        return data?.getString("brandPic") ?: ""
    }

    val title: String
        get() {
        return data?.getString("title") ?: ""
    }

    val venueBackgroundPic: String
        get() {
        return data?.getString("venueBackgroundPic") ?: ""
    }

    val scm: String
        get() {
        return data?.getString("scm") ?: ""
    }

    val spmC: String
        get() {
        return when (type) {
            1 -> "feeds-ve"
            2 -> "feeds-list"
            else -> ""
        }
    }

    val venueId: String
        get() {
        return data?.getString("venueId") ?: ""
    }

}
