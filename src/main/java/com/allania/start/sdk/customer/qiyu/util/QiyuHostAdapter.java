/*
 * Connects the app's LaunchCallback hooks to the Unicorn SDK. It reports Unicorn's unread count
 * and opens CustomerLauncher with that count. It treats the SDK's ServiceMessageActivity as the
 * welcome screen and forwards the agreement state to QiyuHelper.setUserInfo without a callback. On
 * initSplash it switches the stored environment and restarts the app.
 */
package com.allania.start.sdk.customer.qiyu.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.launch.LaunchCallback;
import app.util.PreferenceUtils;
import app.util.ToastUtils;
import com.quanoto.modules.tinker.service.RestartService;
import com.allania.start.sdk.customer.CustomerLauncher;
import com.qiyukf.unicorn.api.Unicorn;

public final class QiyuHostAdapter implements LaunchCallback {
    @Override
    public void initSplash(Context context) {
        String qiyuId = QiyuHelper.selfSessionId;
        String environment = "klzx";
        // The restart is needed because QiyuHelper reads this preference into selfSessionId only
        // once, when its class loads.
        PreferenceUtils.putStringWithContext("sp_customer_environment", environment);
        ToastUtils.showToast("1秒后重启App", 0);
        RestartService.restartAppLater(context);
    }

    @Override
    public boolean isWelcomeShown(Activity activity) {
        String name = activity.getClass().getName();
        // Matched by exact class name, so a subclass of that activity returns false.
        if (TextUtils.equals("com.qiyukf.unicorn.ui.activity.ServiceMessageActivity", name)) {
            return true;
        }
        return false;
    }

    @Override
    public int getStyle() {
        return Unicorn.getUnreadCount();
    }

    @Override
    public void jumpToPage(Context context, int unreadCount) {
        CustomerLauncher.launch(context, null, unreadCount, null);
    }

    @Override
    public void setAgreed(boolean isAgreed) {
        QiyuHelper.setUserInfo(isAgreed, null);
    }
}
