/*
 * Handles a successful short-link response: it dismisses the loading dialog, then passes the short
 * URL to the callback when that URL is non-empty, and otherwise passes the link already held.
 */
package com.allania.star.share.yiupin.newarch

import android.app.ProgressDialog
import android.content.Context
import android.text.TextUtils
import com.allania.star.share.yiupin.newarch.model.ShortLink
import io.reactivex.functions.Consumer
import app.jsbridge.BridgeHelper
import kotlin.jvm.internal.Ref

class CopyLinkSuccessHandler(
    private val dialog: ProgressDialog?,
    private val copyUrl: Ref.ObjectRef<String>,
    private val callback: (Context, String) -> Unit,
    private val context: Context
) : Consumer<ShortLink> {
    override fun accept(p0: ShortLink) {
        var realPCopyUrl = copyUrl.element
        BridgeHelper.dismissSafely(dialog)
        if (!TextUtils.isEmpty(p0.shortUrl)) {
            realPCopyUrl = p0.shortUrl
            // Writing the short URL back into the shared reference keeps it in step with the link
            // the callback receives.
            copyUrl.element = realPCopyUrl
        }
        callback.invoke(context, realPCopyUrl)
    }
}
