/*
 * Persists the switch for injecting JS on title receipt as a boolean preference through AppHelper.
 */
package com.allania.star.sdk.webview;

import app.util.AppHelper;
import com.allania.base.webview.service.IWebBaseService;

public class WebBaseServiceImpl implements IWebBaseService {

    @Override
    public void setJsInjectWhenReceivedTitle(boolean jsInjectWhenReceivedTitle) {
        // Stored under the key web_js_inject_switch; readers must use the same key.
        AppHelper.saveBoolean("web_js_inject_switch", jsInjectWhenReceivedTitle);
    }

}
