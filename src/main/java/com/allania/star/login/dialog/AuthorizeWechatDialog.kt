/*
 * Shows a dialog that asks the user to authorize WeChat, with an example image, a close icon and
 * an authorize button. Tapping the button shows a loading overlay and starts WeChat login through
 * a helper created on first use. Success hides the overlay, toasts, posts AuthorizedEvent(2) and a
 * refresh bizEvent, and closes the dialog, which matches AccountServiceImpl.bindWeChat apart from
 * the overlay and the closing. Failure hides the overlay and toasts, leaving the dialog open.
 */
package com.allania.star.login.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.collection.ArrayMap

import com.zalmefen.yiupin.kmm.platform_apis.EventApi
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.net.LoadingView
import com.quanoto.modules.net.cookie.dotUTClick
import com.allania.base.event.AuthorizedEvent
import com.allania.star.login.R
import com.allania.star.login.model.LoginResponse
import com.allania.star.login.wechat.IWechatLoginListener
import com.allania.star.login.wechat.WechatLogin
import com.taobao.android.AliUrlImageView

import de.greenrobot.event.EventBus

class AuthorizeWechatDialog(context: Context) : BaseDialogControl(context, null) {

    /**
     * Created on the first authorize tap and reused on later taps.
     */
    var wechatLogin: WechatLogin? = null
    /**
     * Set in initView and null before it runs, hence the safe calls in the listeners.
     */
    var loadingView: LoadingView? = null

    @SuppressLint("InflateParams")
    override fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.login_dialog_authorize_wechat, null)
        loadingView = view.findViewById(R.id.loading_view)

        val imageExample = view.findViewById<AliUrlImageView>(R.id.image_example)
        imageExample.setImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN01csjwE121UYSYvJxcs_!!6000000006988-2-tps-524-648.png")
        view.findViewById<View>(R.id.imageView_close).setOnClickListener {
            close()
        }
        view.findViewById<View>(R.id.layout_button).setOnClickListener {
            context.dotUTClick(getSpmB(), "")
            // The overlay stays visible until WeChat answers, since both callbacks hide it.
            loadingView?.setLoadingTransLate()
            loadingView?.visibility = View.VISIBLE
            if(wechatLogin == null) {
                wechatLogin = WechatLogin(2)
            }
            // The listener calls close() on success, so it must stay tied to this dialog instance.
            wechatLogin?.login(context, object : IWechatLoginListener {
                override fun onFail(appErrCode: Int, msg: String) {
                    loadingView?.visibility = View.GONE
                    ToastUtils.show(msg, 0)
                }

                override fun onSuccess(response: LoginResponse?) {
                    loadingView?.visibility = View.GONE
                    ToastUtils.show("授权成功！", 0)
                    EventBus.getDefault().post(AuthorizedEvent(2))
                    val map = ArrayMap<String, Any>()
                    map["biz"] = "refresh"
                    EventApi.notifyEvent("bizEvent", map)
                    close()
                }

                override fun onGetToken(code: String?, state: String?) {

                }
            })
        }
        return view
    }

    /**
     * Also used as the click-tracking key in the authorize handler.
     */
    override fun getSpmB(): String {
        return "wx_shouquan";
    }
}
