/*
 * Opens a QR-code share dialog for a ShareMeta. invoke requires a QRShare instance and resolves
 * detail data through ShareUtils.getShareDetailData with index() 109. It then checks that the
 * statistics URL built from the detail's linkUrl is not blank, and opens QrShareDialog only for
 * style 4.
 */
package com.allania.star.share.yiupin.newarch.subscriber

import android.content.Context

import app.util.AppHelper
import com.quanoto.base.util.StringUtils
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.share.core.bridge.IShareSubscriber
import com.quanoto.modules.share.core.log.ShareStatisticsHelper
import com.quanoto.modules.share.core.model.ShareMeta
import com.quanoto.modules.share.core.utils.ShareUtils
import com.allania.star.share.yiupin.R
import com.allania.star.share.yiupin.newarch.activity.QrShareDialog
import com.allania.star.share.yiupin.newarch.manager.QRShare

class QrShareSubscriber : IShareSubscriber {

    override fun index(): Int = 109

    override fun invoke(context: Context, data: Array<*>) {
        val base = data[0]
        if(base is ShareMeta) {
            val shareMeta = base as ShareMeta
            // Throws NullPointerException when QRShare.getInstance() returns null, before any
            // toast can be shown.
            QRShare.getInstance() ?: throw NullPointerException()
            val shareData = ShareUtils.getShareDetailData(index(), shareMeta)
            if(shareMeta == null || shareData == null) {
                ToastUtils.show(context.getString(R.string.can_not_share), 0)
                return
            }
            val imageUrl = ShareStatisticsHelper.getStatisticsUrl(index(), shareData.linkUrl)
            if(StringUtils.isBlank(imageUrl)) {
                ToastUtils.show(context.getString(R.string.can_not_share), 0)
                return
            }
            val style = shareData.style
            // Example: style 4 shows the dialog, while styles 2 or 5 pass every earlier check yet
            // do nothing.
            if (style > 3) {
                if (style == 4) {
                    //二维码
                    val dialog = QrShareDialog(context, shareMeta)
                    AppHelper.showDialogSafely(dialog)
                }
            }
        }

    }
}
