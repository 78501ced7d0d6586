/*
 * Supplies web view helpers to the SDK: a share helper wrapping the given view, JS bridge and
 * result callback, plus the stored device token and the stored list of H5 URLs that need a device
 * id.
 */
package com.quanoto.modules.webview;

import android.view.View;

import app.util.AppHelper;
import com.allania.star.modules.share.ShareWebHelper;
import com.allania.star.sdk.jsbridge.listener.JsBiz;
import com.allania.star.sdk.service.WebViewService;
import com.allania.star.sdk.webview.client.IShareWebHelper;

public class WebViewServiceImpl implements WebViewService {

    @Override
    public IShareWebHelper createShareWebHelper(View view, JsBiz jsBiz, IShareWebHelper.OnWebShareResultCallback listener) {
        return new ShareWebHelper(view, jsBiz, listener);
    }

    @Override
    public String getDeviceToken() {
        // The token lookup falls back to null, unlike the empty-string fallback of the URL list
        // below.
        return AppHelper.getString("deviceUdidToken", null);
    }

    @Override
    public String getNeededDeviceIdList() {
        return AppHelper.getString("require_deviceId_h5_url_list", "");
    }

}//end class
