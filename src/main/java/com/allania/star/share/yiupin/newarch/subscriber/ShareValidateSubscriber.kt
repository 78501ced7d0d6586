/*
 * Share action that checks whether a ShareMeta can be shared and shows a QR share dialog for style
 * 4. First it makes sure a ShareValidator instance exists. Then it resolves share data under
 * channel 109 and derives a statistics URL from the link. If the data or that URL is missing, it
 * stops with a "cannot share" toast. Arguments that are not ShareMeta are ignored.
 */
package com.allania.star.share.yiupin.newarch.subscriber

import android.content.Context
import android.widget.Toast
import com.zalmefen.yiupin.R
import com.quanoto.modules.share.core.bridge.ShareActionChannel
import com.quanoto.modules.share.core.model.ShareMeta
import com.allania.star.share.yiupin.newarch.activity.ShareQrDialog
import app.jsbridge.BridgeHelper
import com.quanoto.modules.share.core.log.ShareStatisticsHelper
import share.ShareUtils
import app.util.StringUtils
import app.util.ToastUtils
import validate.ShareValidator

class ShareValidateSubscriber : ShareActionChannel {
    override fun share(context: Context, objs: Array<out Any?>) {
        val any = objs[0]
        if (any is ShareMeta) {
            // Lazily create the shared validator instance (double-checked locking)
            if (ShareValidator.instance == null) {
                synchronized(ShareValidator::class.java) {
                    if (ShareValidator.instance == null) {
                        ShareValidator.instance = ShareValidator()
                    }
                }
            }
            val obj = objs[0] as ShareMeta
            val shareData = ShareUtils.getShareData(channelId, obj)
            // A missing result from ShareUtils ends the action with the cannot-share toast.
            if (null == obj || null == shareData) {
                ToastUtils.showToast(context.getString(R.string.can_not_share), Toast.LENGTH_SHORT)
                return
            }
            // 109 is the same value as channelId.
            val url = ShareStatisticsHelper.getStatisticsUrl(
                109,
                shareData?.linkUrl
            )
            // A blank statistics URL also ends the action with the same toast.
            if (StringUtils.isBlank(url)) {
                ToastUtils.showToast(context.getString(R.string.can_not_share), Toast.LENGTH_SHORT)
                return
            }
            // A null style counts as 0.
            val style = shareData?.style ?: 0
            // Only style 4 leads to any action: for example, style 3 or style 5 falls through
            // without showing anything.
            if (style > 3) {
                if (style == 4) {
                    // The dialog gets the original ShareMeta, not the resolved share data.
                    val dialog = ShareQrDialog(context, obj)
                    BridgeHelper.showSafely(dialog)
                }
            }
        }
    }

    /**
     * This class is not a WebShareChannel, so it declares only a channel id.
     */
    override val channelId: Int get() = 109
}
