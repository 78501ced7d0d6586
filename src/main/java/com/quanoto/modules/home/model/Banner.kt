/*
 * Carries one banner's image, link, scm and raw jumpUrl object, with monitor read from inside
 * jumpUrl.
 */
package com.quanoto.modules.home.model

import com.alibaba.fastjson.JSONObject
import com.quanoto.annotation.NotProguard

class Banner(
        var image: String? = null,
        var link: String? = null,
        var scm: String? = null,
        var jumpUrl: JSONObject? = null
) : NotProguard {

    /**
     * Null when jumpUrl is null or has no "monitor" object.
     */
    val monitor: JSONObject?
        get() = jumpUrl?.getJSONObject("monitor")

}
