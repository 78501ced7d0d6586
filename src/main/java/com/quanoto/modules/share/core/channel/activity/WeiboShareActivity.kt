package com.quanoto.modules.share.core.channel.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Window
import com.quanoto.base.util.ac
import com.quanoto.base.util.r
import com.quanoto.base.util.z
import com.quanoto.core.d.b
import com.quanoto.core.util.c
import com.quanoto.modules.brick.component.BaseActivity
import com.quanoto.modules.share.core.R
import com.quanoto.modules.share.core.bridge.ShareChannelBridge
import com.quanoto.modules.share.core.channel.d
import com.quanoto.modules.share.core.log.Statics
import com.quanoto.modules.share.core.model.ShareMeta
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.share.WbShareCallback
import com.sina.weibo.sdk.share.WbShareHandler

/**
 * Acts as its own WbShareCallback. Each callback reports a result and finishes.
 */
class WeiboShareActivity : BaseActivity(), WbShareCallback {
    private var mShareData: ShareMeta.BaseShareData? = null
    private var mShareMeta: ShareMeta? = null
    private var mShareTarget = 0
    private var mWbShareHandler: WbShareHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // If creating or registering the handler throws, the activity finishes before initData, so
        // nothing is shared and no result is reported.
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
        // Weibo returns its result through a new intent. The handler then calls one of the
        // onWbShare callbacks.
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
        if (z.cp(tip)) {
            ac.C(tip)
        }

        val transaction = r.getString("share_transaction", "")
        share.ShareUtils.sendShareResultBroadcast(
            this,
            transaction,
            isSuccess
        )

        val link = r.getString("share_link", "")
        val kind = r.getString("share_kind", "普通")
        // Failure and cancellation both log the 取消分享-微博 label.
        val label = if (isSuccess) "分享成功-微博" else "取消分享-微博"
        if (ShareChannelBridge.AN().bxr != null) {
            Statics(
                "分享结果",
                label, link,
                "出现", label, kind,
                "shareResult", null, null)
        }
        finish()
    }

    private fun initData() {
        val logger = ShareChannelBridge.AN().bxr
        val intent = intent
        if (intent == null) {
            logger?.let { WeiboShareActivity::class.java.simpleName }
            finish()
            return
        }
        // A missing extra defaults to target 5.
        mShareTarget = c.getIntExtra(intent, "share_target", 5)
        // A missing or non-ShareMeta extra becomes null, which finishes the activity below.
        mShareMeta = intent.getSerializableExtra("share_meta") as? ShareMeta
        mShareData = com.quanoto.modules.share.core.a.a_2.a(mShareTarget, mShareMeta)
        if (mShareMeta == null || mShareData == null) {
            logger?.let { WeiboShareActivity::class.java.simpleName }
            finish()
            return
        }
        when (mShareData!!.style) {
            // Styles 0, 1 and 2 take the same path. Any other style sends nothing and leaves the
            // activity open.
            0, 1, 2 ->
                shareMisc()
        }
    }

    private fun shareMisc() {
        b.xO().a(object : com.quanoto.core.d.c {
            override fun run() {
                val data = mShareData!!
                val desc = data.desc

                var textObject: TextObject? = null
                // Text is attached only when z.cp accepts desc. Otherwise the message carries the
                // image alone.
                if (z.cp(desc)) {
                    textObject = TextObject()
                    textObject.text = desc
                }

                var bitmap: Bitmap? = null
                val imageUrl = data.imageUrl

                // A cached file for imageUrl is preferred. decodeFile returns null for a missing
                // or undecodable file, which falls through to d.u.
                val localImageUrl = com.quanoto.modules.share.core.a.a_2.gp(imageUrl)
                if (z.cp(localImageUrl)) {
                    bitmap = BitmapFactory.decodeFile(localImageUrl)
                }

                if (bitmap == null) {
                    bitmap = d.u(data.defaultImageUrl, imageUrl, "")
                }
                val imageObject = ImageObject()
                imageObject.setImageObject(bitmap)

                // Called on the background task, not posted to the main thread.
                shareToWeibo(imageObject, textObject)
            }
        })
    }

    private fun shareToWeibo(imageObject: ImageObject, textObject: TextObject?) {
        val weiboMessage = WeiboMultiMessage()
        weiboMessage.imageObject = imageObject
        if (textObject != null) {
            weiboMessage.textObject = textObject
        }
        mWbShareHandler!!.shareMessage(weiboMessage, false)
    }

    override fun isSwipeBackDisableForever(): Boolean {
        return true
    }
}
