/*
 * Reports push SDK binding details to the server and manages per-account stored push tokens.
 * uploadPushSdkInfo builds a PushSdkInfoModel as the request tag and posts it; success records the
 * upload time, while failure clears one stored token chosen by login state and the account
 * argument.
 */
package push;

import android.text.TextUtils;

import app.text.StringBuilderFactory;
import app.account.AccountService;
import app.util.DebugLog;
import app.util.PreferenceUtils;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.allania.star.biz.push.model.push.PushSdkInfoModel;
import service.ServiceRouter;

public final class PushTokenUploader {

    public static String buildTokenKey(String account) {
        // Key for an account's stored token, e.g. account alice gives push_token_alice.
        return StringBuilderFactory.concat("push_token_", account);
    }

    public static void uploadPushSdkInfo(final String account, int bindType, String token, int status) {
        DebugLog.logInfo("Account=" + account + ", bindType=" + bindType + ", token=" + token + ", status=" + status);
        NetRequest<Void> netRequest = new NetRequest<>();
        netRequest.url = NetUrls.baseUrl;
        netRequest.cacheKey = "/api/sdk/pushSdkInfo";
        PushSdkInfoModel represent = new PushSdkInfoModel();
        represent.setAccount(account);
        represent.setBindType(bindType);
        represent.setToken(token);
        represent.setStatus(status);
        netRequest.tag = represent;
        netRequest.callback = new RequestEngine.Callback2<Void>() {
            @Override
            public void onSuccess(Void t) {
                // Stores the success time in epoch milliseconds under the interval key.
                PreferenceUtils.putLong("push_upload_push_info_interval", System.currentTimeMillis());
                DebugLog.logInfo("onResponseSuccess()");
            }

            @Override
            public void onFailure(int code, String message, Object tag) {
                DebugLog.logInfo("onResponseFailure: code=" + code);
                AccountService accountService = ServiceRouter.getService(AccountService.class);
                // When logged in, the token under the current phone is cleared, not the one under
                // the account argument.
                if (accountService.isLoggedIn()) {
                    PreferenceUtils.putStringWithContext(buildTokenKey(accountService.getPhone()), null);
                } else if (TextUtils.isEmpty(account)) {
                    // Neither logged in nor given an account: the token stored for the logged-out
                    // state is cleared.
                    PreferenceUtils.putStringWithContext("unlogin_push_token", null);
                } else {
                    String user = account;
                    try {
                        // Keeps the part before the first @, e.g. name@host gives name, so the key
                        // becomes push_token_name.
                        if (!TextUtils.isEmpty(user) && user.contains("@")) {
                            int index = user.indexOf("@");
                            user = user.substring(0, index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PreferenceUtils.putStringWithContext(buildTokenKey(user), null);
                }
            }
        };
        new RequestEngine().post(netRequest);
    }

}
