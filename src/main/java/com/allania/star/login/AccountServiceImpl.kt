/*
 * Exposes one shared account state through two service interfaces. Token, account id and the
 * cached user all come from UserSession, and the AccountService methods at the end mostly forward
 * to the KulaAccountService methods above them, so behaviour changes belong in the latter. The
 * user getter parses stored JSON into the session only while nothing is cached. bindWeChat creates
 * the WeChat helper that releaseWechat later unregisters. Logout posts an event and clears the
 * session; only when a listener is passed does it also reset tracking debug, relaunch the web
 * service and clear cookies, and it then routes to the login screen.
 */
package com.allania.star.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.collection.ArrayMap

import app.account.AccountService

import com.zalmefen.yiupin.kmm.platform_apis.EventApi
import app.util.AppHelper
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.service.login.model.User
import com.quanoto.base.util.ActivityUtils
import com.quanoto.base.util.ToastUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.base.util.json.JSON
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.core.center.router.RouterRequestBuilder
import com.quanoto.modules.brick.component.BaseManager
import com.quanoto.modules.net.cookie.CookieManager
import com.quanoto.modules.net.cookie.initUserInfo
import com.allania.base.event.AuthorizedEvent
import com.allania.star.config.yiupin.welcome.WelcomeActivity
import com.allania.star.facade.common.CommonCallback
import com.allania.star.login.model.FreezeData
import com.allania.star.login.model.LoginResponse
import com.allania.star.login.model.LogoutEvent
import com.allania.star.login.ui.AccountFreezeActivity
import com.allania.star.login.ui.LoginActivity
import com.allania.star.login.ui.LoginInputInviteCodeActivity
import com.allania.star.login.ui.LoginPhoneActivity
import login2.UserSession
import com.allania.star.login.wechat.IWechatLoginListener
import com.allania.star.login.wechat.WechatLogin
import com.allania.star.personalcenter.modules.personal.presenter.AccountSecurityPresenter
import com.allania.star.sdk.webview.StartWebService
import com.ut.mini.internal.UTTeamWork

import de.greenrobot.event.EventBus

/**
 * Account state (token, account id, user) is read from the UserSession singleton. Only the WeChat
 * login helper is held here.
 */
class AccountServiceImpl: KulaAccountService, AccountService {

    /**
     * Stays null until the first bindWeChat call, then is reused. Until it exists, releaseWechat
     * does nothing.
     */
    var wechatLogin: WechatLogin? = null

    /**
     * Starts the freeze screen from the application context, because there may be no activity to
     * launch from. The raw json string, or null, goes into FreezeData unparsed.
     */
    override fun accountFreeze(json: String?) {
        val builder: RouterRequestBuilder = ActivityRouterInternal(AppHelper.sApplication.applicationContext)
            .destination(AccountFreezeActivity::class.java)
        builder.data<RouterRequestBuilder>("freeze_data", FreezeData("账号异常", json, 2))
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context.
        builder.addFlags<RouterRequestBuilder>(Intent.FLAG_ACTIVITY_NEW_TASK)
        builder.start(null)
    }

    override fun bindWeChat(context: Context?) {
        // The helper is created even when the context turns out to be null and login is skipped on
        // the next line.
        if (wechatLogin == null) {
            wechatLogin = WechatLogin(2)
        }
        wechatLogin?.login(context ?: return, object : IWechatLoginListener {
            override fun onFail(appErrCode: Int, msg: String) {
                ToastUtils.show(msg, 0)
            }

            // Listeners reload on AuthorizedEvent and on the "bizEvent" notification with
            // biz=refresh. The failure path only shows the message.
            override fun onSuccess(response: LoginResponse?) {
                ToastUtils.show("授权成功！", 0)
                EventBus.getDefault().post(AuthorizedEvent(2))
                val map = ArrayMap<String, Any>()
                map["biz"] = "refresh"
                EventApi.notifyEvent("bizEvent", map)
            }

            override fun onGetToken(code: String?, state: String?) {
                
            }
        })
    }

    override val accountId: String
        get() = UserSession.getInstance().getAccountId()

    override val authToken: String
        get() = UserSession.getInstance().getToken()

    override val user: User?
        get() {
            val dataHelper = UserSession.getInstance()
            // The user is parsed from stored JSON at most once and then cached in UserSession. A
            // missing or empty stored string leaves the result null.
            if (dataHelper.user == null) {
                // An absent entry reads as "", which the emptiness check below treats the same as
                // an empty stored value.
                val userInfo =
                    AppHelper.getString("youpin_user_info", "")
                if (!TextUtils.isEmpty(userInfo)) {
                    dataHelper.user = JSON.parseObject(userInfo, User::class.java)
                }
            }
            return dataHelper.user
        }

    /**
     * Returns the account id; no separate email is read.
     */
    override val userEmail: String?
        get() = accountId

    override val userName: String
        get() {
            // Reads the cached user directly, not through the user getter. If nothing has been
            // loaded from storage yet, this returns "" even when stored JSON exists.
            val user = UserSession.getInstance().user
            return user?.nickname ?: ""
        }

    override val userType: Int
        get() {
            UserSession.getInstance()
                ?: throw NullPointerException()
            return 1
        }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both count as logged out.
     */
    override val isLogin: Boolean
        get() = !TextUtils.isEmpty(UserSession.getInstance().getToken())

    override val isUserTokenCached: Boolean
        get() = UserSession.getInstance().isLoggedIn()

    override fun logout(accountResultListener: KulaAccountService.AccountResultListener?) {
        val topActivity: Activity? = ActivityUtils.getTopActivity()
        // Nothing to do while a login or welcome screen is already on top
        if (topActivity !is LoginActivity
            && topActivity !is LoginPhoneActivity
            && topActivity !is LoginInputInviteCodeActivity
            && topActivity !is WelcomeActivity) {
            // Subscribers receive LogoutEvent before UserSession logs out.
            EventBus.getDefault().post(LogoutEvent())
            UserSession.getInstance().logout()
            // Only callers that pass a listener get the cleanup below. logout() and addCallback
            // pass null and skip the tracking reset, the web service relaunch and the cookie
            // clear.
            if(accountResultListener != null) {
                (accountResultListener as? AccountSecurityPresenter.LogoutListener)?.let {
                    it.presenter.mView.onLogout(it.account)
                }
                // Catching here keeps a tracking failure from skipping the web service relaunch
                // and the cookie clear that follow.
                try {
                    AppHelper.saveString("track_debug_key", null as String?)
                    // Real-time tracking debug is turned off only when UrlUtils.DEBUG is set, but
                    // the stored key is cleared in every build.
                    if (UrlUtils.DEBUG) {
                        UTTeamWork.getInstance().turnOffRealTimeDebug()
                    }
                } catch (th: Throwable) {
                    th.printStackTrace()
                }

                StartWebService.launchWebService(1)
                CookieManager.clearCookieMap()
            }

            // A live top activity can start the login screen directly. From the application
            // context, NEW_TASK is needed, and CLEAR_TASK drops the old task so that login is left
            // as the only screen.
            if (topActivity != null) {
                ActivityRouterInternal(topActivity).destination(LoginActivity::class.java).start(null)
            } else {
                val builder: RouterRequestBuilder = ActivityRouterInternal(AppHelper.sApplication.applicationContext)
                    .destination(LoginActivity::class.java)
                builder.addFlags<RouterRequestBuilder>(Intent.FLAG_ACTIVITY_NEW_TASK)
                builder.addFlags<RouterRequestBuilder>(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                builder.start(null)
            }
        }
    }

    /**
     * Adds the "dist-token" entry only when a token exists, and the login flag is not read. For
     * example, with token "abc" and a null map, the result is {"dist-token": "abc"}. With no
     * token, the input is returned as it came, null included.
     */
    override fun putUserInfoIntoMap(
        map: Map<String, String>?,
        login: Boolean
    ): Map<String, String>? {
        // The map is written in place, so callers must pass a map that is actually mutable.
        var tempMap = map as MutableMap<String, String>?
        if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            if (tempMap == null) {
                tempMap = HashMap(4)
            }
            tempMap["dist-token"] = UserSession.getInstance().getToken()
        }
        return tempMap;
    }

    override fun releaseWechat(context: Context?) {
        // unregisterReceiver throws when the receiver is not registered with that context. Here
        // the error is logged instead of propagating. A null context makes this a no-op.
        wechatLogin?.let {
            try {
                context?.unregisterReceiver(it.wechatTokenReceiver)
            } catch (e: Throwable) {
                AppHelper.e("error", e)
            }
        }
    }

    override fun set401Enable(enable: Boolean) {
        
    }

    override fun updateUser(user: User?) {
        UserSession.getInstance().saveUser(user)
    }

    /**
     * Calls initUserInfo with an empty string and forwards the outcome. With a null callBack, as
     * refreshLoginState passes, the result is dropped.
     */
    override fun verifyToken(callBack: CommonCallback<User>?) {
        initUserInfo("", object : BaseManager.UIDataCallBack<User> {
            override fun onFail(errCode: Int, errMsg: String?) {
                callBack?.onFail(errCode, errMsg)
            }

            override fun onSuccess(response: User?) {
                callBack?.onSuccess(response)
            }
        })
    }

    // AccountService, the ServiceRouter face of the same account state.

    override fun isLoggedIn(): Boolean = isLogin

    /** True while a token is stored, which the splash and welcome screens let into the app. */
    override fun isGuest(): Boolean = isUserTokenCached

    /**
     * Both user getters share the lazy load from storage.
     */
    override fun getCurrentUser(): User? = user

    override fun getUserInfo(): User? = user

    /**
     * The session id, phone and shop owner id all return the account id.
     */
    override fun getSessionId(): String = accountId

    /** The shop owner is the signed-in account itself. */
    fun getShopOwnerId(): String = accountId

    override fun getPhone(): String = accountId

    override fun getAccountName(): String = userName

    override fun getToken(): String = authToken

    /** The session is no longer valid: log out, which leads to the login screen. */
    override fun addCallback(callback: Any?) = logout(null as KulaAccountService.AccountResultListener?)

    /**
     * Initializing only unregisters the WeChat token receiver from this context.
     */
    override fun initialize(context: Context?) = releaseWechat(context)

    /**
     * Opening login starts the WeChat binding flow, not a login screen.
     */
    override fun openLogin(context: Context?) = bindWeChat(context)

    override fun refreshLoginState() = verifyToken(null)

    /**
     * The token is written into params in place, and the returned map is ignored.
     */
    override fun transformParams(params: MutableMap<String, String>?) {
        putUserInfoIntoMap(params, false)
    }

    override fun setUser(user: User?) = updateUser(user)

    /** Drops the cached user; the next read loads it from storage again. */
    override fun clearUser() {
        UserSession.getInstance().user = null
    }

    override fun logout() = logout(null as KulaAccountService.AccountResultListener?)

    /**
     * This is a hard cast: a non-null callback of any other type throws ClassCastException before
     * logout starts.
     */
    override fun logout(callback: Any?) = logout(callback as KulaAccountService.AccountResultListener?)
}
