package com.allania.star.biz.push;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.allania.star.biz.push.handler.PushConnectionHandler;
import com.allania.star.sdk.push.PushSdkManager;
import com.allania.star.sdk.push.callback.PushMessageHandler;
import com.allania.star.sdk.push.callback.PushStateCallback;
import com.allania.star.sdk.push.handler.IPushMessageHandler;
import com.allania.star.sdk.push.model.PushMessageBody;

import app.util.NotificationUtils;
import router.IntentRouter;
import service.ServiceRouter;

/**
 * Joins the vendor push receivers (Huawei, Xiaomi) to the app's push handling: messages go to the
 * handler that PushSdkManager registered, taps open the message's url, and a new token is
 * uploaded with /api/sdk/pushSdkInfo.
 */
public class VendorPushCallback implements PushMessageHandler, PushStateCallback {

    /**
     * 1 on Huawei devices, 2 on Xiaomi devices, 0 on others.
     */
    public static int deviceVendor() {
        String manufacturer = Build.MANUFACTURER;
        if ("huawei".equalsIgnoreCase(manufacturer)) {
            return 1;
        }
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return 2;
        }
        return 0;
    }

    /**
     * The handler is read at message time, so messages are dropped while push is not registered
     * (notifications off).
     */
    @Override
    public void handleMessage(PushMessageBody body) {
        IPushMessageHandler handler = PushSdkManager.sPushHandler;
        if (handler != null && PushSdkManager.sRegistered) {
            handler.messageReceived(AppHelper.sApplication, body);
        }
    }

    @Override
    public void handleNotificationClick(Context context, Bundle bundle) {
        String url = bundle == null ? null : bundle.getString("url");
        IntentRouter router = ServiceRouter.getService(IntentRouter.class);
        if (!TextUtils.isEmpty(url)) {
            router.openPushPage(context, url);
        } else {
            router.openDefaultPage(context);
        }
    }

    /**
     * The token is bound to the logged-in account's email, or to no account; status tells whether
     * notifications are on.
     */
    @Override
    public void onTokenResult(int vendor, boolean success, String token) {
        if (!success || TextUtils.isEmpty(token)) {
            return;
        }
        // Kept for the bind upload at login (AppBusinessServiceImpl.updatePushBinding) and the debug panels.
        AppHelper.saveString("push_token_key", token);
        AppHelper.saveInt("push_bind_type", vendor);
        KulaAccountService accountService = ServiceManager.getService(KulaAccountService.class);
        String account = "";
        if (accountService != null && accountService.isLogin() && !TextUtils.isEmpty(accountService.getUserEmail())) {
            account = accountService.getUserEmail();
        }
        PushConnectionHandler.uploadPushInfoInternal(account, vendor, token,
                NotificationUtils.isNotificationEnabled() ? 1 : 0);
    }
}
