/*
 * Callback that receives both the full capture and the size-limited capture of a shop card.
 */
package com.allania.star.share.yiupin.newarch.activity

import android.graphics.Bitmap

interface ShopBitmapListener {
    fun onBitmapsReady(originalBitmap: Bitmap, compressBitmap: Bitmap)
}
