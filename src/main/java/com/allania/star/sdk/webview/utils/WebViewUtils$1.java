package com.allania.star.sdk.webview.utils;

import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.R;
import com.quanoto.base.net.RequestMethod;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.util.json.JSON;
import com.quanoto.core.thread.ThreadTask;
import com.allania.star.sdk.service.WebViewService;

public class WebViewUtils$1 extends ThreadTask {
    public final WebViewUtils.LoadCallback val$listener;

    public WebViewUtils$1(WebViewUtils.LoadCallback deviceIdUrlListListener) {
        this.val$listener = deviceIdUrlListListener;
    }

    @Override
    public void run() {
        if (WebViewUtils.requestMethods == null) {
            WebViewService webViewService = ServiceManager.getService(WebViewService.class);
            String neededDeviceIdList = webViewService.getNeededDeviceIdList();
            neededDeviceIdList = TextUtils.isEmpty(neededDeviceIdList) ? AppHelper.sApplication.getResources().getString(R.string.h5_need_deviceid_url_list) : neededDeviceIdList;
            WebViewUtils.requestMethods = JSON.parseArray(neededDeviceIdList, RequestMethod.class);
        }
        WebViewUtils.LoadCallback deviceIdUrlListListener = this.val$listener;
        if (deviceIdUrlListListener != null) {
            deviceIdUrlListListener.onReady();
        }
    }
}
