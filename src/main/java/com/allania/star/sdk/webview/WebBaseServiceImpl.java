package com.allania.star.sdk.webview;

import com.heytap.mcssdk.utils.ApkInfoUtil;
import com.allania.base.webview.service.IWebBaseService;

public class WebBaseServiceImpl implements IWebBaseService {

    @Override
    public void setJsInjectWhenReceivedTitle(boolean jsInjectWhenReceivedTitle) {
        // Stored under web_js_inject_switch; readers must use the same key.
        ApkInfoUtil.saveBoolean("web_js_inject_switch", jsInjectWhenReceivedTitle);
    }

}
