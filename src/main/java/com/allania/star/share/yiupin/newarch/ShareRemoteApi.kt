/*
 * Drives goods sharing: a shopkeeper gate and a network check guard each entry point, then the
 * goods data is either opened in a preview activity or saved by downloading its images, rendering
 * a poster bitmap and copying its text to the clipboard. buildPlaybill resolves a link for the
 * poster before passing its fields to ImageBuilder, and the save flow waits for that callback
 * before it starts downloading. After a successful save, showWxShareWindow picks one follow-up: a
 * toast, a routed page or a dialog.
 */
package com.allania.star.share.yiupin.newarch

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import ch.qos.logback.core.util.OptionHelper
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.util.CodeSwitch
import app.util.AppHelper
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.util.RecordLog
import com.quanoto.base.util.RxUtil
import com.quanoto.base.util.ToastUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.base.util.UrlUtils.showToast
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.modules.media.MediaShareModel
import com.quanoto.modules.share.core.log.ShareStatisticsHelper
import app.share.KulaShareUtils
import com.allania.base.model.ShareGoodsData
import com.allania.base.net.RxRequestManager
import com.allania.base.share.task.ShareDownloadImgTask
import com.allania.star.share.yiupin.R
import com.allania.star.share.yiupin.newarch.activity.ShareImgPreviewActivity
import com.allania.star.share.yiupin.newarch.model.ShortLink
import com.allania.star.share.yiupin.newarch.window.ShareMaterialWeixinDialog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

object ShareRemoteApi {
    /**
     * Picks one follow-up in priority order. A non-empty successToastContent is shown as a toast.
     * Otherwise a non-empty afterSaveUrl is opened through the router. The dialog, keyed by
     * goodsId, opens only when both are null or empty.
     */
    private fun showWxShareWindow(data: ShareGoodsData, context: Context) {
        val content = data.successToastContent
        if (content?.isNotEmpty() == true) {
            ToastUtils.show(content, 0)
        } else {
            val afterSaveUrl = data.afterSaveUrl
            if (afterSaveUrl?.isNotEmpty() == true) {
                ActivityRouterInternal(context).url(afterSaveUrl).start(null)
            } else {
                ShareMaterialWeixinDialog(context, mutableMapOf("goodsId" to data.goodsId.toString())).showDialog()
            }
        }
    }

    /**
     * Null text leaves the clipboard untouched; otherwise the primary clip is replaced with a
     * plain-text clip.
     */
    private fun copyToClipboard(context: Context, text: String?, title: String? = null) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        text?.let { clipboard?.setPrimaryClip(ClipData.newPlainText("text", it)) }
    }

    /**
     * The shopkeeper redirect (only when checkShopkeeper is true) and the offline toast both run
     * before the null-data return, so they still fire when data is null.
     */
    fun saveGoodsMaterial(context: Context, data: ShareGoodsData?, checkShopkeeper: Boolean = false) {
        if (checkShopkeeper) {
            val isShopkeeper = ServiceManager.getService(KulaAccountService::class.java).user?.isRegisterShopkeeper() == true
            if (isShopkeeper) {
                ActivityRouterInternal(context).url("https://m.store.example/native/dialog/interdiction?source=share").start(null)
                return
            }
        }

        if (!AppHelper.isNetworkAvailable()) {
            context.showToast(R.string.net_error_retry)
            return
        }
        if (data == null) return

        Log.i("ShareRemoteApi", data.toString())
        // All downloading and saving happens inside this callback, and the callback ignores its
        // two arguments.
        UrlUtils.requestPermissions(context, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), { _, _ ->
            val progressDialog = UrlUtils.showProgressDialog(context, "正在保存图文")
            val tasks: MutableList<MediaShareModel> = ArrayList()

            val models = data.shareModelList
            if (models != null) {
                tasks.addAll(models)
            }
            // Falls back to the single goods image only when shareModelList is null or empty; if
            // goodsImgUrl is also null, the task list stays empty.
            if (tasks.isEmpty()) {
                val goodsImgUrl = data.goodsImgUrl
                if (goodsImgUrl != null) {
                    tasks.add(MediaShareModel(goodsImgUrl))
                }
            }

            // Downloads start only after the poster callback fires, which may follow a short-link
            // request; a null bitmap only skips the album save.
            buildPlaybill(data) { bitmap ->
                Observable.just(tasks)
                        .flatMap {
                            ShareDownloadImgTask.zipDownloads(true, it)
                        }
                        .compose(RxUtil.SchedulerTransformer())
                        .doOnNext {
                            // 保存到相册并广播通知图集更新
                            if (bitmap != null) {
                                ImageBuilder.saveToAlbumAndNotify(context, bitmap)
                            }
                            copyToClipboard(context, data.materialContent)
                        }
                        .subscribe({
                            // The follow-up runs before the progress dialog is dismissed.
                            showWxShareWindow(data, context)
                            AppHelper.dismissDialogSafely(progressDialog)
                        }) {
                            // If the download errors before emitting, doOnNext never ran, so
                            // nothing is saved or copied and only the dialog is closed.
                            AppHelper.dismissDialogSafely(progressDialog)
                            RecordLog.e("ShareRemoteApi", "saveGoodsMaterial ShareDownloadImgTask exception = ${it.message}${it.stackTraceToString()}")
                        }.isDisposed
            }
        }, null, null)
    }

    /**
     * Uses the same gates as saveGoodsMaterial, but hands the whole data object to the preview
     * activity under ARGS_SHARE_GOODS_DATA instead of saving anything.
     */
    fun showGoodsMaterial(context: Context, data: ShareGoodsData?, checkShopkeeper: Boolean = false) {
        if (checkShopkeeper) {
            val isShopkeeper = ServiceManager.getService(KulaAccountService::class.java).user?.isRegisterShopkeeper() == true
            if (isShopkeeper) {
                ActivityRouterInternal(context).url("https://m.store.example/native/dialog/interdiction?source=share").start(null)
                return
            }
        }

        if (!AppHelper.isNetworkAvailable()) {
            context.showToast(R.string.net_error_retry)
            return
        }
        if (data == null) return

        Log.i("ShareRemoteApi", data.toString())
        val intent = Intent(context, ShareImgPreviewActivity::class.java).apply {
            putExtra("ARGS_SHARE_GOODS_DATA", data)
        }
        context.startActivity(intent)
    }

    /**
     * Here the shopkeeper check always runs, with no flag to skip it. Past it, a remote boolean
     * switch that defaults to false chooses between the native editor route and the web page, and
     * params are appended as query parameters in either case.
     */
    @JvmStatic
    fun showNewGoodsWindow(context: Context, params: Map<String, Any>) {
        val isShopkeeper = ServiceManager.getService(KulaAccountService::class.java).user?.isRegisterShopkeeper() == true
        if (isShopkeeper) {
            ActivityRouterInternal(context).url("https://m.store.example/native/dialog/interdiction?source=share").start(null)
            return
        }

        val native = CodeSwitch.getBoolean("switchAndroidNativeShare", false)
        if (native) {
            ActivityRouterInternal(context).url(KulaShareUtils.appendQueryParams("native://sp.store.example/kotlin/share_editor", params))
                    .start(null)
        } else {
            ActivityRouterInternal(context).url(KulaShareUtils.appendQueryParams("https://m.storefront.example/shopkeeper/share?_fullscreen=true", params))
                    .start(null)
        }
    }

    /**
     * Calls back with null at once when the link, image, price, description or title is missing;
     * otherwise the bitmap comes from ImageBuilder.
     */
    fun buildPlaybill(data: ShareGoodsData, callback: (bitmap: Bitmap?) -> Unit) {
        val goodsImgUrl = data.goodsImgUrl
        val linkUrl = data.linkUrl
        if (linkUrl == null || goodsImgUrl == null || data.currentPrice == null || data.desc == null || data.title == null) {
            callback.invoke(null)
            return
        }

        var d: Disposable? = null
        val task: (String) -> Unit = { link ->
            // keep at most two decimals, then drop trailing zeros and a trailing dot
            val price = data.currentPrice?.let {
                // Example: 12.345 becomes "12.34". The value 10.0 prints as "10.0", loses its
                // trailing zero and then its dot, giving "10". Text with no dot, such as "10",
                // skips the trim, so zeros in an integer stay.
                var text = it.toString()
                val dot = text.indexOf(".")
                if (dot > -1) {
                    val end = dot + 3
                    if (end < text.length) {
                        text = text.substring(0, end)
                    }
                    text = text.replace(Regex("0+?$"), "").replace(Regex("[.]$"), "")
                }
                text
            }
            ImageBuilder.builder(OptionHelper.kmmMapOf(
                    "original" to OptionHelper.kmmMapOf("goodsId" to data.goodsId),
                    "link" to link,
                    "image" to goodsImgUrl,
                    "brand" to data.brandImgUrl,
                    "bar" to (data.bar ?: "https://gw.alicdn.com/imgextra/i4/O1CN01ME31cw267ik4a5Lnu_!!6000000007615-2-tps-1121-90.png"),
                    "price" to price,
                    "msg" to data.desc,
                    "detail" to data.title
            )) {
                callback.invoke(it)
            }
        }

        // When a statistics URL is produced it is shortened: the short URL goes on the poster on
        // success, and the unshortened statistics URL is used on failure.
        val str = ShareStatisticsHelper.getStatisticsUrl(109, data.linkUrl)
        if (str != null) {
            val request = RxRequestManager.getOb("/api/shortLink", hashMapOf<String, Any>("url" to str), ShortLink::class.java)
            d = request.subscribe({
                task(it.shortUrl)
            }, {
                task(str)
            })
        }
        // d stays null only when no statistics URL was produced, and only then is the raw linkUrl
        // used.
        if (d == null) {
            task(linkUrl)
        }
    }
}
