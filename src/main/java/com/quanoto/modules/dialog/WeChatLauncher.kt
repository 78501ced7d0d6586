/*
 * When ShareHelper reports a saved image path, shows a notice and tries to start the launcher
 * activity of the named component. It then dismisses the dialog whether or not that start
 * succeeded.
 */
package com.quanoto.modules.dialog

import android.content.ComponentName
import android.content.Intent
import com.allania.star.share.yiupin.newarch.ShareHelper
import app.util.ToastUtils

/**
 * 调起微信
 *
 */
class WeChatLauncher(val dialog: AddWechatDialog) : ShareHelper.ShareImagePathListener {
    override fun onImagePath(path: String?) {
        //保存二维码成功，进行调起微信
        ToastUtils.showToast("二维码已保存，正在前往微信添加", 0)
        val context = dialog.context
        val intent = Intent()
        val cmp = ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI")
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = cmp
        try {
            context.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
            ToastUtils.showToast("抱歉，您尚未安装微信客户端", 0)
        }

        dialog.dismissDialog()
    }

}
