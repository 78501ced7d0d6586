/*
 * Handles any URI whose path starts with /native/qrCode by launching QrCodeActivity directly and
 * returning EmptyIntent, ignoring the URI itself and any incoming extras.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.links.UrlHandler
import com.quanoto.center.router.utils.EmptyIntent
import com.quanoto.modules.qrcode.QrCodeActivity

class QrCodeRouter : UrlHandler {

    override fun matches(uri: Uri): Boolean = uri.path?.startsWith("/native/qrCode") ?: false


    override fun buildIntent(context: Context?, uri: Uri, intent: Intent?): Intent? {
        QrCodeActivity.launch(context)
        return EmptyIntent
    }
}
