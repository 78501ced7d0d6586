/*
 * Holds the shared state and the assembly order for cloud image-processing parameters. Callers set
 * the resize, quality, type and url fields plus the indicator flags, then call build(). build()
 * joins the prefix, resize, quality and type segments in that order, each one only when its flag
 * is set. Subclasses supply the segment formats, the validity checks and the merging with
 * parameters already on url.
 */
package com.quanoto.modules.brick.image.imageParams

//TODO 2.所有的操作均可单独使用（eg：只裁剪/只换格式）；3.本类不做实际和网易/阿里的对接，只负责生成URL
abstract class ImageParamsBuilder {
    /******************************************************Param */
    /**
     * resize
     */
    var resizeWidth: Int? = null
    var resizeHeight: Int? = null
    var resizeMode: Int? = null
    var resizeEnlarge: Boolean = false
    /**
     * quality
     */
    var quality: Int? = null
    /**
     * type
     */
    var type: String? = null

    /**
     * 其他
     */
    lateinit var url: String

    /**************************************控制指针 */
    var indicatorBaseUrl = true
    /**
     * indicatorBaseUrl, on by default, makes build merge with url's existing parameters and put
     * the prefix in front; the other three flags start off and switch on their own segments.
     */
    var indicatorResize = false
    var indicatorQuality = false
    var indicatorType = false
    /******************************************************RULE */
    /**
     * @param value Int
     * @param quality Int? 默认可以不设置为null
     * @return Boolean 是否在规定范围内
     */
    abstract fun checkQuality(value: Int, quality: Int? = null): Boolean

    /**
     * 规范内返回true，不规范返回false
     *
     * @param width Int
     * @param height Int
     * @param mode Int
     * @return Boolean
     */
    abstract fun checkResize(width: Int, height: Int, mode: Int): Boolean

    abstract fun checkType(imageType: String): Boolean
    /******************************************************Params */

    abstract fun buildQuality(): StringBuilder

    abstract fun buildResize(): StringBuilder

    abstract fun buildType(): StringBuilder

    /**
     * 参数前缀
     *
     * @return StringBuilder
     */
    abstract fun buildPrefix(): StringBuilder

    /******************************************************PARAMS-URL 二次处理 */

    /**
     * 将新参数拼接到url上
     */
    abstract fun assembleUrl(newParams: String): String
    /**
     * 合并旧的url参数和新的url参数
     */
    abstract fun extractUrl(urlWithParams: String, newParams: StringBuilder): StringBuilder


    /**
     * Reports through ImageParamsHelper that this concrete class does not support the named
     * feature.
     */
    fun paramsError(feature: String) {
        ImageParamsHelper.uploadError("${javaClass.toString()} does not support $feature")
    }
    /******************************************************URL 组装 */
    /**
     * 组装图片处理参数
     * eg:
     * 阿里云：x-oss-process=image/resize,m_lfit,w_400,h_400/quality,Q_70/format,webp
     * 网易imageUrlPrefix 为空
     * @return String
     */
    open fun build(): String {
        val paramsBuilder = StringBuilder()
        // Without the base URL the prefix goes first here. With it, the prefix is inserted after
        // extractUrl below, so the merged old parameters come after the new segments and never
        // before the prefix. For example, resize and quality on Ali give
        // "x-oss-process=image/resize,m_lfit,w_400,h_400/quality,Q_70".
        if (!indicatorBaseUrl) paramsBuilder.append(buildPrefix())
        if (indicatorResize) {
            paramsBuilder.append(buildResize())
        }
        if (indicatorQuality) {
            paramsBuilder.append(buildQuality())
        }
        if (indicatorType) {
            paramsBuilder.append(buildType())
        }

        if (indicatorBaseUrl) {
            // url must have been set by this point; reading the lateinit property otherwise
            // throws.
            return extractUrl(url, paramsBuilder).insert(0, buildPrefix()).toString()
        }

        return paramsBuilder.toString()
    }
}
