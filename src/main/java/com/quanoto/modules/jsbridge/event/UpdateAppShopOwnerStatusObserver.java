/*
 * Refreshes the cached account when the H5 page calls updateAppShopOwnerStatus. onEvent sends a
 * GET for the user info. On success the response goes to refreshCachedUser, which runs
 * updateCachedUser on an io thread; on failure the server message is shown as a toast.
 * updateCachedUser merges the basic info into the stored User. It posts a sticky PersonalEvent
 * only when the shopkeeper status has changed.
 */
package com.quanoto.modules.jsbridge.event;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.RequestEngine;
import com.allania.base.event.PersonalEvent;
import com.allania.star.personalcenter.modules.personal.net.model.ApiResponsePersonalCenter;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import de.greenrobot.event.EventBus;

import service.ServiceRouter;

import app.util.ToastUtils;

import app.account.AccountService;

import app.ui.callback.Callbacks;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import adapter.CallbackAdapter;
import adapter.ResultParser;

public class UpdateAppShopOwnerStatusObserver implements JsObserver {
    /**
     * Both subscribeOn and observeOn use io, so the merge and setUser run off the calling thread
     * and this method returns at once.
     */
    private void refreshCachedUser(ApiResponsePersonalCenter data) {
        //  调用rxjava  线程切换
        Observable.just(data).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(UpdateAppShopOwnerStatusObserver::updateCachedUser);
    }

    @Override
    public void onEvent(Context context, int messageId, JSONObject paramsJson, JsCallback jsCallback) throws JSONException, NumberFormatException {

        Callbacks.Callback2<ApiResponsePersonalCenter> callback = new Callbacks.Callback2<ApiResponsePersonalCenter>() {
            @Override
            public void onSuccess(ApiResponsePersonalCenter result) {
                refreshCachedUser(result);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg, Toast.LENGTH_SHORT);
            }
        };
        RequestEngine engine = new RequestEngine();
        NetRequest request = new NetRequest<>();
        request.host = NetUrls.baseUrl;
        // The query part is carried inside the path itself.
        request.path = "/api/user?update";
        request.parser = new ResultParser();
        request.callback = new CallbackAdapter(callback);
        engine.get2(request);
    }

    @Override
    public String getJsMethod() {
        return "updateAppShopOwnerStatus";
    }

    public static void updateCachedUser(ApiResponsePersonalCenter result) {
        // A response without basic info leaves the cached user untouched and posts no event.
        if (result.userBasicInfo != null) {
            AccountService accountService = ServiceRouter.getService(AccountService.class);
            User user = accountService.getUser();
            // If there is no cached user yet, start from a fresh User so the response can still be
            // stored.
            if (user == null) {
                user = new User();
            }


            // A blank nickname, avatar or phone from the server keeps the cached value instead of
            // erasing it, while isShopkeeper below is always copied.
            if (!TextUtils.isEmpty(result.userBasicInfo.nickname))
                user.nickname = result.userBasicInfo.nickname;
            if (!TextUtils.isEmpty(result.userBasicInfo.headImgUrl))
                user.headImgUrl = result.userBasicInfo.headImgUrl;
            if (!TextUtils.isEmpty(result.userBasicInfo.phone))
                user.phone = result.userBasicInfo.phone;
            // Read the status before it is overwritten so that a change can be detected.
            int oldStatus = user.isShopkeeper;
            user.isShopkeeper = result.userBasicInfo.isShopkeeper;
            accountService.setUser(user);
            // For example, cached 0 and server 1 means the user is saved and the event is posted;
            // if both are 1, the user is saved silently. Because the event is sticky, subscribers
            // that register later still receive the last one.
            if(oldStatus != result.userBasicInfo.isShopkeeper){
                EventBus.getDefault().postSticky(new PersonalEvent());
            }
        }
    }
}
