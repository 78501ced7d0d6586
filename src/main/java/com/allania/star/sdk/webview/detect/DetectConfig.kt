/*
 * Holds one detection entry's switch and upload flags plus free-form parameters, which getParam
 * returns by key or null when absent.
 */
package com.allania.star.sdk.webview.detect

import com.quanoto.annotation.NotProguard

class DetectConfig(var switch: Boolean = false,
                   var upload: Boolean = false,
                   var params: Map<String, Any>? = null) : NotProguard {
    fun <T> getParam(key: String): T? {
        return params?.get(key) as? T
    }
}
