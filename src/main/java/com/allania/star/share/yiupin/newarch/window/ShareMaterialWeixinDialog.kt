/*
 * A bottom dialog that can be cancelled, with a close button and a tappable area that opens the
 * WeChat home screen. Tapping the area first checks through the shared WeixinShare API that the
 * app is installed. If it is, the click is logged with the dialog's params, the app's launcher
 * activity is started and the dialog closes. If it is not, a toast is shown and the dialog stays
 * open.
 */
package com.allania.star.share.yiupin.newarch.window

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.dialog.QuanotoBaseDialog
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.dialog.manager.DialogStyle
import com.quanoto.modules.net.cookie.dotUTClick
import com.quanoto.modules.share.core.channel.WeixinShare
import com.allania.star.share.yiupin.R

class ShareMaterialWeixinDialog(context: Context, params: MutableMap<String, String>?) : BaseDialogControl(context, params) {
    override fun dialogStyle(): DialogStyle {
        return DialogStyle.BOTTOM_CANCEL_ABLE
    }

    override fun initView(): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.share_material_for_wx_window, null)
        contentView.findViewById<ImageView>(R.id.share_close).setOnClickListener {
            close()
        }
        contentView.findViewById<View>(R.id.share_material_for_wx_window).setOnClickListener {
            val wxApi = WeixinShare.instance.api
            if (wxApi.isWXAppInstalled) {
                context.dotUTClick("save", "openWx", null, null, params)
                // 直接打开微信首页
                val intent = Intent()
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                // Needed because the context may not be an Activity, and Android refuses to start
                // an activity from a non-Activity context without a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Targets the launcher activity by its explicit component name, so the app opens
                // on its home screen instead of going through a share flow.
                intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                context.startActivity(intent)
                // The dialog closes only after the launch call returns, so a failed start leaves
                // it on screen.
                close()
            } else {
                ToastUtils.show("抱歉，您尚未安装微信客户端", 0)
            }
        }
        return contentView
    }

    override fun initDialog(dialog: QuanotoBaseDialog): Boolean {
        super.initDialog(dialog)
        // Lets a tap outside the dialog dismiss it, as well as the close button.
        dialog.setCanceledOnTouchOutside(true)
        return true
    }

}
