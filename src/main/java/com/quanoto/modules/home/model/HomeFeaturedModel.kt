/*
 * Activity model fixed to view type 102 that adds a label image, empty when absent.
 */
package com.quanoto.modules.home.model

import com.alibaba.fastjson.JSONObject

/**
 * @desc: 精选好货
 */

class HomeFeaturedModel(data: JSONObject? = null) : HomeActivityModel(102, data) {

    val labelImg: String
        get() {
        return data?.getString("labelImg") ?: ""
    }
}
