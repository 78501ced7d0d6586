/*
 * Fills an already inflated InviteDialog from the InvitationModel its request delivers: the
 * avatar, three text fields and a QR code of the register link. The avatar is fetched separately
 * and finished by AvatarLoadCallback, so it can appear after the texts and QR code are set. Every
 * view is reached through the dialog's nullable fields with safe calls, so a missing view is
 * skipped rather than causing a failure.
 */
package com.quanoto.modules.main.model.popwindow

import android.text.TextUtils
import app.image2.QrCodeEncoder
import app.image3.ImageLoader
import app.ui.callback.Callbacks
import app.util.ScreenUtils
import app.util.ToastUtils
import com.zalmefen.yiupin.R
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.quanoto.modules.main.dialog.model.InvitationModel

class InvitationDataCallback(private val dialog: InviteDialog) : Callbacks.Callback2<Any?> {
    override fun onSuccess(o: Any?) {
        // A null model leaves the dialog untouched.
        val model = o as InvitationModel?
        if (model != null) {
            if (TextUtils.isEmpty(model.shopkeeperAvatar)) {
                dialog.avatarView?.setImageResource(R.drawable.home_ali_member_default_avatar)
            } else {
                val l = AvatarLoadCallback(dialog, model)
                // Requests the avatar resized to 36 dp in both dimensions.
                ImageLoader.fetchResizedBitmap(model.shopkeeperAvatar, ScreenUtils.dpToPxTruncated(36), ScreenUtils.dpToPxTruncated(36), l)
            }
            dialog.nameView?.setText(model.shopkeeperName)
            dialog.descriptionView?.setText(model.shopkeeperDesc)
            dialog.tipView?.setText(model.shopkeeperTip)
            // An empty link only shows a toast; the QR encode below is skipped.
            if (TextUtils.isEmpty(model.registerUrl)) {
                ToastUtils.showToast("二维码链接为空，请稍后再试", 0)
                return
            }
            // Encodes the register URL into a 55 dp square with error correction level Q. A null
            // bitmap means encoding failed.
            val bitmap = QrCodeEncoder.encodeQrCode(model.registerUrl,
                    ScreenUtils.dp2px(55f),
                    ScreenUtils.dp2px(55f),
                    ErrorCorrectionLevel.Q,
                    true)
            if (bitmap == null) {
                ToastUtils.showToast("二维码生成失败，请稍后再试", 0)
            } else {
                dialog.qrCodeView?.setImageBitmap(bitmap)
            }
        }
    }

    override fun onFail(i: Int, s: String?) {

    }
}
