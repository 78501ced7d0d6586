/*
 * Reads flash-sale fields from the activity model's JSON with type 101; each getter falls back to
 * 0 or an empty string when data or the key is missing.
 */
package com.quanoto.modules.home.model

import com.alibaba.fastjson.JSONObject

/**
 * 首页的秒杀数据结构
 */
class HomeSecKillModel(data: JSONObject? = null) : HomeActivityModel(101, data) {

    /**
     * 离秒杀时间倒计时
     */
    val timeFuture: Long
        get() = data?.getLong("timeFuture") ?: 0

    val label: String
        get() = data?.getString("label") ?: ""

    /**
     * 秒杀时间文案框
     */
    val timeText: String
        get() = data?.getString("timeTxt") ?: ""

    val flashSessionTime: String
        get() = data?.getString("flashSessionTime") ?: ""
}
