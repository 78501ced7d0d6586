/*
 * Base for white-screen strategies: subclasses implement detect, while detectWithSize snapshots
 * the view through its drawing cache into a bitmap and samples pixels on a grid to see whether
 * they all match.
 */
package com.zalmefen.yiupin.magic.detect

import android.graphics.Bitmap
import android.view.View
import kotlin.math.roundToInt

abstract class AbstractStrategy {

    abstract fun detect(view: View): Boolean

    fun detectWithSize(view: View): Boolean {
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache(true)

        var bitmap: Bitmap? = null
        val drawingCache = view.drawingCache
        if (drawingCache != null) {
            bitmap = Bitmap.createBitmap(drawingCache)
            view.isDrawingCacheEnabled = false
        }
        if (bitmap == null) {
            throw RuntimeException("createBitmapFromView failed bitmap is null!!!")
        }

        val density = view.resources.displayMetrics.density

        // A view whose sampled pixels all share one colour counts as a white screen
        var color = Int.MIN_VALUE
        var isWhiteScreen = true

        // The sampling step is the screen density rounded, e.g. density 2.75 gives 3, so every
        // third column and row is read.
        val stride = density.roundToInt()
        outer@ for (i in 0 until bitmap.width step stride) {
            for (j in 0 until bitmap.height step stride) {
                val pixel = bitmap.getPixel(i, j)
                // Int.MIN_VALUE means no colour is stored yet, so the first pixel sets it; any
                // later mismatch ends both loops.
                if (pixel == color || color == Int.MIN_VALUE) {
                    color = pixel
                } else {
                    isWhiteScreen = false
                    break@outer
                }
            }
        }

        bitmap.recycle()

        return isWhiteScreen
    }
}
