package com.quanoto.modules.main.model.tab

import android.graphics.Bitmap

/**
 * 保存更换tab缓存的图片
 */
class HomeTabBitmapModel(
        var normal: Bitmap? = null,
        var select: Bitmap? = null,
        var normalLoadComplete: Boolean = false,
        var selectLoadComplete: Boolean = false)
