/*
 * Service contract the web view layer uses to get device identifiers and to build a share helper
 * for a view and its JS business object.
 */
package com.allania.star.sdk.service;

import android.view.View;

import com.quanoto.base.service.IService;
import com.allania.star.sdk.jsbridge.listener.JsBiz;
import com.allania.star.sdk.webview.client.IShareWebHelper;

/**
 * WebView service
 */

public interface WebViewService extends IService {

    String getDeviceToken();

    String getNeededDeviceIdList();

    /**
     * 创建一个分享的帮助类
     *
     * @param view                  view
     * @param jsBiz                 jsBiz
     * @param webShareResultCallback webShareResultCallback
     */
    IShareWebHelper createShareWebHelper(View view, JsBiz jsBiz, IShareWebHelper.OnWebShareResultCallback webShareResultCallback);
}
