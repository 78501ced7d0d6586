/*
 * Serializable holder for an optional list of interest strings, null by default.
 */
package com.quanoto.modules.share.base

import java.io.Serializable

data class Interest(
    /**
     * 兴趣列表
     */
    var interestList: List<String>? = null
) : Serializable
