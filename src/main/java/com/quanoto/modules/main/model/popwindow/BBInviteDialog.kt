/*
 * Builds a bottom invitation-poster dialog. It inflates the layout, keeps its child views in
 * fields, then fires a GET to /api/buildInvitationPoster whose callback fills the avatar, the
 * three text lines and a QR code made from the returned register URL. The fields are assigned
 * before the request is built, so the callback always finds the views it writes to. The save
 * button snapshots the poster area into a bitmap, saves it through KulaShareHelper, then opens a
 * save-complete route and closes.
 */
package com.quanoto.modules.main.model.popwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalmefen.yiupin.R
import app.util.AppHelper
import com.quanoto.base.ui.image.CircleImageView
import com.quanoto.base.util.ToastUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.core.center.router.ActivityRouterInternal
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.quanoto.modules.brick.component.BaseManager
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.dialog.manager.DialogStyle
import com.quanoto.modules.image.ImageLoaderManager
import com.quanoto.modules.main.dialog.model.InvitationModel
import com.quanoto.modules.main.manager.InvitationParser
import com.quanoto.modules.main.manager.InvitationResponseListener
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.cookie.dotUTClick
import com.allania.star.share.yiupin.newarch.KulaShareHelper

/**
 * The incoming map is cast to non-null String keys and values before it is handed to
 * BaseDialogControl.
 */
class BBInviteDialog(context: Context, params: Map<String?, String?>?) :
    BaseDialogControl(context, params as Map<String, String>?) {
    override fun dialogStyle(): DialogStyle {
        return DialogStyle.BOTTOM
    }

    /**
     * These are filled once in initView. The request callback and click handlers reach them later
     * through null-safe calls.
     */
    private var avatarImageView: CircleImageView? = null
    private var tipTextView: TextView? = null
    private var qrCodeImageView: ImageView? = null
    private var contentLayout: View? = null
    private var nameTextView: TextView? = null
    private var descTextView: TextView? = null

    /**
     * Inflating with a null parent means the layout root gets no parent LayoutParams, which is
     * what the suppressed lint warning is about.
     */
    @SuppressLint("InflateParams")
    override fun initView(): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.ca,
            null
        )

        avatarImageView = view.findViewById(R.id.qa)
        tipTextView = view.findViewById(R.id.ab5)
        qrCodeImageView = view.findViewById(R.id.qr)
        contentLayout = view.findViewById(R.id.hx)
        nameTextView = view.findViewById(R.id.aai)
        descTextView = view.findViewById(R.id.a_x)

        val saveLayout = view.findViewById<View>(R.id.fh)
        // The save flow closes the dialog on both outcomes: after a successful save, or after a
        // toast when no bitmap could be taken.
        saveLayout.setOnClickListener {

            context.dotUTClick("invite", null)

            // The snapshot holds whatever contentLayout shows at tap time, so a tap before the
            // callback has filled the views saves the unfilled poster.
            val contentBitmap: Bitmap? = AppHelper.getCacheBitmapFromView(contentLayout)
            if (contentBitmap != null) {
                KulaShareHelper.saveBitmap(context, contentBitmap, true, true, object : KulaShareHelper.ISaveListener{
                    override fun onSaved(path: String) {
                        // These two values go into the save-complete route URL through
                        // UrlUtils.joint.
                        val hashMap = mapOf(
                                Pair("background", "2131231078"),
                                Pair("btnBackground", "2131231050"))
                        ActivityRouterInternal(context)
                                .url(UrlUtils.joint("native://sp.store.example/native/dialog/save_complete",
                                        hashMap)).start(null)
                        // The dialog closes only after onSaved has opened the save-complete
                        // screen.
                        close()
                    }
                })
            } else {
                ToastUtils.show("图片保存失败，请稍后再试", 0)
                close()
            }
        }

        val closeLayout = view.findViewById<View>(R.id.a_s)
        // The cancel tap is tracked before closing, so the event is recorded even though the
        // dialog goes away.
        closeLayout.setOnClickListener {

            context.dotUTClick("cancel", null)

            close()
        }


        val callBack: BaseManager.UIDataCallBack<InvitationModel?> = object : BaseManager.UIDataCallBack<InvitationModel?> {
            // A failed request leaves every view as inflated, with no toast and no close.
            override fun onFail(errorCode: Int, desc: String?) {}
            override fun onSuccess(data: InvitationModel?) {
                val model = data
                // A null model skips all updates.
                model?.also { invitationModel ->

                    val shopkeeperAvatar = invitationModel.shopkeeperAvatar
                    // TextUtils.isEmpty treats null and "" alike, so either one shows the default
                    // avatar drawable.
                    if (TextUtils.isEmpty(shopkeeperAvatar)) {
                        avatarImageView?.setImageResource(R.drawable.ud)
                    } else {
                        // The avatar is requested at 36dp by 36dp, converted to pixels.
                        ImageLoaderManager.loadWebImageByListener(
                            shopkeeperAvatar,
                            AppHelper.dpToPx(36),
                            AppHelper.dpToPx(36),
                            object : ImageLoaderManager.QuanotoImageLoaderListener {
                                override fun onLoadingComplete(bitmap: Bitmap?) {
                                    // A null bitmap on completion leaves the current avatar image
                                    // untouched.
                                    bitmap?.also { bitmap2 ->
                                        avatarImageView?.setImageBitmap(bitmap2)
                                    }
                                }

                                override fun onLoadingFailed() {
                                    ToastUtils.show("头像加载失败，model.shopkeeperAvatar = ${invitationModel.shopkeeperAvatar}", 0)
                                    avatarImageView?.setImageResource(R.drawable.ud)
                                }
                            })
                    }

                    // The texts are set before the register URL is checked, so they still show
                    // when the QR step bails out.
                    nameTextView?.text = invitationModel.shopkeeperName
                    descTextView?.text = invitationModel.shopkeeperDesc
                    tipTextView?.text = invitationModel.shopkeeperTip

                    val registerUrl = invitationModel.registerUrl
                    if (TextUtils.isEmpty(registerUrl)) {
                        ToastUtils.show("二维码链接为空，请稍后再试", 0)
                        // Because also is inline, this return leaves onSuccess itself and skips QR
                        // generation.
                        return
                    }
                    // Builds a 55dp square QR code at error correction level Q. A null result only
                    // shows a toast.
                    val qrBitmap = UrlUtils.createQrBitmap(registerUrl, AppHelper.dp2Px(55f), AppHelper.dp2Px(55f), ErrorCorrectionLevel.Q, true)
                    if (qrBitmap == null) {
                        ToastUtils.show("二维码生成失败，请稍后再试", 0)
                    } else {
                        qrCodeImageView?.setImageBitmap(qrBitmap)
                    }
                }
            }
        }

        //获取邀请海报
        val requestBuilder = QuanotoRequestBuilder<Any>().apply {
            // The parser turns the response into an InvitationModel, and
            // InvitationResponseListener passes it on to callBack above.
            host = NetConfig.sSpHost
            path = "/api/buildInvitationPoster"
            parser = InvitationParser()
            listener = InvitationResponseListener(callBack)

        }

        val requestEngine = QuanotoRequestEngine()
        // The request method must be set on the builder before it is executed.
        requestEngine.addRequestMethod(requestBuilder, "GET")
        requestEngine.executeOkHttpRequest(requestBuilder)

        return view
    }

}
