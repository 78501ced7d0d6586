/*
 * Handles an authorization link. The link must use the expected scheme, have action set to 1 and
 * carry an openurl. The optional appid and scope are merged into openurl. The merged URL is routed
 * only if it is valid and its host is whitelisted; otherwise MainActivity opens. The activity
 * finishes in either case.
 */
package com.quanoto.modules.boot.init;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.main.controller.MainActivity;
import com.allania.star.sdk.webview.utils.WebViewUtils;

import app.util.UrlUtils;

import java.util.HashMap;

import app.crop.task.AppRouter;

import app.share.ErrorLogger;

/**
 * 授权用
 *
 */
public class QuanotoAuthActivity extends BaseActivity {

    private static final String APP_ID = "appid";
    private static final String OPEN_URL = "openurl";
    private static final String ACTION = "action";
    private static final String SCHEME = "kaolaauth";
    private static final String SUCCESS = "success";
    private static final String FAIL = "fail";
    private static final String SCOPE = "scope";

    private void dot(String errorType, String info, String errDesc) {
    }

    /**
     * Returns true only when a route was actually started. Every rejected check, and any
     * exception, returns false.
     */
    private boolean canOpenUrl() {
        boolean canOpenUrl = false;
        try {
            Intent intent = getIntent();
            if (intent != null && intent.getData() != null) {
                Uri uri = intent.getData();
                String scheme = uri.getScheme();
                if(SCHEME.equals(scheme)) {
                    String action = uri.getQueryParameter(ACTION);
                    if("1".equals(action)) {
                        String openUrl = uri.getQueryParameter(OPEN_URL);
                        if(!TextUtils.isEmpty(openUrl)) {
                            String appId = uri.getQueryParameter(APP_ID);
                            // Only non-empty appid and scope values are merged, so an absent
                            // parameter is never added to openurl.
                            HashMap<String, String> map = new HashMap<String, String>();
                            if(!TextUtils.isEmpty(appId)) {
                                map.put(APP_ID, appId);
                            }
                            String scope = uri.getQueryParameter(SCOPE);
                            if(!TextUtils.isEmpty(scope)) {
                                map.put(SCOPE, scope);
                            }
                            final String mergeParams = UrlUtils.mergeParams(openUrl, map);
                            // Both checks apply to the merged URL, not to the raw openurl.
                            if (UrlUtils.isValidUrl(mergeParams) && WebViewUtils.isHostInWhiteList(mergeParams)) {
                                new AppRouter(this).route(mergeParams).start();
                                canOpenUrl = true;
                                dot(SUCCESS, "URL", mergeParams);
                            } else {
                                dot(FAIL, "URL", mergeParams);
                            }
                        } else {
                            dot(FAIL, "openUrl", openUrl);
                        }
                    } else {
                        dot(FAIL, ACTION, action);
                    }
                } else {
                    dot(FAIL, "scheme", scheme);
                }
            } else {
                dot(FAIL, "URI", null);
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
            dot(FAIL, "Exception", e.getMessage());
        }
        return canOpenUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any rejected link falls back to the main screen, so a launch never ends with no screen.
        if (!canOpenUrl()) {
            new AppRouter(this).routeActivity(MainActivity.class).start();
        }
        // No content view is ever set, and the activity finishes on both paths right after
        // routing.
        finish();
    }
}
