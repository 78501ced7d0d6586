/*
 * Static helpers for sharing. One runs a single image download through an Rx chain behind a
 * progress dialog. It then copies a code to the clipboard and either notifies a listener or shows
 * a failure toast. The other launches an external messaging app by explicit component. Both are
 * @JvmStatic, so Java callers reach them without going through the companion.
 */
package com.allania.base.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import app.util.AppHelper
import com.quanoto.base.util.RxUtil
import com.quanoto.base.util.ToastUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.modules.media.MediaShareModel
import com.allania.base.share.task.ShareDownloadImgTask

import io.reactivex.Observable

class YiupinShareHelper {
    companion object {
        /**
         * 保存图片，并把微信号复制到剪贴板
         */
        @JvmStatic
        fun saveImageCallback(
            context: Context,
            url: String?,
            weixinCode: String?,
            onSaveCompleteListener: OnSaveCompleteListener?,
            appContext: Context,
            s: Array<String>
        ) {
            // A null url skips everything: no dialog, no listener call and no toast.
            url?.let {
                val modelList = mutableListOf(MediaShareModel(url))
                // The dialog is dismissed only in the onNext and error callbacks of subscribe
                // below.
                val dialog = UrlUtils.showProgressDialog(context, "正在保存图文")
                Observable.just(modelList)
                    .flatMap { mediaList ->
                        ShareDownloadImgTask.zipDownloads(true, mediaList)
                    }
                    .compose(RxUtil.SchedulerTransformer())
                    .doOnNext {
                        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                        val clipData = ClipData.newPlainText("text", weixinCode ?: return@doOnNext)
                        clipboardManager?.setPrimaryClip(clipData)
                    }
                    .subscribe({
                        AppHelper.dismissDialogSafely(dialog)
                        // Runs once per item the download stream emits, after the clipboard step
                        // for that item.
                        onSaveCompleteListener?.onSuccess()
                    }, {
                        AppHelper.dismissDialogSafely(dialog)
                        // Errors from the download or the clipboard step end here; the listener is
                        // not told.
                        ToastUtils.show("微信号保存失败，请稍后再试", 0)
                    })
            }
        }


        /**
         * 唤起微信
         * @param context 上下文
         */
        @JvmStatic
        fun openWeChat(context: Context) {
            val intent = Intent()
            // The explicit component targets the com.tencent.mm package's launcher activity,
            // started as a MAIN/LAUNCHER entry.
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
            // start the activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.component = cmp
            // If the package is not installed, startActivity throws; catching Throwable turns
            // that, or any other failure, into a toast.
            try {
                context.startActivity(intent)
            } catch (e: Throwable) {
                e.printStackTrace()
                ToastUtils.show("抱歉，您尚未安装微信客户端", 0)
            }
        }
    }
}
