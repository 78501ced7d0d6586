/*
 * Contract for a Weex page renderer: it reports the page source, handles activity create/destroy
 * and render errors, and starts rendering.
 */
package com.quanoto.modules.weex.render;

import com.taobao.weex.WXSDKInstance;

public interface IQuanotoWeexRender {

    String getWeexBundleId();

    String getWeexBundleUrl();

    boolean isH5Weex();

    boolean isUsingAssetFile();

    void onCreate();

    void onDestroy();

    void onRenderException(WXSDKInstance arg1, String arg2, String arg3);

    void renderPage();

    void resetDefaultViewShow();
}
