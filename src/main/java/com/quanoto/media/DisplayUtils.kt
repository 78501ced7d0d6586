package com.quanoto.media

import app.util.ScreenUtils

/**
 * Size conversions for the media pickers.
 */
object DisplayUtils {
    @JvmStatic
    fun dp2px(dp: Float): Int = ScreenUtils.dp2px(dp)
}
