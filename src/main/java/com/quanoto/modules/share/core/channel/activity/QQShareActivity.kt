package com.quanoto.modules.share.core.channel.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Window
import com.quanoto.base.util.ac
import com.quanoto.base.util.b.b
import com.quanoto.base.util.r
import com.quanoto.base.util.z
import com.quanoto.core.util.c
import com.quanoto.modules.brick.component.BaseActivity
import com.quanoto.modules.net.b_2
import com.quanoto.modules.share.core.R
import com.quanoto.modules.share.core.bridge.ShareChannelBridge
import com.quanoto.modules.share.core.log.Statics
import com.quanoto.modules.share.core.model.ShareMeta
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

/**
 * Runs one QQ (target 6) or Qzone (target 7) share per launch, then finishes once shareResult is
 * called.
 */
class QQShareActivity : BaseActivity() {
    private var mShareData: ShareMeta.BaseShareData? = null
    private var mShareMeta: ShareMeta? = null
    private var mShareTarget: Int = 0

    /**
     * Created with the activity on the main thread, so posted runnables run there. The SDK calls
     * are built on a background task and posted back through it.
     */
    private val mHandler = Handler()

    private val mListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            Log.d(TAG, "onComplete: " + response.toString())
            var message: String
            // A null response, or one whose text contains ret":0, shows the success tip.
            // shareResult still receives true on either branch; only the tip differs.
            if (response == null || response.toString().contains("ret\":0")) {
                message = resources.getString(R.string.share_success)
            } else {
                message = resources.getString(R.string.share_fail)
            }
            shareResult(true, message)
        }

        override fun onError(code: UiError?) {
            Log.d(TAG, "onError: " + code?.errorMessage + " --- " + code?.errorDetail)
            shareResult(false, resources.getString(R.string.share_fail))
        }

        override fun onCancel() {
            Log.d(TAG, "onCancel: ")
            shareResult(false, resources.getString(R.string.share_user_cancel))
        }

        // Warnings are only logged. No result is reported and the activity stays open.
        override fun onWarning(code: Int) {
            Log.d(TAG, "onWarning: " + code.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, because window features have to be requested before any
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        initData()
    }

    /**
     * No super call, so these results go only to the Tencent SDK, which dispatches them to
     * mListener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 这行代码的存在，是回调用的，不删
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any share call still queued so it never runs against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun initData() {
        val intent = intent
        if (intent == null) {
            ShareChannelBridge.AN().bxr?.let { QQShareActivity::class.java.simpleName }
            finish()
            return
        }
        // A missing extra defaults to 6 (QQ). 7 selects Qzone. Any other value builds no request.
        mShareTarget = c.getIntExtra(intent, "share_target", 6)
        mShareMeta = intent.getSerializableExtra("share_meta") as ShareMeta
        mShareData = com.quanoto.modules.share.core.a.a_2.a(mShareTarget, mShareMeta)
        // Either missing finishes the activity without calling shareResult.
        if (mShareMeta == null || mShareData == null) {
            ShareChannelBridge.AN().bxr?.let { QQShareActivity::class.java.simpleName }
            finish()
            return
        }
        // Style 0 shares a link and 1 shares an image. Other styles send nothing and leave the
        // activity open.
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
        if (z.isBlank(highImageUrl)) {
            shareResult(false, resources.getString(R.string.share_fail))
            ShareChannelBridge.AN().bxr?.let { QQShareActivity::class.java.simpleName }
            return
        }

        val localImageUrl = com.quanoto.modules.share.core.a.a_2.gp(highImageUrl)
        // 用高清的 url 获取缓存图片
        if (z.cp(localImageUrl)) {
            shareImageByLocalAbsolutePath(localImageUrl)
            return
        }

        // With no cached copy, the image is downloaded under /share/. Success shares from the
        // saved path, and failure reports a failed share.
        val filename = b.eF(highImageUrl)
        val loader: b_2 = b_2(highImageUrl, "/share/", filename, 0)
        loader.a(object : b_2.c {
            override fun c(fileName: String, errorCode: Int, message: String) {
                shareResult(false, resources.getString(R.string.share_fail))
                ShareChannelBridge.AN().bxr?.let { QQShareActivity::class.java.simpleName }
            }

            override fun aM(fileName: String, savePath: String) {
                shareImageByLocalAbsolutePath(savePath)
            }

            // Download progress is ignored.
            override fun d(url: String, currentSize: Long, totalSize: Long) {}
        })
        loader.zJ()
    }

    private fun shareImageByLocalAbsolutePath(localAbsPath: String) {
        // A blank path returns without shareResult, so the activity stays open.
        if (z.isBlank(localAbsPath)) {
            ShareChannelBridge.AN().bxr?.let { QQShareActivity::class.java.simpleName }
            return
        }

        // Params are built on the background task. Only the SDK call is posted back to the main
        // thread.
        com.quanoto.core.d.b.xO().a(object : com.quanoto.core.d.c {
            override fun run() {
                val params = Bundle()
                if (mShareTarget == 6) {
                    params.putInt("req_type", 5)
                    params.putString("imageLocalUrl", localAbsPath)
                    params.putInt("cflag", 2)

                    mHandler.post(object: Runnable {
                        override fun run() {
                            com.quanoto.modules.share.core.channel.c.AS().bxA.shareToQQ(this@QQShareActivity, params, mListener)
                        }
                    })
                } else if (mShareTarget == 7) {
                    // Qzone takes the image as a one-item list under imageUrl instead of a single
                    // imageLocalUrl.
                    params.putInt("req_type", 3)
                    val imageList = ArrayList<String>()
                    imageList.add(localAbsPath)
                    params.putStringArrayList("imageUrl", imageList)

                    mHandler.post(object: Runnable {
                        override fun run() {
                            com.quanoto.modules.share.core.channel.c.AS().bxA.publishToQzone(this@QQShareActivity, params, mListener)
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
        // A blank title returns without shareResult, so the activity stays open.
        if (z.isBlank(title)) {
            ShareChannelBridge.AN().bxr?.let { QQShareActivity::class.java.simpleName }
            return
        }

        com.quanoto.core.d.b.xO().a(object : com.quanoto.core.d.c {
            override fun run() {
                val data = mShareData!!

                var linkUrl = data.linkUrl
                // Channel-specific text is used when z.cp accepts it, otherwise the shared desc.
                // logoUrl is likewise preferred over imageUrl.
                val desc_friend = if (z.cp(data.friendDesc)) data.friendDesc else data.desc
                val desc_circle = if (z.cp(data.circleDesc)) data.circleDesc else data.desc
                val imageUrl = if (z.cp(data.logoUrl)) data.logoUrl else data.imageUrl

                // The link is rewritten with the share target before it is sent.
                if (z.cp(linkUrl)) {
                    linkUrl = com.quanoto.modules.share.core.log.a_2.m(mShareTarget, linkUrl)
                }

                val params = Bundle()
                if (mShareTarget == 6) {
                    params.putInt("req_type", 1)
                    params.putString("title", data.title)
                    params.putString("summary", desc_friend)
                    params.putString("targetUrl", linkUrl)
                    // Without an image URL, the local path from a_2.Bd() is sent instead.
                    if (z.isBlank(imageUrl)) {
                        params.putString("imageLocalUrl", com.quanoto.modules.share.core.a.a_2.Bd())
                    } else {
                        params.putString("imageUrl", imageUrl)
                    }
                    params.putInt("cflag", 2)

                    mHandler.post(object: Runnable {
                        override fun run() {
                            com.quanoto.modules.share.core.channel.c.AS().bxA.shareToQQ(this@QQShareActivity, params, mListener)
                        }
                    })
                } else if (mShareTarget == 7) {
                    params.putInt("req_type", 1)
                    params.putString("title", data.title)
                    params.putString("summary", desc_circle)
                    params.putString("targetUrl", linkUrl)
                    val imageList = ArrayList<String>()
                    if (z.isBlank(imageUrl)) {
                        imageList.add(com.quanoto.modules.share.core.a.a_2.Bd())
                    } else {
                        imageList.add(imageUrl)
                    }
                    params.putStringArrayList("imageUrl", imageList)

                    mHandler.post(object: java.lang.Runnable {
                        override fun run() {
                            com.quanoto.modules.share.core.channel.c.AS().bxA.shareToQzone(this@QQShareActivity, params, mListener)
                        }
                    })
                }
            }
        })
    }

    /**
     * Shows the tip, reports the transaction outcome, logs statistics only when bxr is set, and
     * always finishes the activity.
     */
    private fun shareResult(isSuccess: Boolean, tip: String?) {
        if (z.cp(tip)) {
            ac.C(tip)
        }

        // Keys read from r default to empty, except share_kind, which defaults to 普通.
        val transaction = r.getString("share_transaction", "")
        share.ShareUtils.sendShareResultBroadcast(
            this,
            transaction,
            isSuccess
        )

        val link = r.getString("share_link", "")
        val kind = r.getString("share_kind", "普通")
        // Failure and cancellation both log the 取消分享-QQ label.
        val label = if (isSuccess) "分享成功-QQ" else "取消分享-QQ"
        if (ShareChannelBridge.AN().bxr != null) {
            Statics(
                "分享结果",
                label, link,
                "出现", label, kind,
                "shareResult", null, null
            )
        }
        finish()
    }

    companion object {
        private val TAG = QQShareActivity::class.java.simpleName
    }

    /**
     * Swipe-back is disabled for this activity.
     */
    override fun isSwipeBackDisableForever(): Boolean {
        return true
    }
}
