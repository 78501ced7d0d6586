package com.allania.star.share.yiupin.newarch.activity

import android.graphics.Bitmap

/**
 * Single-callback contract that SharePreviewDialog uses to stop loading and show the preview.
 */
internal interface ScreenshotListener {

    /**
     * 截图回调,截图成功后,立即回调.
     * 这样可以在截图完成的时候做针对性的操作
     *
     * @param originalBitmap 原图
     * @param compressBitmap 缩小一定比例后的图片,方便做view展示
     */
    fun onStart(originalBitmap: Bitmap, compressBitmap: Bitmap)

}
