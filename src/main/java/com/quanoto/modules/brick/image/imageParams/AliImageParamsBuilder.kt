/*
 * Builds OSS image-processing parameters of the form
 * x-oss-process=image/resize,.../quality,Q_.../format,... and attaches them to a URL. The base
 * build() calls the build* methods below in a fixed order. When ossSwitch is off, build returns an
 * empty string and assembleUrl returns url untouched. extractUrl merges the operations already in
 * url's x-oss-process value with the new ones, letting the new segment win when both name the same
 * operation, and then re-appends the other query parameters.
 */
package com.quanoto.modules.brick.image.imageParams

import android.net.Uri
import com.quanoto.base.util.StringUtils
import com.quanoto.base.util.UrlUtils

class AliImageParamsBuilder : ImageParamsBuilder() {
    /**
     * When false, all processing is switched off: build yields "" and assembleUrl returns url
     * unchanged.
     */
    var ossSwitch = true

    override fun assembleUrl(newParams: String): String {
        if (!ossSwitch)
            return url
        // A url containing "Signature" is returned as it is, with no parameters added.
        if (url.contains("Signature")) return url
        if (url.contains("x-oss-process=image")) {//已经带有x-oss-process=image
            // When url already carries processing parameters, newParams is attached to
            // UrlUtils.getPureUrl(url) instead of to url itself.
            val pureUrl = UrlUtils.getPureUrl(url)
            val params = UrlUtils.assembleUrl(pureUrl, newParams)
            return params!!
        } else {
            return UrlUtils.assembleUrl(url, newParams)!!
        }
    }

    override fun build(): String {
        if (!ossSwitch)
            return ""
        return super.build()
    }

    override fun buildPrefix() = StringBuilder("x-oss-process=image")

    override fun buildQuality() = StringBuilder("/quality").append(",Q_").append(quality)

    override fun buildResize(): StringBuilder {
        val builder = StringBuilder("/resize")

        // 宽高超出4096时直接设置为4096
        val MAX_ALI_WEBP_SIZE = 4096
        // The clamp writes back into the fields, so it still holds after build; a width of 5000
        // becomes 4096 and yields ",w_4096".
        resizeWidth?.let {
            if (it > MAX_ALI_WEBP_SIZE) resizeWidth = MAX_ALI_WEBP_SIZE
        }
        resizeHeight?.let {
            if (it > MAX_ALI_WEBP_SIZE) resizeHeight = MAX_ALI_WEBP_SIZE
        }

        // Mode 0 with a 400 by 400 size gives "/resize,m_lfit,w_400,h_400"; a null or unknown mode
        // yields m_invalid_mode.
        builder.append(",m_").append(getModeString(resizeMode))
        builder.append(",w_").append(resizeWidth)
        builder.append(",h_").append(resizeHeight)
        if (resizeEnlarge) builder.append(",limit_0")
        return builder
    }

    override fun buildType() = StringBuilder("/format,").append(type)

    /**
     * Accepts value in 1..100 and, when given, quality in 1..100; 0, negatives and anything above
     * 100 are rejected.
     */
    override fun checkQuality(value: Int, quality: Int?): Boolean {
        if (value > 100 || value <= 0) {
            return false
        }
        quality?.run {
            if (quality > 100 || quality <= 0) {
                return false
            }
        }
        return true
    }

    /**
     * Rejects the call when both sides are 0, when either side is negative, or when mode is not 0,
     * 1 or 2; a single 0 side passes.
     */
    override fun checkResize(width: Int, height: Int, mode: Int): Boolean {
        if (width == 0 && height == 0) {
            return false
        } else if (width < 0 || height < 0) {
            return false
        } else if (getModeString(mode) == invalid_mode) {
            return false
        }
        return true
    }

    override fun checkType(imageType: String) =
            (imageType.equals("webp") || imageType.equals("jpg") || imageType.equals("tiff") || imageType.equals("png") || imageType.equals("gif") || imageType.equals("bmp"))

    /**
     * Example: a url with x-oss-process=image/resize,w_100/format,png and newParams "/format,webp"
     * gains "/resize,w_100", while format stays webp because "/format" already occurs in
     * newParams. Other parameters are appended as &key=value with the value URI-encoded. On any
     * exception, newParams is returned unchanged.
     */
    override fun extractUrl(urlWithParams: String, newParams: StringBuilder): StringBuilder {
        try {
            if (!urlWithParams.contains("x-oss-process=image")) return newParams
            val uri = Uri.parse(urlWithParams)
            val paramSet = uri.queryParameterNames
            val originalBuilder = StringBuilder()
            originalBuilder.append(newParams)
            for (key in paramSet) {
                if (key == "x-oss-process") {
                    //x-oss-process字段 存在/xxxx,xxxx或者/xxxx,
                    val process = uri.getQueryParameter(key) ?: ""
                    val map = getAliUrlOperations(process)
                    for ((k, v) in map) {
                        // Because the merged map is a HashMap, old operations are appended in no
                        // fixed order.
                        val index = originalBuilder.indexOf("/$k")
                        if (index == -1) {
                            originalBuilder.append("/").append(k).append(v)
                        }
                    }
                }
            }
            //其他参数原样拼接
            for (key in paramSet) {
                if (key != "x-oss-process") {
                    val value = uri.getQueryParameter(key)
                    originalBuilder.append("&").append(key).append("=").append(Uri.encode(value))
                }
            }
            return originalBuilder
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return newParams
    }

    /**
     * 分解阿里云url中的params字段
     */
    private fun getAliUrlOperations(process: String): Map<String, String> {
        // The first five characters, the "image" before the first slash, are skipped; a value of
        // five or fewer characters gives an empty map.
        if (process.length <= 5) {
            return HashMap()
        }
        val opertionPartStr = process.substring(5)
        val operationStrPartList = opertionPartStr.split("/")
        val resultMap = HashMap<String, String>()
        for (operationStr in operationStrPartList) {
            if (StringUtils.isEmpty(operationStr)) {
                continue
            }
            val key: String
            val value: String
            // Segments without a comma, such as a bare "resize", are dropped. For
            // "resize,w_100,h_50" the key is "resize" and the value is ",w_100,h_50", so the
            // caller can append key and value directly.
            if (operationStr.contains(",")) {
                val tempList = operationStr.split(",")
                key = tempList[0]
                value = operationStr.substring(key.length)
                resultMap[key] = value
            }
        }
        return resultMap
    }

    /**
     * Maps 0, 1 and 2 to lfit, fill and mfit; null and any other value map to invalid_mode, which
     * checkResize rejects.
     */
    private fun getModeString(integer: Int?): String = when (integer) {
        0 -> "lfit"
        1 -> "fill"
        2 -> "mfit"
        else -> invalid_mode
    }


    companion object {
        private const val invalid_mode = "invalid_mode"
    }
}
