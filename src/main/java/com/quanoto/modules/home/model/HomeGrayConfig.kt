/*
 * Holds a gray effect's time window and intensity, with all three values defaulting to zero.
 */
package com.quanoto.modules.home.model

import com.quanoto.annotation.NotProguard

/**
 * 灰度效果
 */
class HomeGrayConfig(
    /**
     * 结束时间
     */
    var endTime: Long = 0,

    /**
     * 灰度的表现程度
     */
    var grayScale: Float = 0f,

    /**
     * 开始时间
     */
    var startTime: Long = 0
) : NotProguard {

    /**
     * Renders all three fields as one readable line.
     */
    override fun toString(): String {
        return "endTime = $endTime , grayScale = $grayScale , startTime = $startTime"
    }
}
