package com.allania.star.share.yiupin.newarch

import android.app.ProgressDialog
import android.content.Context
import io.reactivex.functions.Consumer
import app.jsbridge.BridgeHelper
import kotlin.jvm.internal.Ref

class CopyLinkErrorHandler(
    private val dialog: ProgressDialog?,
    private val callback: (Context, String) -> Unit,
    private val context: Context,
    private val copyUrl: Ref.ObjectRef<String>
) : Consumer<Throwable> {
    /**
     * The loading dialog is dismissed first, so a failed request never leaves it on screen while
     * the callback runs.
     */
    override fun accept(p0: Throwable) {
        BridgeHelper.dismissSafely(dialog)
        // Fall back to the long link when the short link request fails
        callback.invoke(context, copyUrl.element)
    }
}
