/*
 * Renders a QR code bitmap for a link at a size given in dp and returns it to JS as a
 * BitmapDrawable; a null request gets no callback.
 */
package bridge3

import android.graphics.drawable.BitmapDrawable
import app.image2.QrCodeEncoder
import app.share.AppContextHolder
import app.util.ScreenUtils
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import jsbridge.JsBridgeHandler
import jscallback.JsCallback

class QrCodeBridge : JsBridgeHandler {
    override fun handle(name: String, request: Map<String, Any?>?, callback: JsCallback) {
        request?.let { params ->
            val link = params["link"] as String
            val width = params["width"] as Int
            val height = params["height"] as Int
            val qrCode = QrCodeEncoder.encodeQrCode(
                link,
                ScreenUtils.dpToPxTruncated(width),
                ScreenUtils.dpToPxTruncated(height),
                ErrorCorrectionLevel.Q,
                false
            )
            val qrDrawable = BitmapDrawable(AppContextHolder.appContext.resources, qrCode)
            callback.onResult(qrDrawable)
        }
    }
}
