/*
 * Reports the device push token and its binding state for an account to the server in one POST,
 * and updates locally stored entries based on the outcome. On failure, the stored token entry for
 * the relevant account, or the entry for logged-out users, is cleared. On success, the current
 * time is saved under the upload-interval key. getAccountKey builds the key for the per-account
 * entries.
 */
package com.allania.star.biz.push.handler;

import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.modules.net.QuanotoRequestBuilder;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetConfig;
import com.allania.star.biz.push.model.push.PushSdkInfoModel;
import com.allania.star.sdk.push.handler.IPushConnectionHandler;

public class PushConnectionHandler implements IPushConnectionHandler {

    public static void uploadPushInfoInternal(String account, int bindType, String registerId, int status) {
        AppHelper.i("Account=" + account + ", bindType=" + bindType + ", token=" + registerId + ", status=" + status);
        QuanotoRequestBuilder<Void> requestBuilder = new QuanotoRequestBuilder<Void>();
        requestBuilder.host = NetConfig.sSpHost;
        requestBuilder.path = "/api/sdk/pushSdkInfo";
        PushSdkInfoModel model = new PushSdkInfoModel();
        model.setAccount(account);
        model.setBindType(bindType);
        model.setToken(registerId);
        model.setStatus(status);
        requestBuilder.body = model;
        QuanotoRequestEngine.OnResponseListener<Void> listener = new QuanotoRequestEngine.OnResponseListener<Void>() {
            @Override
            public void onResponseFailure(int errorCode, String errorMsg, Object extraData) {
                AppHelper.i("onResponseFailure: code=" + errorCode);
                KulaAccountService accountService = ServiceManager.getService(KulaAccountService.class);
                // When logged in, the current account id picks the key, not the account passed in.
                if (accountService.isLogin()) {
                    AppHelper.saveString(getAccountKey(accountService.getAccountId()), null);
                } else {
                    // An empty account with no login clears the logged-out entry instead of a
                    // per-account one.
                    if (TextUtils.isEmpty(account)) {
                        AppHelper.saveString("unlogin_push_token", null);
                    } else {
                        String accountIdToSave = account;
                        // Example: account "1234@host" becomes "1234", so key "push_token_1234" is
                        // cleared.
                        try {// 去掉账号中 @ 及之后的部分
                            if (!TextUtils.isEmpty(accountIdToSave) && accountIdToSave.contains("@")) {
                                accountIdToSave = accountIdToSave.substring(0, accountIdToSave.indexOf("@"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppHelper.saveString(getAccountKey(accountIdToSave), null);
                    }
                }

            }

            @Override
            public void onResponseSuccess(Void returnValue) {
                // Only success updates this timestamp, so failures leave the previous value in
                // place.
                AppHelper.saveLong("push_upload_push_info_interval", System.currentTimeMillis());
                AppHelper.i("onResponseSuccess()");
            }
        };
        requestBuilder.listener = listener;
        QuanotoRequestEngine engine = new QuanotoRequestEngine();
        engine.addRequestMethod(requestBuilder, "POST");
        engine.executeOkHttpRequest(requestBuilder);
    }

    /**
     * Example: account id "42" yields "push_token_42". A null id yields "push_token_null" through
     * string concatenation.
     */
    public static String getAccountKey(String accountId) {
        return "push_token_" + accountId;
    }
}
