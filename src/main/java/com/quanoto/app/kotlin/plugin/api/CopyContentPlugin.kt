/*
 * Puts the "content" argument on the system clipboard as plain text labelled "yp-copy". Null args,
 * non-string content or a missing clipboard service make it do nothing, and the callback is never
 * called.
 */
package com.quanoto.app.kotlin.plugin.api

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import app.util.AppHelper
import com.quanoto.app.kotlin.plugin.INativeApiPlugin

class CopyContentPlugin : INativeApiPlugin {
    override fun action(key: String, args: Map<String, Any?>?, callback: ApiCallBack) {
        if (args == null) {
            return
        }
        val content = args["content"]
        // Numbers and other non-string values are not copied.
        if (content is String) {
            (AppHelper.sApplication.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(
                ClipData.newPlainText("yp-copy", content)
            )
        }
    }
}
