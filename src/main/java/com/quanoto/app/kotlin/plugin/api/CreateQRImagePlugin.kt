/*
 * Renders the "link" argument as a QR bitmap at error correction level Q. Width and height are
 * passed through AppHelper.dpToPx first, and the result is returned wrapped in a BitmapDrawable.
 */
package com.quanoto.app.kotlin.plugin.api

import android.graphics.drawable.BitmapDrawable
import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import app.util.AppHelper
import com.quanoto.app.kotlin.plugin.INativeApiPlugin
import com.quanoto.base.util.UrlUtils
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

class CreateQRImagePlugin : INativeApiPlugin {
    override fun action(key: String, args: Map<String, Any?>?, callback: ApiCallBack) {
        if (args == null) {
            return
        }
        // These are hard casts, so a missing link, width or height throws. A width that arrives as
        // a Double, such as 120.0, also throws instead of converting.
        val link = args["link"] as String
        val width = args["width"] as Int
        val height = args["height"] as Int
        val qrImage = UrlUtils.createQrBitmap(
            link,
            AppHelper.dpToPx(width.toInt()),
            AppHelper.dpToPx(height.toInt()),
            ErrorCorrectionLevel.Q,
            false
        )
        callback.onResult(BitmapDrawable(AppHelper.sApplication.resources, qrImage))
    }
}
