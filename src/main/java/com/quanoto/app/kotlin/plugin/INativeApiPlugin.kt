package com.quanoto.app.kotlin.plugin

import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack

/**
 * @desc 平台 API 的 Android 侧实现
 */
interface INativeApiPlugin {

    /**
     * Implementations get args that may be null and report through callback.
     */
    fun action(key: String, args: Map<String, Any?>?, callback: ApiCallBack)
}
