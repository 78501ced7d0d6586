/*
 * Starts WeChat OAuth through the WeChat SDK, waits for the result as a local broadcast, swaps the
 * returned code for an access token over the WeChat HTTP API, and then writes the login result
 * into the user session. login must run first: it stores the listener, sends the SendAuth request
 * and registers wechatTokenReceiver for the same action string it sends as the auth state. On
 * errorCode 0 the receiver builds an async GET whose result goes to a WechatTokenCallback that
 * holds this instance. handleLoginResponse stores the token and account id, then fetches initial
 * data through a LoginCallback that also holds this instance.
 */
package com.allania.star.login.wechat

import user.account.UserApi
import user.account.WechatAuthCallback
import user.account.WechatAuthParser
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.zalmefen.yiupin.R
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.RequestEngine
import com.allania.star.login.model.LoginResponse
import com.allania.star.login.model.WechatAuthResponse
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import login2.LoginCallbackAdapter
import login2.UserSession
import service.ServiceRouter
import settings.SettingsProvider
import app.util.DebugLog
import app.util.PreferenceUtils
import app.util.StringUtils
import wechatlogin.LoginCallback
import wechatlogin.WechatTokenCallback

/**
 * 微信登录
 */
class WechatLogin(val loginType: Int) {
    var accessToken: String? = null
    var openId: String? = null
    /**
     * Set by login and read by the receiver; while it is null the receiver's failure branches do
     * nothing.
     */
    var wechatLoginListener: IWechatLoginListener? = null

    /**
     * Runs for every broadcast whose action matches the filter built in login.
     */
    @JvmField
    val wechatTokenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.getStringExtra("state")
            val code = intent.getStringExtra("code")
            // A failed auth other than cancel comes without extras, so no code means a failure.
            val errorCode = intent.getIntExtra("errorCode", -1)
            // -2 is a cancel, 0 is a success, and any other value, including the default -1, goes
            // to the generic failure branch.
            when (errorCode) {
                -2 -> {
                    // 用户点击取消并返回
                    wechatLoginListener?.onFail(errorCode, StringUtils.getResString(R.string.login_auth_cancel))
                }
                0 -> {
                    // 获取acess_token
                    val callback = WechatTokenCallback(this@WechatLogin)
                    val engine = QuanotoRequestEngine()
                    val request = NetRequest<WechatAuthResponse>()
                    request.host = "https://api.weixin.qq.com"
                    request.path = "/sns/oauth2/access_token"
                    // The capacity of 4 fits the four entries put below.
                    val params = HashMap<String, String?>(4)
                    val settingsProvider = ServiceRouter.getService(SettingsProvider::class.java)
                    // This is the same appKey that login uses to register the SDK.
                    params["appid"] = settingsProvider.appKey
                    params["secret"] = settingsProvider.channel
                    params["code"] = code
                    params["grant_type"] = "authorization_code"
                    request.params = params
                    request.parser = WechatAuthParser()
                    // WechatAuthCallback is a raw RequestCallback; it takes the parsed WechatAuthResponse.
                    request.callback = WechatAuthCallback(callback) as RequestEngine.Callback2<WechatAuthResponse>
                    // The call is asynchronous, so onReceive returns before the token response
                    // arrives.
                    engine.get(request)
                }
                else -> {
                    // 用户拒绝授权或授权失败
                    wechatLoginListener?.onFail(errorCode, "微信授权失败")
                }
            }
        }
    }

    fun login(context: Context, wechatLoginListener: IWechatLoginListener) {
        this.wechatLoginListener = wechatLoginListener
        val wxAppID = ServiceRouter.getService(SettingsProvider::class.java).appKey
        val wxapi = WXAPIFactory.createWXAPI(context.applicationContext, wxAppID)
        wxapi.registerApp(wxAppID)
        // When WeChat is missing, the failure is reported with -1, yet the receiver is still
        // registered below.
        if (!wxapi.isWXAppInstalled) {
            wechatLoginListener.onFail(-1, StringUtils.getResString(R.string.login_wechat_not_installed))
        } else {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // This state string matches the IntentFilter action below, so the result broadcast
            // reaches wechatTokenReceiver.
            req.state = "youpin_get_info_token"
            wxapi.sendReq(req)
        }
        try {
            val filter = IntentFilter("youpin_get_info_token")
            // From API 33, a receiver registered at runtime must declare whether it is exported;
            // NOT_EXPORTED accepts only this app's broadcasts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(wechatTokenReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                // Below API 33, only senders that hold this package-scoped permission can reach
                // the receiver.
                context.registerReceiver(wechatTokenReceiver, filter, context.packageName + ".permission.INTERNAL_BROADCAST", null)
            }
        } catch (throwable: Throwable) {
            // A registration failure is only logged, so the listener gets no result through the
            // broadcast path.
            DebugLog.logErrorException("error", throwable)
        }

    }

    fun handleLoginResponse(loginResponse: LoginResponse?) {
        val callback = LoginCallback(this)
        // With a null response the session is left untouched, but initial data is still fetched
        // and null is passed to the adapter.
        loginResponse?.let {
            UserSession.getInstance().token = it.token
            PreferenceUtils.putString("youpin_account_id", it.accountId)
            UserSession.getInstance().accountId = it.accountId
            // If the session has no user yet, this write is skipped.
            UserSession.getInstance().user?.shopOwnerType = it.shopOwnerType
            // When showInviteProcess is 1, the token stays in memory only and is not saved.
            if (it.showInviteProcess != 1) {
                UserSession.getInstance().saveToken()
            }
        }
        UserApi.fetchInitialData(LoginCallbackAdapter(callback, loginResponse))
    }

}
