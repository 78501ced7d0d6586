/*
 * Initializes the Unicorn customer-service SDK at most once per successful attempt, and sets or
 * clears the signed-in user. Both the static initializer and init resolve a QiyuEnv from the
 * sp_customer_environment preference and fall back to ONLINE when it does not parse; the static
 * block takes that env's shop name as selfSessionId, and init takes its app id. setUserInfo runs
 * init first if needed. It then either registers the account's session id with a
 * ServiceOpenCallback, which starts message observing on success, or clears the user and stops
 * observing.
 */
package com.allania.start.sdk.customer.qiyu.util;

import android.content.Context;
import android.text.TextUtils;

import app.account.AccountService;
import app.share.AppContextHolder;
import app.util.DebugLog;
import app.util.PreferenceUtils;
import com.allania.base.service.qiyu.model.QiyuEnv;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import service.ServiceRouter;

public final class QiyuHelper {

    // 是否已初始化
    public static boolean initialized;

    // 自营客服的会话id
    public final static String selfSessionId;

    static {
        // Resolved once when the class loads, so a later change to this preference reaches
        // selfSessionId only after the process restarts.
        final String environment = PreferenceUtils.getStringOrDefault("sp_customer_environment", null);
        QiyuEnv qiyuEnv = QiyuEnv.parse(environment);
        if (qiyuEnv == null) {
            qiyuEnv = QiyuEnv.ONLINE;
        }
        selfSessionId = qiyuEnv.getShopName();
        initialized = false;
    }

    /**
     * 初始化七鱼SDK，已初始化时不再重复
     *
     * @param context 上下文，内部使用其ApplicationContext
     */
    public static void init(Context context) {
        // Only a successful Unicorn.init sets the flag, so repeated calls after success return
        // here at once.
        if (initialized) {
            return;
        }
        // The application context outlives any Activity, so the SDK never keeps a finished screen
        // alive through it.
        final Context cxt = context.getApplicationContext();
        final String environment = PreferenceUtils.getStringOrDefault("sp_customer_environment", null);
        QiyuEnv qiyuEnv = QiyuEnv.parse(environment);
        if (qiyuEnv == null) {
            qiyuEnv = QiyuEnv.ONLINE;
        }
        if (Unicorn.init(
                cxt, qiyuEnv.getAppId(),
                QiyuOptionsHolder.getInstance().options,
                new QiyuImageLoader())) {
            initialized = true;
        } else {
            DebugLog.logError("Init Qiyu sdk error!");
            // Left false so the next init or setUserInfo call tries Unicorn.init again.
            initialized = false;
        }
    }

    /**
     * 设置用户信息，未初始化时先执行{@link #init(Context)}
     *
     * @param isAgreed 是否登录
     */
    public static void setUserInfo(boolean isAgreed, UserInfoCallback callback) {
        if (!initialized) {
            init(AppContextHolder.applicationContext);
        }
        if (isAgreed) {
            AccountService accountService = ServiceRouter.getService(AccountService.class);
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = accountService.getSessionId();
            userInfo.authToken = null;
            String sessionId = userInfo.userId;
            // For session id "abc" the data becomes [{"key":"real_name", "value":"abc"}]; a null
            // or empty id gives an empty value rather than the text null.
            userInfo.data = String.format(
                    "[{\"key\":\"real_name\", \"value\":\"%s\"}]",
                    TextUtils.isEmpty(sessionId) ? "" : sessionId
            );
            // ServiceOpenCallback starts message observing only after the SDK reports success.
            Unicorn.setUserInfo(userInfo, new ServiceOpenCallback(callback));
        } else {
            Unicorn.setUserInfo(null);
            // 注销即停止消息监听
            QiyuMessageObserver.setObserving(false);
        }
    }

    public interface UserInfoCallback {
        /**
         * 设置用户信息成功
         */
        void onSuccess();
    }
}
