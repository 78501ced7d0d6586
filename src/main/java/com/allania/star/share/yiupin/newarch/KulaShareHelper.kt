/*
 * Runs the share actions for goods and shops: saving bitmaps, copying and shortening links, and
 * sending images or a video to WeChat. Most entry points first go through
 * UrlUtils.requestPermissions and do their work in its grant callback. Goods sharing runs
 * buildPlaybill, then saveBitmap, whose ISaveListener passes the saved path to startMutiImgShare.
 * That method downloads the media, copies it into the album and launches the share intents,
 * directly or through startImagesWechatShare. Link actions call /api/shortLink and fall back to
 * the long URL when the request fails or returns an empty short URL.
 */
package com.allania.star.share.yiupin.newarch

import android.Manifest
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import app.util.AppHelper
import com.quanoto.base.util.RecordLog
import com.quanoto.base.util.RxUtil
import com.quanoto.base.util.ToastUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.base.util.UrlUtils.copyToAlbum
import com.quanoto.base.util.UrlUtils.showToast
import com.quanoto.base.util.file.FileProviderUtils
import com.quanoto.core.thread.DuplexTask
import com.quanoto.core.thread.ThreadCore
import com.quanoto.modules.media.MediaShareModel
import com.quanoto.modules.share.core.log.ShareStatisticsHelper
import com.quanoto.modules.share.core.model.ShareMeta
import com.quanoto.modules.share.core.utils.ShareUtils
import com.allania.base.event.BizEvent
import com.allania.base.model.ShareGoodsData
import com.allania.base.net.RxRequestManager
import com.allania.base.service.share.model.ShareSuccessEvent
import com.allania.base.share.task.ShareDownloadImgTask
import com.allania.star.share.yiupin.R
import com.allania.star.share.yiupin.newarch.activity.SharePreviewDialog
import com.allania.star.share.yiupin.newarch.activity.ShareShopView
import com.allania.star.share.yiupin.newarch.model.ShortLink
import com.allania.star.share.yiupin.newarch.model.WechatShareModel
import de.greenrobot.event.EventBus
import io.reactivex.Observable

/**
 * Holds no state; every action is a companion function, so callers never build an instance.
 */
class KulaShareHelper {

    companion object {
        fun copyLink(context: Context, copyUrl: String) {
            // The service is cast to a nullable type, so a missing clipboard skips the copy, but
            // the success toast below still shows.
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (cmb != null) {
                cmb.primaryClip = ClipData.newPlainText("text", copyUrl);
            }
            ToastUtils.show(context.getString(com.quanoto.base.R.string.copy_success), Toast.LENGTH_SHORT);
        }

        fun saveBitmap(context: Context, screenshot: Bitmap, showProgress: Boolean, publicDir:Boolean, listener: ISaveListener) {
            val permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE).toTypedArray()
            // All of the work below runs only inside the permission callback. The two trailing
            // nulls are passed as-is to UrlUtils.
            UrlUtils.requestPermissions(context, permissions, { _, _ ->
                var progressDialog: ProgressDialog? = null
                if (showProgress) {
                    progressDialog = UrlUtils.showProgressDialog(context, "正在生成图片")
                }
                // The file path is picked on the calling thread before the background save, so the
                // same path is written and then reported to the listener.
                val shareImagePath =
                    if (publicDir) {
                        ShareUtils.generateLocalFileToExternalStorage(ShareUtils.generateImageName(null, "png"))
                    } else {
                        ShareUtils.generateLocalFileToLocalPath(ShareUtils.generateImageName(null, "png"))
                    }
                ThreadCore.getInstance().postDuplex(object : DuplexTask<Void?> {

                    override fun doInBackground(): Void? {
                        AppHelper.saveBitmap(screenshot, shareImagePath, Bitmap.CompressFormat.PNG)
                        return null
                    }

                    // Runs after the PNG has been written, so the album copy and the listener both
                    // see a complete file.
                    override fun doOnMainThread(aVoid: Void?) {
                        AppHelper.dismissDialogSafely(progressDialog)
                        if (publicDir) {
                            // Only files in the public directory are copied into the album. The
                            // type argument follows the mediaType convention of startMutiImgShare,
                            // where 2 marks a video.
                            shareImagePath?.copyToAlbum(1)
                        }
                        listener.onSaved(shareImagePath!!)
                    }
                })

            }, null, null)
        }

        fun shareGoodsMaterialToWeXinFriend(context: Context, shareGoodsData: ShareGoodsData) {
            UrlUtils.requestPermissions(context, listOf(WRITE_EXTERNAL_STORAGE).toTypedArray(), { _, _ ->
                val shareModelList: MutableList<MediaShareModel> = shareGoodsData.shareModelList?.toMutableList()
                        ?: arrayListOf()
                // Goes ahead when there is at least one media item or a goods image URL. For
                // example, an empty list with a non-null goodsImgUrl still builds a playbill.
                if (!shareModelList.isEmpty() || shareGoodsData.goodsImgUrl != null) {
                    // The callback gets null when no playbill bitmap could be made. The media list
                    // is then shared without one.
                    ShareRemoteApi.buildPlaybill(shareGoodsData) { planbill ->
                        if (planbill != null) {
                            // Saves to the private path (publicDir false) without a progress
                            // dialog, so the playbill reaches the album only through
                            // startMutiImgShare.
                            saveBitmap(context, planbill, false, false, object : ISaveListener {
                                override fun onSaved(path: String) {
                                    startMutiImgShare(context, shareModelList, path)
                                }
                            })
                        } else {
                            startMutiImgShare(context, shareModelList, null)
                        }
                    }
                } else {
                    ToastUtils.show("商品未含有可供分享的素材图片", Toast.LENGTH_SHORT)
                }

            }, null, null)

        }

        fun shareShopToSaveImg(context: Context, shareShopData: ShareShopView.ShareShopData, baseShareData: ShareMeta.BaseShareData, callback:() -> Unit = {}) {
            // When offline, the callback still runs, so callers waiting for it are released.
            if (!AppHelper.isNetworkAvailable()) {
                context.showToast(R.string.net_error_retry)
                callback.invoke();
                return
            }
            UrlUtils.requestPermissions(context, listOf(WRITE_EXTERNAL_STORAGE).toTypedArray(), { _, _ ->
                val map = hashMapOf("url" to baseShareData.linkUrl)
                // onErrorReturnItem turns a failed request into a ShortLink holding the original
                // URL, so doOnNext and the success branch run in both cases.
                RxRequestManager.getOb("/api/shortLink", map, ShortLink::class.java)
                        .onErrorReturnItem(ShortLink(baseShareData.linkUrl))
                        .doOnNext {
                            // storeShareUrl is overwritten only by a non-empty short URL and
                            // otherwise keeps whatever the caller set.
                            if (!TextUtils.isEmpty(it.shortUrl)) {
                                shareShopData.storeShareUrl = it.shortUrl
                            }
                        }
                        .subscribe({ shortLink ->
                            val dialog = SharePreviewDialog(context, baseShareData)
                            dialog.showShop(shareShopData)
                            // The callback fires when the preview dialog is dismissed, not when it
                            // opens. Both subscribe branches build the same dialog.
                            dialog.setOnDismissListener {
                                callback.invoke()
                            }
                            dialog.show()
                        }, {
                            val dialog = SharePreviewDialog(context, baseShareData)
                            dialog.showShop(shareShopData)
                            dialog.setOnDismissListener {
                                callback.invoke()
                            }
                            dialog.show()
                        })
            }, null, null)
        }

        fun shareToCopyLink(context: Context, originUrl: String, callback: (Context, String) -> Unit = { _, _ -> }) {
            // Unlike shareShopToSaveImg, the offline path returns without calling the callback.
            if (!AppHelper.isNetworkAvailable()) {
                context.showToast(R.string.net_error_retry)
                return
            }
            val dialog = UrlUtils.showProgressDialog(context, "正在复制链接")
            // The statistics-tagged URL, or an empty string if the helper returns null, is the
            // fallback value handed to the callback.
            var copyUrl = ShareStatisticsHelper.getStatisticsUrl(108, originUrl) ?: ""
            val map = hashMapOf("url" to copyUrl)
            RxRequestManager.getOb("/api/shortLink", map, ShortLink::class.java)
                    .subscribe(
                            { shortLink ->
                                AppHelper.dismissDialogSafely(dialog)
                                // An empty shortUrl keeps the long tagged URL. A request error
                                // goes to the second branch, which passes the long URL as well.
                                copyUrl = if (TextUtils.isEmpty(shortLink.shortUrl)) copyUrl else shortLink.shortUrl
                                callback.invoke(context, copyUrl)
                            },
                            {
                                AppHelper.dismissDialogSafely(dialog)
                                callback.invoke(context, copyUrl)
                            })
        }

        fun startImagesWechatShare(activity: Context, imageUri: ArrayList<Uri>) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUri)
            shareIntent.type = "image/*"
            shareIntent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
            activity.startActivity(shareIntent)
            // The success event is posted as soon as startActivity returns, not when the user
            // finishes sharing. If startActivity throws, no event is posted and the exception
            // reaches the caller.
            EventBus.getDefault().post(BizEvent(ShareSuccessEvent()))
        }

        /**
         * 直接分享多图分享
         */
        fun startMutiImgShare(context: Context, shareModelList: MutableList<MediaShareModel>, imagePlaybill: String?) {
            val dialog = UrlUtils.showProgressDialog(context, "正在分享多图")
            // These two flags record whether the list mixes videos with other media.
            var onlyImg = false
            var withVideo = false
            shareModelList.forEach {
                // media type 2 is a video
                if (it.mediaType == 2) {
                    withVideo = true
                } else {
                    onlyImg = true
                }
            }
            var videoReduplicatedList = shareModelList
            // Videos are dropped only from mixed lists. For example, [image, video, image] becomes
            // [image, image], while [video] stays as it is.
            if (onlyImg && withVideo) {
                videoReduplicatedList = videoReduplicatedList.filter { it.mediaType != 2 } as MutableList<MediaShareModel>
            }
            Observable.just(videoReduplicatedList)
                    .flatMap { list ->
                        Observable.just(list)
                                .flatMap { ShareDownloadImgTask.zipDownloads(false, it) }
                                .compose(RxUtil.SchedulerTransformer())
                    }
                    .map<MutableList<MediaShareModel>?> {
                        // The list is copied, and the saved playbill path, when there is one, is
                        // added as the last item.
                        val l = ArrayList<MediaShareModel>(it)
                        val planbill = imagePlaybill
                        if (!planbill.isNullOrEmpty()) {
                            l.add(MediaShareModel(planbill))
                        }
                        l
                    }
                    .map<WechatShareModel?> {
                        val uris = arrayListOf<Uri>()
                        var videoUri: Uri? = null
                        // Each item is copied into the album. If there are several videos, the
                        // last one wins. Images whose copy returns null are skipped.
                        it.forEach { itemModel ->
                            var url = itemModel.url
                            val mediaType = itemModel.mediaType
                            val mediaUri = url.copyToAlbum(mediaType)
                            if (mediaType == 2) {
                                videoUri = mediaUri
                            } else {
                                if (mediaUri != null) {
                                    uris.add(mediaUri)
                                }
                            }
                        }
                        WechatShareModel(uris, videoUri)
                    }
                    .subscribe({
                        AppHelper.dismissDialogSafely(dialog)
                        val mediaUris = it.imageUris
                        val videoUri = it.videoUri

                        // Images take priority over the video. If both are empty, no intent is
                        // sent, but the dialog is still dismissed.
                        if (!mediaUris.isNullOrEmpty()) {
                            startImagesWechatShare(context, mediaUris)
                        } else if (videoUri != null) {
                            val shareIntent = Intent()
                            shareIntent.action = Intent.ACTION_SEND
                            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // Only the single-video intent gets FileProvider read permission, and
                            // this path posts no ShareSuccessEvent.
                            FileProviderUtils.intentAddPermission(shareIntent)
                            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri)
                            shareIntent.type = "video/*"
                            shareIntent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                            context.startActivity(shareIntent)
                        }
                    }, {
                        it.printStackTrace()
                        AppHelper.dismissDialogSafely(dialog)
                        // With RxJava's lambda subscriber, an exception thrown in the success
                        // handler, such as a missing share activity, is routed here. The toast
                        // then tells the user the images are already saved.
                        if (it is ActivityNotFoundException) {
                            ToastUtils.show("图片已保存进相册，请打开微信分享", Toast.LENGTH_SHORT)
                        } else {
                            ToastUtils.show(context.getString(R.string.save_fail), Toast.LENGTH_SHORT)
                        }
                    })
        }

        /**
         * Shares images already in the album to WeChat friends, then reports the result to listener.
         */
        fun startListShare(context: Context, shareUris: ArrayList<Uri>, listener: OnShareCompleteListener?) {
            // Everything here runs synchronously, so the progress dialog is dismissed almost as
            // soon as it appears.
            val dialog = UrlUtils.showProgressDialog(context, "正在分享多图")
            try {
                startListShareOnSuccess(dialog, context, shareUris)
                // Reports success only after startImagesWechatShare returns without throwing.
                startListShareOnDone(listener)
            } catch (e: Exception) {
                // Any exception, including ActivityNotFoundException from startActivity, reports
                // false to the listener and shows a toast.
                startListShareOnError(dialog, listener, context, e)
            }
        }

        private fun startListShareSelectUrls(imgUrls: ArrayList<String>, downloaded: ArrayList<*>): ArrayList<String> {
            return imgUrls
        }

        private fun startListShareOnSuccess(dialog: ProgressDialog?, context: Context, shareUris: ArrayList<Uri>) {
            AppHelper.dismissDialogSafely(dialog)
            startImagesWechatShare(context, shareUris)
        }

        private fun startListShareOnError(dialog: ProgressDialog?, listener: OnShareCompleteListener?, context: Context, e: Throwable) {
            e.printStackTrace()
            AppHelper.dismissDialogSafely(dialog)
            listener?.shareComplete(false)
            if (e is ActivityNotFoundException) {
                ToastUtils.show("图片已保存进相册，请打开微信分享", Toast.LENGTH_SHORT)
            } else {
                ToastUtils.show(context.getString(R.string.network_connect_error), Toast.LENGTH_SHORT)
            }
            // The log line joins the message and the full stack trace into one string.
            RecordLog.e("KulaShareHelper", "startListShare exception = " + e.message + e.stackTraceToString())
        }

        private fun startListShareOnDone(listener: OnShareCompleteListener?) {
            listener?.shareComplete(true)
        }
    }

    /**
     * Called on the main thread with the path of the saved PNG after the progress dialog closes.
     */
    interface ISaveListener {
        fun onSaved(path: String)
    }

    /**
     * Receives true once the share intent has been started, or false when starting it threw.
     */
    interface OnShareCompleteListener {
        fun shareComplete(success: Boolean)
    }

}
