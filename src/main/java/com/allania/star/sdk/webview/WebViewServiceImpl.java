/*
 * Default WebViewService whose three methods all return null, so callers must handle null device
 * tokens, id lists and share helpers.
 */
package com.allania.star.sdk.webview;

import android.view.View;

import com.allania.star.sdk.jsbridge.listener.JsBiz;
import com.allania.star.sdk.service.WebViewService;
import com.allania.star.sdk.webview.client.IShareWebHelper;

public class WebViewServiceImpl implements WebViewService {

    @Override
    public String getNeededDeviceIdList() {
        return null;
    }

    @Override
    public IShareWebHelper createShareWebHelper(View view, JsBiz jsBiz, IShareWebHelper.OnWebShareResultCallback webShareResultCallback) {
        return null;
    }

    @Override
    public String getDeviceToken() {
        return null;
    }
}
