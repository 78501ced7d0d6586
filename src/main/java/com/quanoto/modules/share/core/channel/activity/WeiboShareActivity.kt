/*
 * Runs one Weibo share through WbShareHandler and finishes when the SDK reports back. onCreate
 * registers the handler, and only if that succeeds does initData read the target and ShareMeta
 * from the intent. For styles 0 to 2, initData then starts shareMisc. shareMisc builds an optional
 * text object and an image on a ThreadManager worker and passes both to shareToWeibo. The SDK
 * result comes back through onNewIntent into the WbShareCallback methods. Each of these calls
 * shareResult, which shows a toast, broadcasts the outcome, logs statistics and finishes.
 */
package com.quanoto.modules.share.core.channel.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Window
import java.util.Objects
import android.widget.Toast
import app.task.PriorityRunnable
import app.task.ThreadManager
import app.util.PreferenceUtils
import app.util.StringUtils
import app.util.ToastUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.modules.brick.component.BaseActivity
import com.quanoto.modules.share.core.R
import com.quanoto.modules.share.core.bridge.ShareChannelBridge
import com.quanoto.modules.share.core.log.Statics
import com.quanoto.modules.share.core.model.ShareMeta
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.share.WbShareCallback
import com.sina.weibo.sdk.share.WbShareHandler
import share.ShareUtils

class WeiboShareActivity : BaseActivity(), WbShareCallback {
    private var mShareData: ShareMeta.BaseShareData? = null
    private var mShareMeta: ShareMeta? = null
    private var mShareTarget = 0
    /**
     * Created and registered in onCreate. onNewIntent and shareToWeibo dereference it with !! and
     * assume it is set.
     */
    private var mWbShareHandler: WbShareHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // If the constructor or registerApp throws, the activity finishes before initData, so no
        // share starts.
        try {
            mWbShareHandler = WbShareHandler(this)
            mWbShareHandler!!.registerApp()
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            return
        }
        initData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Passes the returning intent to the handler with this activity as the callback, which
        // leads to onWbShareSuccess, onWbShareCancel or onWbShareFail.
        mWbShareHandler!!.doResultIntent(intent, this)
    }

    override fun onWbShareSuccess() {
        val tip = getString(R.string.share_success)
        shareResult(true, tip)
    }

    override fun onWbShareCancel() {
        val tip = getString(R.string.share_user_cancel)
        shareResult(false, tip)
    }

    override fun onWbShareFail() {
        val tip = getString(R.string.share_fail)
        shareResult(false, tip)
    }

    private fun shareResult(isSuccess: Boolean, tip: String?) {
        if (StringUtils.isNotBlank(tip)) {
            ToastUtils.showToast(tip, Toast.LENGTH_SHORT)
        }

        val transaction = PreferenceUtils.getStringOrDefault("share_transaction", "")
        ShareUtils.sendShareResultBroadcast(
            this,
            transaction,
            isSuccess
        )

        val link = PreferenceUtils.getStringOrDefault("share_link", "")
        val kind = PreferenceUtils.getStringOrDefault("share_kind", "普通")
        // Failures and user cancels both get the same non-success label.
        val label = if (isSuccess) "分享成功-微博" else "取消分享-微博"
        Statics(
            "分享结果",
            label, link,
            "出现", label, kind,
            "shareResult", null, null)
        finish()
    }

    private fun initData() {
        val intent = intent
        if (intent == null) {
            Objects.requireNonNull(ShareChannelBridge.instance)
            finish()
            return
        }
        // A missing share_target defaults to 5.
        mShareTarget = UrlUtils.getIntExtra(intent, "share_target", 5)
        mShareMeta = intent.getSerializableExtra("share_meta") as? ShareMeta
        // getShareData receives mShareMeta even when it is null. A null result takes the finish
        // branch below.
        mShareData = ShareUtils.getShareData(mShareTarget, mShareMeta)
        if (mShareMeta == null || mShareData == null) {
            Objects.requireNonNull(ShareChannelBridge.instance)
            finish()
            return
        }
        // Styles 0, 1 and 2 all take the same path. Any other style starts no share.
        when (mShareData!!.style) {
            0, 1, 2 ->
                shareMisc()
        }
    }

    private fun shareMisc() {
        ThreadManager.getInstance().execute2(object : PriorityRunnable() {
            override fun run() {
                val data = mShareData!!
                val desc = data.desc

                var textObject: TextObject? = null
                // Text is attached only when desc is not blank. Otherwise the message carries the
                // image alone.
                if (StringUtils.isNotBlank(desc)) {
                    textObject = TextObject()
                    textObject.text = desc
                }

                var bitmap: Bitmap? = null
                val imageUrl = data.imageUrl

                // A cached file for imageUrl is preferred. decodeFile returns null for a missing
                // or undecodable file, which falls through to the image URL, then the default image.
                val localImageUrl = ShareUtils.getExistingSharePath(imageUrl)
                if (StringUtils.isNotBlank(localImageUrl)) {
                    bitmap = BitmapFactory.decodeFile(localImageUrl)
                }

                if (bitmap == null) {
                    // The first non-null result wins: download imageUrl, then download
                    // defaultImageUrl, then getShareDefaultBitmap. For example, with no cache and
                    // a failed imageUrl download, the bitmap comes from defaultImageUrl.
                    bitmap = ShareUtils.downloadBitmap(imageUrl, null)
                        ?: ShareUtils.downloadBitmap(data.defaultImageUrl, null) ?: ShareUtils.getShareDefaultBitmap()
                }
                val imageObject = ImageObject()
                imageObject.setImageObject(bitmap)

                shareToWeibo(imageObject, textObject)
            }
        })
    }

    private fun shareToWeibo(imageObject: ImageObject, textObject: TextObject?) {
        val weiboMessage = WeiboMultiMessage()
        weiboMessage.imageObject = imageObject
        // A null textObject leaves the message text unset, so only the image is sent.
        if (textObject != null) {
            weiboMessage.textObject = textObject
        }
        mWbShareHandler!!.shareMessage(weiboMessage, false)
    }

    override fun isSwipeBackDisableForever(): Boolean {
        return true
    }
}
