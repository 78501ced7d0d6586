package com.allania.star.sdk.webview.utils;

import android.text.TextUtils;

import com.heytap.mcssdk.utils.ApkInfoUtil;
import com.quanoto.base.R$string;
import com.quanoto.base.net.RequestMethod;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.util.json.JSON;
import com.quanoto.core.thread.ThreadTask;
import com.allania.star.sdk.service.WebViewService;

public class WebViewUtils$1 extends ThreadTask {
    public final WebViewUtils.DeviceIdUrlListListener val$listener;

    public WebViewUtils$1(WebViewUtils.DeviceIdUrlListListener deviceIdUrlListListener) {
        this.val$listener = deviceIdUrlListListener;
    }

    @Override
    public void run() {
        if (WebViewUtils.sH5NeedDeviceIdUrlList == null) {
            WebViewService webViewService = ServiceManager.getService(WebViewService.class);
            String neededDeviceIdList = webViewService.getNeededDeviceIdList();
            neededDeviceIdList = TextUtils.isEmpty(neededDeviceIdList) ? ApkInfoUtil.sApplication.getResources().getString(R$string.h5_need_deviceid_url_list) : neededDeviceIdList;
            WebViewUtils.sH5NeedDeviceIdUrlList = JSON.parseArray(neededDeviceIdList, RequestMethod.class);
        }
        WebViewUtils.DeviceIdUrlListListener deviceIdUrlListListener = this.val$listener;
        if (deviceIdUrlListListener != null) {
            deviceIdUrlListListener.setUrlListComplete();
        }
    }
}
