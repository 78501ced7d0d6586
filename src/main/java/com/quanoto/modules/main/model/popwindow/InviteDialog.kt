/*
 * Dialog styled BOTTOM that shows shopkeeper details and a QR code, using data from
 * /api/buildInvitationPoster. createContentView inflates the layout, keeps its views in public
 * fields, wires two buttons and then issues the request whose data fills those fields. The
 * response passes through InvitationResponseParser, then InvitationCallback, then
 * InvitationDataCallback, which writes into the fields and may hand the avatar on to
 * AvatarLoadCallback. The fields stay null until createContentView has run.
 */
package com.quanoto.modules.main.model.popwindow

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.home.DispatchClickListener
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.dialog.DialogClickListener
import com.quanoto.base.ui.image.CircleImageView
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.dialog.manager.DialogStyle
import com.quanoto.modules.main.dialog.model.InvitationModel
import com.quanoto.modules.main.manager.InvitationCallback
import com.quanoto.modules.main.manager.InvitationResponseParser
import com.quanoto.modules.net.RequestEngine
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.NetUrls

/**
 * 邀请 二维码 弹框
 */
class InviteDialog(context: Context, extras: Map<String, String>?) : BaseDialogManager(context, extras) {
    var avatarView: CircleImageView? = null
    var tipView: TextView? = null
    var qrCodeView: ImageView? = null
    var contentLayout: View? = null
    var nameView: TextView? = null
    var descriptionView: TextView? = null
    @SuppressLint("InflateParams")
    override fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_bb_invite, null)
        avatarView = view.findViewById<CircleImageView>(R.id.imageView_avatar)
        tipView = view.findViewById<TextView>(R.id.textView_tip)
        qrCodeView = view.findViewById<ImageView>(R.id.imageView_qr_code)
        contentLayout = view.findViewById<View>(R.id.content_layout)
        nameView = view.findViewById<TextView>(R.id.textView_name)
        descriptionView = view.findViewById<TextView>(R.id.textView_description)
        view.findViewById<View>(R.id.btn_layout).setOnClickListener(DialogClickListener(this, 3))
        view.findViewById<View>(R.id.textView_cancel).setOnClickListener(DispatchClickListener(this, 1))
        val l = InvitationDataCallback(this)
        // All view fields are assigned above, before the request is issued, so the data callback
        // finds them set whenever it runs.
        val request = NetRequest<Any>().also {
            it.host = NetUrls.baseUrl
            it.path = "/api/buildInvitationPoster"
            it.parser = InvitationResponseParser()
            it.callback = InvitationCallback(l)
        }
        // A new RequestEngine is created each time the content view is built, and this code keeps
        // no reference to it after get2.
        RequestEngine().run {
            get2(request)
        }
        return view
    }

    override fun getStyle(): DialogStyle {
        return DialogStyle.BOTTOM


    }
}
