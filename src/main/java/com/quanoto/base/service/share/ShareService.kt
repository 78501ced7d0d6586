/*
 * Service contract for sharing goods data, given an optional context and parameter map.
 */
package com.quanoto.base.service.share

import android.content.Context

import com.quanoto.base.service.IService

interface ShareService : IService {
    /**
     * 分享商品信息
     */
    fun shareGoods(context: Context?, params: Map<String?, Any?>?)
}
