/*
 * Rewrites each final image URL through ImageLoaderManager.compressionImgUrl, using the reserved
 * width and height, false and 85, before TUrlImageView loads it.
 */
package com.quanoto.app.kotlin.plugin

import com.quanoto.modules.image.ImageLoaderManager
import com.taobao.uikit.extend.feature.view.TUrlImageView

/**
 * 负责将图片经过改写，便于加载更小体积的图片
 */
class GlobalImageUrlInspector : TUrlImageView.FinalUrlInspector {
    override fun inspectFinalUrl(url: String?, WReserved: Int, HReserved: Int): String {
        return ImageLoaderManager.compressionImgUrl(url, WReserved, HReserved, false, 85)
    }
}
