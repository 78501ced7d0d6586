/*
 * Holds one video's metadata and parses the resolution text into width and height once, at
 * construction; equality uses id alone.
 */
package com.quanoto.media.video.picker

import java.io.Serializable

/**
 * 视频实体
 */
data class Video(
        val id: Long = 0,
        val path: String = "",
        /**
         * 缩略图本地地址
         */
        var thumbPath: String = "",
        val duration: Long = 0,
        val size: Long = 0,
        /**
         * 分辨率，格式为 宽x高
         */
        val resolution: String = ""
) : Serializable {
    var width: Int = 0
    var height: Int = 0

    init {
        try {
            // "1920x1080" gives width 1920 and height 1080; text without exactly one "x" leaves
            // both 0, and a non-numeric part is caught, leaving the later field 0.
            val whSplit = resolution.split("x")
            if (whSplit.size == 2) {
                width = whSplit[0].toInt()
                height = whSplit[1].toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is Video && other.id == this.id
    }
}
