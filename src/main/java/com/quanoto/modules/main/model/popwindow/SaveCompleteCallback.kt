/*
 * Once the image path arrives, routes to a native save-complete page with two fixed query
 * parameters, then dismisses the InviteDialog it was built for.
 */
package com.quanoto.modules.main.model.popwindow

import app.crop.task.AppRouter
import app.share.KulaShareUtils
import com.allania.star.share.yiupin.newarch.ShareHelper

class SaveCompleteCallback(private val dialog: InviteDialog) : ShareHelper.ShareImagePathListener {
    override fun onImagePath(s: String?) {
        val map = mapOf("background" to "2131231069", "btnBackground" to "2131231041")
        AppRouter(dialog.context).route(KulaShareUtils.appendQueryParams("native://sp.shop.example/native/dialog/save_complete", map)).start()
        dialog.dismissDialog()
    }
}
