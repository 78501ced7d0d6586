/*
 * Decides whether a page URL may call a JS bridge API, using the API group that UrlConfigManager
 * maps the URL to, and whether a web view may use URL-based configuration at all. Every denial
 * from checkApiPermission, including empty input or missing configuration, is reported as a
 * failure statistic.
 */
package app.plugin;

import android.text.TextUtils;

import config.GlobalConfig;
import config.UrlConfigManager;
import log.Logger;
import monitor.StatReporter;
import android.taobao.windvane.webview.IWVWebView;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public final class UrlConfigChecker extends ApiPermissionChecker {
    @Override
    public final boolean checkApiPermission(String url, String objectName, String methodName) {
        UrlConfigManager configManager = UrlConfigManager.getInstance();
        Objects.requireNonNull(configManager);
        boolean permitted = false;
        // Any empty argument, or an empty or missing group table, denies the call after an error
        // log.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(objectName) && !TextUtils.isEmpty(methodName)) {
            HashMap groups = configManager.apiGroups;
            if (groups != null && !groups.isEmpty()) {
                String group = configManager.findGroup(url, "api");
                // A URL that maps to no group is denied.
                if (TextUtils.isEmpty(group)) {
                    Logger.trace();
                } else {
                    JSONArray array = (JSONArray) configManager.apiGroups.get(group);
                    if (array != null && array.length() != 0) {
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                // Entries are "*" or "object.method", where method may be "*"
                                String entry = array.getString(i);
                                if (!"*".equals(entry)) {
                                    int dot = entry.indexOf('.');
                                    // indexOf finds the first dot, so an entry with a leading dot
                                    // or no dot is skipped. For example, entry "WVCamera.*" with
                                    // objectName "WVCamera" gives dot 8, a matching prefix and "*"
                                    // after it, so any method is permitted.
                                    if (dot <= 0 || !entry.substring(0, dot).equals(objectName)) {
                                        continue;
                                    }
                                    dot++;
                                    if (!"*".equals(entry.substring(dot))
                                            && !methodName.equals(entry.substring(dot))) {
                                        continue;
                                    }
                                }
                                permitted = true;
                                break;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                Logger.error("URLMATCHER", "checkApiPermission: apiGroup\u914d\u7f6e\u4e0d\u5e94\u4e3a\u7a7a!");
            }
        } else {
            Logger.error("URLMATCHER", "checkApiPermission: \u8f93\u5165\u53c2\u6570\u4e3a\u7a7a!");
        }
        if (permitted) {
            return true;
        }
        StatReporter.commitFail("UrlConfigJsApiType", 1, objectName + "." + methodName, url);
        return false;
    }

    @Override
    public final boolean allowsUrl(IWVWebView eventSource) {
        if (!GlobalConfig.commonConfig.urlConfigEnabled) {
            return false;
        }
        if (eventSource.canUseGlobalUrlConfig()) {
            return true;
        }
        return eventSource.canUseUrlConfig();
    }
}
