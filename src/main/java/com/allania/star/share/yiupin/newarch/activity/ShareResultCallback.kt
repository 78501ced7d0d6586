/*
 * When the composed image path is ready, first dismisses the preview dialog, then starts a share
 * from the dialog's context with an empty list plus that path.
 */
package com.allania.star.share.yiupin.newarch.activity

import app.jsbridge.BridgeHelper
import com.allania.star.share.yiupin.newarch.KulaShareHelper
import com.allania.star.share.yiupin.newarch.ShareHelper

class ShareResultCallback(val dialog: SharePreviewDialog) : ShareHelper.ShareImagePathListener {
    override fun onImagePath(path: String?) {
        BridgeHelper.dismissSafely(dialog)
        KulaShareHelper.startMutiImgShare(
            dialog.mContext,
            mutableListOf(),
            path
        )
    }

}
