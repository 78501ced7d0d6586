package com.allania.star.share.yiupin.newarch.activity

import ui.dismissSafely
import com.allania.star.share.yiupin.newarch.ShareHelper

class ShareResultCallback(val dialog: SharePreviewDialog) : ShareHelper.ShareImagePathListener {
    override fun onImagePath(path: String) {
        // Dismisses the preview first, then shares only the saved image path.
        dialog.dismissSafely()
        ShareHelper.shareImages(
            dialog.mContext,
            emptyList(),
            path
        )
    }

}
