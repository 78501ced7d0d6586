package com.quanoto.modules.weex.module;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import app.crop.task.AppRouter;

/**
 * Weex module "event": openURL opens the page of a URL through the app router.
 */
public class WXEventModule extends WXModule {

    @JSMethod(uiThread = true)
    public void openURL(String url) {
        Context context = mWXSDKInstance == null ? null : mWXSDKInstance.getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        new AppRouter(context).route(url).start();
    }
}
