/*
 * Inflates a dialog that shows the WeChat ID passed in params under "wechatId", or empty text when
 * absent, with a close button. It looks up the current user through CommonApi. If that user's
 * identityUnification option is true, the WeChat icon and tips are hidden. Otherwise they are
 * shown, and tapping the icon routes to the upload-WeChat page with type identity and then closes
 * this dialog.
 */
package com.quanoto.modules.unifiedIdentity

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import ch.qos.logback.core.util.OptionHelper
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.user.IUser
import app.jsbridge.BridgeHelper
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.modules.dialog.manager.BaseDialogControl

class IdentityWechatIdDialog(context: Context, params: Map<String, String>?) :
    BaseDialogControl(context, params) {
    @SuppressLint("InflateParams")
    override fun initView(): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.cp, null)
        val wechatId = params?.get("wechatId") ?: ""
        (inflate.findViewById<View>(R.id.ab_) as TextView).text = wechatId
        val closeView: View = inflate.findViewById(R.id.aac)
        closeView.setOnClickListener(View.OnClickListener { close() })
        val wechatIcon: View = inflate.findViewById(R.id.aa2)
        val wechatTips: View = inflate.findViewById(R.id.ab5)
        // If no IUser is registered under this key, or the entry is another type, the user is null
        // and the icon and tips stay visible.
        val loginApi = CommonApi.apiMap[IUser::class] as? IUser
        val user = if (loginApi != null) loginApi.user else null
        // Only a result exactly equal to true hides the icon and tips; null or any other value
        // shows them.
        if (user != null && OptionHelper.get(
                user,
                "identityUnification"
            ) == true
        ) {
            BridgeHelper.setVisible(wechatIcon, false)
            BridgeHelper.setVisible(wechatTips, false)
        } else {
            BridgeHelper.setVisible(wechatIcon, true)
            BridgeHelper.setVisible(wechatTips, true)
            wechatIcon.setOnClickListener(View.OnClickListener {
                ActivityRouterInternal(context).url("https://m.store.example/native/dialog/upload_wechat?type=identity")
                    .start(null)
                // The dialog closes right after the route starts, so it does not stay beneath the
                // upload page.
                close()
            })
        }
        return inflate
    }
}
