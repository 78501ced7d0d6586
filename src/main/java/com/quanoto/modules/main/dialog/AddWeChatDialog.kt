/*
 * Builds the view for a bottom dialog that invites the user to add an operator on WeChat. The
 * operator's ID text and QR code image come from the caller's params map. Both buttons log a click
 * event and then close the dialog; the add button also opens WeChat first.
 */
package com.quanoto.modules.main.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.dialog.manager.DialogStyle
import com.quanoto.modules.net.cookie.dotUTClick
import com.allania.base.share.YiupinShareHelper
import com.allania.star.home.R

class AddWeChatDialog(context: Context, params: Map<String, String>?) :
    BaseDialogControl(context, params) {
    override fun initView(): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.home_dialog_add_wechat, null)
        view.findViewById<View>(R.id.imageView_close).setOnClickListener {
            context.dotUTClick(
                "cancel",
                null
            )
            close()
        }
        // If the params map or the key is missing, or the value is empty, the layout's own text
        // stays as it is.
        val weChatId = params?.get("operatorWeChatId")
        if (!TextUtils.isEmpty(weChatId)) {
            val text = view.findViewById<TextView>(R.id.textView_wechat)
            text.text = weChatId
        }
        // The view is looked up as QuanotoImageView but held as SimpleDraweeView, so setImageURI
        // can take the URL string directly.
        val imageView: SimpleDraweeView = view.findViewById<QuanotoImageView>(R.id.imageView_qr_code)
        val imageUrl = params?.get("operatorWeChatQRCode")
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setImageURI(imageUrl)
        }
        // WeChat is opened before the click is logged and the dialog is closed.
        view.findViewById<View>(R.id.layout_add).setOnClickListener {
            YiupinShareHelper.openWeChat(context)
            context.dotUTClick(
                "addWechat",
                null
            )
            close()
        }
        return view
    }

    override fun dialogStyle(): DialogStyle {
        return DialogStyle.BOTTOM
    }
}
