/*
 * Activity model of type 6 that takes its goods from the fineGoodsList array and spans 2 cells.
 */
package com.quanoto.modules.home.model

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

/**
 * 首页，新人好店的数据结构
 */
class HomeNewShopkeeperModel(data: JSONObject? = null) : HomeActivityModel(6, data) {

    override fun getGoodsList(): JSONArray? {
        return data?.getJSONArray("fineGoodsList")
    }

    override fun getSpanSize(): Int = 2
}
