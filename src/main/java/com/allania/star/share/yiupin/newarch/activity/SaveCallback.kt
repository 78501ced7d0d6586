/*
 * When the composed image path arrives, shows a saved toast and dismisses the preview dialog; the
 * path itself is ignored.
 */
package com.allania.star.share.yiupin.newarch.activity

import app.util.ToastUtils
import app.jsbridge.BridgeHelper
import com.allania.star.share.yiupin.newarch.ShareHelper

class SaveCallback(val dialog: SharePreviewDialog) : ShareHelper.ShareImagePathListener {
    override fun onImagePath(path: String?) {
        ToastUtils.showToast("已保存", 0)
        BridgeHelper.dismissSafely(dialog)
    }
}
