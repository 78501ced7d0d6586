/*
 * Entry points for sharing: a shop image after a storage-permission request, clipboard copying,
 * short-link copying and multi-media sharing. copyShortLink shows a loading dialog and subscribes
 * two handlers that share one Ref holding the long link. On success the Ref may be replaced with
 * the short URL, and on failure it is delivered unchanged. Both handlers dismiss the dialog before
 * invoking the caller's callback.
 */
package com.allania.star.share.yiupin.newarch

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.zalmefen.yiupin.R
import com.allania.base.net.RxRequestManager
import com.quanoto.modules.dialog.LoadingDialogFactory
import com.quanoto.modules.media.MediaShareModel
import com.quanoto.modules.share.core.model.ShareMeta
import com.allania.star.share.yiupin.newarch.activity.ShareShopView
import com.allania.star.share.yiupin.newarch.model.ShortLink
import app.common.AppUtils
import io.reactivex.internal.functions.Functions
import kotlin.jvm.internal.Ref
import app.permission.PermissionRequester
import com.quanoto.modules.share.core.log.ShareStatisticsHelper
import app.util.NetworkUtils
import app.util.ToastUtils

class ShareHelper {
    companion object {
        fun shareShopImage(context: Context, data: ShareShopView.ShareShopData?,
            baseShareData: ShareMeta.BaseShareData) {
            // A no-op callback, invoked on the offline path and passed to the share action.
            val callback: () -> Unit = {}
            if (!NetworkUtils.isNetworkConnected()) {
                AppUtils.showNetErrorRetryToast(context)
                callback.invoke()
                return
            }

            // The action is the callback for the storage-permission request and carries the share
            // data along with it.
            val action = ShortLinkShareAction(baseShareData, data, context, callback)
            PermissionRequester.requestPermissions(
                context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                action, null, null
            )
        }

        fun copyToClipboard(context: Context, copyUrl: String) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboard != null) {
                val clip = ClipData.newPlainText("text", copyUrl)
                clipboard.primaryClip = clip
            }
            // The success toast is shown even when no clipboard service is available.
            ToastUtils.showToast(context.getString(R.string.copy_success), 0)
        }

        fun copyShortLink(context: Context, url: String?,
            callback: (Context, String) -> Unit) {
            // When offline, only a toast is shown and the callback is never invoked.
            if (!NetworkUtils.isNetworkConnected()) {
                AppUtils.showNetErrorRetryToast(context)
                return
            }
            val dialog = LoadingDialogFactory.showLoading(context, "正在复制链接")
            val copyUrl = Ref.ObjectRef<String>()
            // The URL goes through the statistics helper first; a null result becomes an empty
            // string, which is then sent as the url parameter.
            copyUrl.element = ShareStatisticsHelper.getStatisticsUrl(108, url)
                ?: ""
            val params = hashMapOf("url" to copyUrl.element)
            RxRequestManager.getOb("/api/shortLink", params, ShortLink::class.java).subscribe(
                CopyLinkSuccessHandler(dialog, copyUrl, callback, context),
                CopyLinkErrorHandler(dialog, callback, context, copyUrl),
                Functions.EMPTY_ACTION
            )
        }

        fun shareMultipleImages(context: Context, shareModelList: List<MediaShareModel>,
                                jumpUrl: String?) {
            // Example: types [2, 1, 2] set both flags and leave [1]; [2, 2] or an empty list
            // passes through unchanged.
            var hasImage = false
            var hasVideo = false
            for (model in shareModelList) {
                if (model.mediaType == 2) {
                    hasVideo = true
                } else {
                    hasImage = true
                }
            }
            // When both media types are present, only the non-type-2 items are shared
            val filteredList = if (hasVideo && hasImage) {
                shareModelList.mapNotNull { model ->
                    if (model.mediaType != 2) model else null
                }
            } else {
                shareModelList
            }
            // Downloading, appending the jump-url item, copying to the album and the WeChat share run
            // in KulaShareHelper.startMutiImgShare, which shows its own progress dialog.
            KulaShareHelper.startMutiImgShare(context, filteredList.toMutableList(), jumpUrl)
        }
    }

    /**
     * Receives the saved image path once SaveImageTask finishes; that task always passes a
     * non-null path.
     */
    interface ShareImagePathListener {
        fun onImagePath(imagePath: String?)
    }
}
