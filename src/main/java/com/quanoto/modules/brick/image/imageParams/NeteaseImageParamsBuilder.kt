/*
 * Produces NOS image parameters of the form imageView&quality=..&thumbnail=..&type=.. It overrides
 * build() to put quality before resize and to add the imageView marker whenever any operation flag
 * is set. Its prefix is empty, and its checks accept every quality and every resize, so only
 * checkType filters anything. extractUrl keeps the parameters of url that the new string does not
 * already mention.
 */
package com.quanoto.modules.brick.image.imageParams

import android.net.Uri
import com.quanoto.base.util.UrlUtils
import com.quanoto.core.util.ExceptionUtils

class NeteaseImageParamsBuilder : ImageParamsBuilder() {

    override fun assembleUrl(newParams: String): String {
        // If url already has imageView, newParams is attached to UrlUtils.getPureUrl(url) instead
        // of to url.
        val newUrl = if (url.contains("imageView")) {//已经带有imageView
            val pureUrl = UrlUtils.getPureUrl(url)
            UrlUtils.assembleUrl(pureUrl, newParams)
        } else {
            UrlUtils.assembleUrl(url, newParams)
        }
        return newUrl!!
    }

    override fun build(): String {
        val paramsBuilder = StringBuilder()

        if (indicatorType || indicatorResize || indicatorQuality) paramsBuilder.append("imageView")
        if (indicatorQuality) {
            paramsBuilder.append(buildQuality())
        }

        if (indicatorResize) {
            paramsBuilder.append(buildResize())
        }
        if (indicatorType) {
            // type is appended inline here rather than through buildType, with the same output.
            paramsBuilder.append(StringBuilder("&type=").append(type))
        }

        if (indicatorBaseUrl) {
            return extractUrl(url, paramsBuilder).toString()
        }
        return paramsBuilder.toString()
    }

    override fun buildPrefix() = StringBuilder()

    /**
     * A null quality becomes 0 and other values are clamped to 0..100, so 120 gives
     * "&quality=100".
     */
    override fun buildQuality() = StringBuilder("&quality=").append(if (quality == null) 0 else if (quality!! > 100) 100 else if (quality!! < 0) 0 else quality!!)

    override fun buildResize(): StringBuilder {
        // 按resizeMode选择缩放方式，默认为x
        if (indicatorResize && resizeWidth == null) {
            ExceptionUtils.uploadCatchedException(Exception("Netease Nos does not support ImageParamsResize."))
            return StringBuilder()
        }

        // Width 400, height 300 and mode 1 give "&thumbnail=400y300"; mode 0, null or any unknown
        // mode uses x.
        val builder = StringBuilder("&thumbnail=").append(resizeWidth)
        val selectParam = when (resizeMode) {
            1 -> "y"
            2 -> "z"
            0 -> "x"
            else -> "x"
        }
        builder.append(selectParam)

        builder.append(resizeHeight)
        if (resizeEnlarge) builder.append("&enlarge=1")
        return builder
    }

    override fun buildType() = StringBuilder("&type=").append(type)


    override fun checkQuality(value: Int, quality: Int?) = true

    override fun checkResize(width: Int, height: Int, mode: Int) = true

    override fun checkType(imageType: String) =
            imageType.equals("webp") || imageType.equals("jpg") || imageType.equals("jpeg") || imageType.equals("png") || imageType.equals("gif") || imageType.equals("jng")

    override fun extractUrl(urlWithParams: String, newParams: StringBuilder): StringBuilder {
        try {
            // The check uses the url field, not urlWithParams; parameters are merged only when url
            // has imageView.
            if (url.contains("imageView")) {
                val uri = Uri.parse(url)
                val paramSet = uri.queryParameterNames
                val originalBuilder = StringBuilder()
                originalBuilder.append(newParams)
                for (key in paramSet) {
                    // A key is skipped if its name occurs anywhere in the builder, so the old
                    // imageView and quality keys are dropped when newParams is
                    // "imageView&quality=80".
                    val index = originalBuilder.indexOf(key)
                    if (index == -1) {
                        val value = uri.getQueryParameter(key)
                        originalBuilder.append("&").append(key).append("=").append(Uri.encode(value))
                    }
                }
                return originalBuilder
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // newParams is returned unchanged when url lacks imageView or when parsing throws.
        return newParams
    }
}
