/*
 * Runs one QQ or Qzone share and then finishes itself. initData reads the target and ShareMeta
 * from the launching intent, resolves the share data, and calls shareLink or shareImage according
 * to its style. Both paths build a request Bundle on a ThreadManager worker and post the Tencent
 * call back through mHandler. The results arrive in mListener, either directly or through
 * onActivityResult. Each listener method except onWarning ends in shareResult, which shows a
 * toast, broadcasts the outcome under the stored transaction, logs statistics and finishes. The
 * three m-prefixed data fields are assigned only in initData and are read by every later step.
 */
package com.quanoto.modules.share.core.channel.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Window
import android.widget.Toast
import app.lorbeto.hashCodeString
import app.task.PriorityRunnable
import app.task.ThreadManager
import app.util.PreferenceUtils
import app.util.StringUtils
import app.util.ToastUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.modules.brick.component.BaseActivity
import com.quanoto.modules.net.DownloadTask
import com.quanoto.modules.share.core.R
import com.quanoto.modules.share.core.bridge.ShareChannelBridge
import com.quanoto.modules.share.core.channel.QQShare
import com.quanoto.modules.share.core.log.ShareStatisticsHelper
import com.quanoto.modules.share.core.log.Statics
import com.quanoto.modules.share.core.model.ShareMeta
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import share.ShareUtils
import java.util.Objects

class QQShareActivity : BaseActivity() {
    private var mShareData: ShareMeta.BaseShareData? = null
    private var mShareMeta: ShareMeta? = null
    /**
     * Chooses the request. Target 6 goes to shareToQQ and 7 goes to Qzone. The value is also
     * passed to getShareData and used to tag the statistics URL.
     */
    private var mShareTarget: Int = 0

    /**
     * Created during construction on the main thread, so the posted Tencent calls run on the main
     * looper rather than on the worker that built their Bundle.
     */
    private val mHandler = Handler()

    /**
     * One callback object serves every Tencent call made here. onComplete, onError and onCancel
     * each end in shareResult, which finishes the activity.
     */
    private val mListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            Log.d(TAG, "onComplete: " + response.toString())
            var message: String
            // A null response, or one whose text contains ret":0, shows the success tip.
            // shareResult receives the same outcome as the tip.
            val isSuccess = response == null || response.toString().contains("ret\":0")
            if (isSuccess) {
                message = resources.getString(R.string.share_success)
            } else {
                message = resources.getString(R.string.share_fail)
            }
            shareResult(isSuccess, message)
        }

        override fun onError(code: UiError?) {
            Log.d(TAG, "onError: " + code?.errorMessage + " --- " + code?.errorDetail)
            shareResult(false, resources.getString(R.string.share_fail))
        }

        override fun onCancel() {
            Log.d(TAG, "onCancel: ")
            shareResult(false, resources.getString(R.string.share_user_cancel))
        }

        // Only logs the code. No result is reported and finish is not called.
        override fun onWarning(code: Int) {
            Log.d(TAG, "onWarning: " + code.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        initData()
    }

    /**
     * Routes the returning result into mListener, so shareResult can run from here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 这行代码的存在，是回调用的，不删
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending posts so that a Tencent call queued by a worker does not start after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun initData() {
        val intent = intent
        // A missing intent, or share data that cannot be resolved, finishes the activity without a
        // toast or result broadcast.
        if (intent == null) {
            Objects.requireNonNull(ShareChannelBridge.instance)
            finish()
            return
        }
        // A missing share_target defaults to 6, which is the shareToQQ branch.
        mShareTarget = UrlUtils.getIntExtra(intent, "share_target", 6)
        mShareMeta = intent.getSerializableExtra("share_meta") as? ShareMeta
        // getShareData is called only with a non-null ShareMeta. A null meta leaves mShareData
        // null and takes the finish branch below.
        mShareData = mShareMeta?.let { ShareUtils.getShareData(mShareTarget, it) }
        if (mShareMeta == null || mShareData == null) {
            Objects.requireNonNull(ShareChannelBridge.instance)
            finish()
            return
        }
        // Style 0 shares a link and style 1 shares an image. Any other style starts no share.
        when (mShareData!!.style) {
            0 -> {
                shareLink()
            }
            1 -> {
                shareImage()
            }
        }
    }

    /**
     * 分享图片
     */
    private fun shareImage() {
        val highImageUrl = mShareData!!.imageUrl
        // A blank image URL reports failure at once, and shareResult also finishes the activity.
        if (StringUtils.isBlank(highImageUrl)) {
            shareResult(false, resources.getString(R.string.share_fail))
            Objects.requireNonNull(ShareChannelBridge.instance)
            return
        }

        // A cached copy skips the download. Otherwise the file is fetched into /share/ and named
        // by hashCodeString of the URL, so the same URL always maps to the same file name.
        val localImageUrl = ShareUtils.getExistingSharePath(highImageUrl)
        // 用高清的 url 获取缓存图片
        if (StringUtils.isNotBlank(localImageUrl)) {
            shareImageByLocalAbsolutePath(localImageUrl)
            return
        }

        val filename = hashCodeString(highImageUrl)
        val loader = DownloadTask(highImageUrl, "/share/", filename, 0L)
        loader.listener = object : DownloadTask.DownloadListener2 {
            override fun onError(url: String, code: Int, message: String) {
                shareResult(false, resources.getString(R.string.share_fail))
                Objects.requireNonNull(ShareChannelBridge.instance)
            }

            // The downloaded path takes the same route as a cached one.
            override fun onSuccess(url: String, path: String) {
                shareImageByLocalAbsolutePath(path)
            }

            override fun onProgress(url: String, total: Long, current: Long) {}
        }
        loader.start()
    }

    private fun shareImageByLocalAbsolutePath(localAbsPath: String) {
        // Unlike the blank check in shareImage, this one returns without calling shareResult.
        if (StringUtils.isBlank(localAbsPath)) {
            Objects.requireNonNull(ShareChannelBridge.instance)
            return
        }

        // The Bundle is filled on a worker thread, and only the Tencent call itself is posted back
        // to mHandler.
        ThreadManager.getInstance().execute2(object : PriorityRunnable() {
            override fun run() {
                val params = Bundle()
                // Target 6 sends the file as imageLocalUrl to shareToQQ. Target 7 sends it as a
                // one-element imageUrl list to publishToQzone. Any other target posts nothing.
                if (mShareTarget == 6) {
                    params.putInt("req_type", 5)
                    params.putString("imageLocalUrl", localAbsPath)
                    params.putInt("cflag", 2)

                    mHandler.post(object: Runnable {
                        override fun run() {
                            QQShare.instance.tencent.shareToQQ(this@QQShareActivity, params, mListener)
                        }
                    })
                } else if (mShareTarget == 7) {
                    params.putInt("req_type", 3)
                    val imageList = ArrayList<String>()
                    imageList.add(localAbsPath)
                    params.putStringArrayList("imageUrl", imageList)

                    mHandler.post(object: Runnable {
                        override fun run() {
                            QQShare.instance.tencent.publishToQzone(this@QQShareActivity, params, mListener)
                        }
                    })
                }
            }
        })
    }

    /**
     * 分享链接
     */
    private fun shareLink() {
        val title = mShareData!!.title
        // A blank title returns before any worker starts, and no result is reported.
        if (StringUtils.isBlank(title)) {
            Objects.requireNonNull(ShareChannelBridge.instance)
            return
        }

        ThreadManager.getInstance().execute2(object : PriorityRunnable() {
            override fun run() {
                // initData has already checked this for null before shareLink could run.
                val data = mShareData!!

                var linkUrl = data.linkUrl
                // Channel-specific text is used when it is not blank, otherwise the shared desc.
                // logoUrl is likewise preferred over imageUrl.
                val desc_friend = if (StringUtils.isNotBlank(data.friendDesc)) data.friendDesc else data.desc
                val desc_circle = if (StringUtils.isNotBlank(data.circleDesc)) data.circleDesc else data.desc
                // Example: a blank logoUrl with imageUrl set gives imageUrl. If both are blank the
                // result is blank, which selects the default image path below.
                val imageUrl = if (StringUtils.isNotBlank(data.logoUrl)) data.logoUrl else data.imageUrl

                // Only a non-blank link is rewritten by getStatisticsUrl for this target. A blank
                // linkUrl is sent as targetUrl unchanged.
                if (StringUtils.isNotBlank(linkUrl)) {
                    linkUrl = ShareStatisticsHelper.getStatisticsUrl(mShareTarget, linkUrl)
                }

                val params = Bundle()
                if (mShareTarget == 6) {
                    params.putInt("req_type", 1)
                    params.putString("title", data.title)
                    params.putString("summary", desc_friend)
                    params.putString("targetUrl", linkUrl)
                    // Without an image URL, the default share image's local path is sent instead.
                    if (StringUtils.isBlank(imageUrl)) {
                        params.putString("imageLocalUrl", ShareUtils.getShareDefaultImagePath())
                    } else {
                        params.putString("imageUrl", imageUrl)
                    }
                    params.putInt("cflag", 2)

                    mHandler.post(object: Runnable {
                        override fun run() {
                            QQShare.instance.tencent.shareToQQ(this@QQShareActivity, params, mListener)
                        }
                    })
                } else if (mShareTarget == 7) {
                    // Qzone receives the circle summary and always a one-element image list, which
                    // holds the default image path when imageUrl is blank.
                    params.putInt("req_type", 1)
                    params.putString("title", data.title)
                    params.putString("summary", desc_circle)
                    params.putString("targetUrl", linkUrl)
                    val imageList = ArrayList<String>()
                    if (StringUtils.isBlank(imageUrl)) {
                        imageList.add(ShareUtils.getShareDefaultImagePath())
                    } else {
                        imageList.add(imageUrl)
                    }
                    params.putStringArrayList("imageUrl", imageList)

                    mHandler.post(object: java.lang.Runnable {
                        override fun run() {
                            QQShare.instance.tencent.shareToQzone(this@QQShareActivity, params, mListener)
                        }
                    })
                }
            }
        })
    }

    /**
     * Shows the tip, reports the transaction outcome, logs statistics, and
     * always finishes the activity.
     */
    private fun shareResult(isSuccess: Boolean, tip: String?) {
        if (StringUtils.isNotBlank(tip)) {
            ToastUtils.showToast(tip, Toast.LENGTH_SHORT)
        }

        // Transaction, link and kind are read from preferences rather than from the intent. A
        // missing transaction is broadcast as an empty string.
        val transaction = PreferenceUtils.getStringOrDefault("share_transaction", "")
        ShareUtils.sendShareResultBroadcast(
            this,
            transaction,
            isSuccess
        )

        val link = PreferenceUtils.getStringOrDefault("share_link", "")
        val kind = PreferenceUtils.getStringOrDefault("share_kind", "普通")
        // Failures and user cancels both get the same non-success label.
        val label = if (isSuccess) "分享成功-QQ" else "取消分享-QQ"
        Statics(
            "分享结果",
            label, link,
            "出现", label, kind,
            "shareResult", null, null
        )
        // Every path that reaches shareResult ends here, whatever the outcome.
        finish()
    }

    companion object {
        private val TAG = QQShareActivity::class.java.simpleName
    }

    override fun isSwipeBackDisableForever(): Boolean {
        return true
    }
}
