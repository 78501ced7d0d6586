/*
 * Copies the request's content string to the system clipboard as plain text; the callback is never
 * invoked.
 */
package bridge3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.share.AppContextHolder
import jsbridge.JsBridgeHandler
import jscallback.JsCallback

class ClipboardBridge : JsBridgeHandler {
    override fun handle(name: String, request: Map<String, Any?>?, callback: JsCallback) {
        // A null request or non-String content ends the call without copying.
        val content = request?.get("content") as? String ?: return
        val service = AppContextHolder.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        service?.setPrimaryClip(ClipData.newPlainText("yp-copy", content))
    }
}
