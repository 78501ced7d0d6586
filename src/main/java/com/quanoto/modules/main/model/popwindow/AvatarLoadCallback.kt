/*
 * Receives the result of the avatar fetch that InvitationDataCallback starts, and writes it into
 * the InviteDialog's avatarView. If that field is null, the write is skipped.
 */
package com.quanoto.modules.main.model.popwindow

import android.graphics.Bitmap
import app.image3.ImageLoader
import app.util.ToastUtils
import com.zalmefen.yiupin.R
import com.quanoto.modules.main.dialog.model.InvitationModel

class AvatarLoadCallback(private val dialog: InviteDialog, private val model: InvitationModel) : ImageLoader.BitmapCallback {
    /**
     * On any load failure, the default avatar replaces whatever the view showed.
     */
    override fun onFailure2() {
        ToastUtils.showToast("头像加载失败，model.shopkeeperAvatar = " + model.shopkeeperAvatar, 0)
        dialog.avatarView?.setImageResource(R.drawable.home_ali_member_default_avatar)
    }

    /**
     * A null bitmap still arrives as a success but leaves the view unchanged.
     */
    override fun onSuccess(bitmap: Bitmap?) {
        if (bitmap != null) {
            dialog.avatarView?.setImageBitmap(bitmap)
        }
    }
}
