/*
 * Wraps a raw JSON block with a caller-chosen view type and a span size of 1, and gives typed
 * reads of its keys. Subclasses may override getGoodsList to take goods from elsewhere, and
 * getGoods builds on it. The string getters turn a null data object or a missing key into an empty
 * string, so callers never get null text.
 */
package com.quanoto.modules.home.model

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

open class HomeActivityModel : IHomeType {
    var type: Int = 0
    var data: JSONObject? = null

    constructor(type: Int, data: JSONObject? = null) {
        this.type = type
        this.data = data
    }

    override fun getViewType(): Int {
        return type
    }


    override fun getSpanSize(): Int {
        return 1
    }

    open fun getGoodsList(): JSONArray? {
        return data?.getJSONArray("goodsList")
    }

    fun getGoods(index: Int): JSONObject? {
        val goodsList = getGoodsList()
        // Out-of-range indexes return null instead of throwing: with 3 goods, index 3 or -1 gives
        // null.
        return if (goodsList != null && index < goodsList.size && index >= 0) {
            goodsList.getJSONObject(index)
        } else {
            null
        }
    }

    val jumpUrl: JSONObject?
        get() {
        val jumpUrl = data?.getJSONObject("jumpUrl")
        return jumpUrl
    }

    /**
     * 监测链接
     */
    val monitor: JSONObject?
        get() {
        // Reached only through jumpUrl, so it is null if either level is missing.
        return jumpUrl?.getJSONObject("monitor")
    }

    val title: String
        get() {
        return data?.getString("title") ?: ""
    }

    //主标题
    val mainTitle: String
        get() {
        return data?.getString("mainTitle") ?: ""
    }

    //短标题
    val shortTitle: String
        get() {
        return data?.getString("shortTitle") ?: ""
    }

    //副标题
    val subTitle: String
        get() {
        return data?.getString("subTitle") ?: ""
    }

}
