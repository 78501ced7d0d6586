/*
 * Receives the two captures from the shop view and finishes the preview dialog's loading state. It
 * hides the spinner and stores the full-size bitmap on the dialog. It then shows a copy of the
 * compressed bitmap, with its corners rounded by 8dp, in the dialog's image view.
 */
package com.allania.star.share.yiupin.newarch.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import app.util.ScreenUtils

class ScaleCallback(val dialog: SharePreviewDialog) : ShopBitmapListener {
    override fun onBitmapsReady(originalBitmap: Bitmap, compressBitmap: Bitmap) {
        dialog.mProgressBar.visibility = View.GONE

        dialog.originalBitmap = originalBitmap

        val scaleImageView = dialog.mScaleImgView

        // The radius is converted from dp, so the rounding keeps the same visual size at every
        // screen density.
        val radius = ScreenUtils.dpToPxFloat(dialog.mContext, 8f)

        // Mask the preview with a rounded rectangle to round its corners
        val output = Bitmap.createBitmap(
                compressBitmap.width,
                compressBitmap.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, compressBitmap.width, compressBitmap.height)
        val rectF = RectF(rect)

        paint.isAntiAlias = true
        // The output starts fully transparent, and the round rect then gives opaque pixels only
        // inside the rounded shape.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -0xbdbdbe
        canvas.drawRoundRect(rectF, radius, radius, paint)

        // SRC_IN keeps the bitmap's pixels only where the round rect already drew, so the corners
        // stay transparent and the fill colour never appears in the result.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(compressBitmap, rect, rect, paint)

        scaleImageView.setImageBitmap(output)
    }
}
