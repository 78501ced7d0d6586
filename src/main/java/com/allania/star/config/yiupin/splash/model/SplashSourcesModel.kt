/*
 * Holds one splash resource and decides whether it may be shown, using a cycle start time and a
 * show count kept in preferences. Both keys are built from md5, so resources with the same md5
 * share one record. canShow only reads that record, updateShow is meant to run after each display
 * to open a new cycle or bump the count, and removeShow deletes both entries.
 */
package com.allania.star.config.yiupin.splash.model

import app.util.DateUtils
import app.util.PreferenceUtils
import java.io.Serializable

data class SplashSourcesModel(
    /**
     * 闪屏页面停留时间
     */
    var displayTime: Int = 3,
    /**
     * 闪屏服务端地址
     */
    var imgUrl: String = "",
    /**
     * 闪屏跳转地址
     */
    var linkUrl: String = "",
    /**
     * 展示开始时间
     */
    var startTime: Long = 0,
    /**
     * 展示结束时间
     */
    var expireTime: Long = 0,
    /**
     * 每天展示的次数
     */
    var openTime: Int = 3,
    /**
     * 资源图片的MD5
     */
    var md5: String = "",
    var scm: String = ""
) : Serializable {
    /**
     * 是否可以展示
     * @return  true : 在展示时间内，且距本周期首次展示超过一天或展示次数未达上限
     */
    fun canShow(): Boolean {
        val showTime = PreferenceUtils.getLong(getShowKey(md5), 0)
        val showTimes = PreferenceUtils.getIntWithContext(getShowTimesKey(md5),0)
        val currentTime = DateUtils.getCurrentTime()
        // One day in milliseconds (86,400,000), the length of a counting cycle.
        val day = 1000 * 60 * 60 * 24L
        // 过期了
        if (currentTime >= expireTime) {
            return false
        }
        // 没到时间
        if (currentTime <= startTime) {
            return false
        }
        // 是否是第二天
        if (currentTime - showTime > day) {
            return true
        }
        // 次数够不够
        if (showTimes < openTime) {
            return true
        }
        return false

    }

    /**
     * 移除展示记录
     */
    fun removeShow() {
        PreferenceUtils.remove(getShowKey(md5))
        PreferenceUtils.remove(getShowTimesKey(md5))
    }

    fun updateShow(currentTime: Long) {
        val key = getShowTimesKey(md5)
        val showTimes: Int
        // No stored start reads as 0, so a first display always opens a new cycle with the count
        // reset to 1. Within a day the count is incremented instead.
        if (currentTime - PreferenceUtils.getLong(getShowKey(md5), 0) > 1000 * 60 * 60 * 24L) {
            PreferenceUtils.putLong(getShowKey(md5), currentTime)
            showTimes = 1
        } else {
            showTimes = PreferenceUtils.getIntWithContext(key,0) +1
        }
        PreferenceUtils.putIntWithContext(key,showTimes)
    }

    private fun getShowKey(md5: String): String {
        return "splash_has_show_${md5}"
    }

    private fun getShowTimesKey(md5: String): String {
        return "splash_show_times${md5}"
    }
}
