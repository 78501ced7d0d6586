/*
 * Activity model of type 4 spanning 2 cells; its image URL falls back to an empty string when
 * missing.
 */
package com.quanoto.modules.home.model

import com.alibaba.fastjson.JSONObject

/**
 * 首页的促销活动的数据结构
 */
class HomePromotionModel(data: JSONObject? = null) : HomeActivityModel(4, data) {

    val imageUrl: String
        get() {
        return data?.getString("imageUrl") ?: ""
    }

    override fun getSpanSize(): Int = 2
}
