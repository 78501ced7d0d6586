/*
 * Share action that copies a share link to the clipboard. The link comes from one of two places: a
 * ShareMeta resolved through ShareUtils under this channel's id, or a BaseShareData read directly.
 * Links starting with the http or https "163" prefix are copied as they are, with a success toast.
 * Every other link goes to ShareHelper.copyShortLink with KulaShareHelper.copyLink as a function
 * reference.
 */
package com.allania.star.share.yiupin.newarch.subscriber

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.zalmefen.yiupin.R
import com.quanoto.modules.share.core.bridge.ShareActionChannel
import com.quanoto.modules.share.core.bridge.WebShareChannel
import com.quanoto.modules.share.core.model.ShareMeta
import com.allania.star.share.yiupin.newarch.KulaShareHelper
import com.allania.star.share.yiupin.newarch.ShareHelper
import share.ShareUtils
import app.util.ToastUtils

class CopyLinkSubscriber: ShareActionChannel, WebShareChannel {
    /**
     * objs must hold at least one element, because objs[0] is read without a size check.
     */
    override fun share(context: Context, objs: Array<out Any?>) {
        // ShareMeta is tested before BaseShareData; a null link or any other argument type gives
        // an empty string.
        val data = when(val any = objs[0]) {
            is ShareMeta -> ShareUtils.getShareData(channelId, objs[0] as ShareMeta).linkUrl ?: ""
            is ShareMeta.BaseShareData -> (objs[0] as ShareMeta.BaseShareData).linkUrl ?: ""
            else -> ""
        }
        // When no link is found, nothing is copied and no toast appears.
        if (TextUtils.isEmpty(data)) {
            return
        }
        if (data.startsWith("http://163") || data.startsWith("https://163")) {
            // If the clipboard service is null the copy is skipped, but the success toast below is
            // still shown.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            clipboard?.setPrimaryClip(ClipData.newPlainText("text", data))
            ToastUtils.showToast(context.getString(R.string.copy_success), Toast.LENGTH_SHORT)
        }else {
            ShareHelper.copyShortLink(context, data, KulaShareHelper.Companion::copyLink)
        }
    }

    /**
     * The same id is used above as the key for resolving a ShareMeta into share data.
     */
    override val channelId: Int get() = 108

    override val title: String get() = "复制链接"

    override val shareType: Int get() = R.drawable.share_copy_link

    override val webIndex: String get() = "share_copylink"
}
