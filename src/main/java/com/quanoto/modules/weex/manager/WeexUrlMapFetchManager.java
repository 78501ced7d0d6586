/*
 * Fetches a site's weex-mapping.json, turns its weexBundles array into WxUrlMapItem entries and
 * hands them to WeexUrlMapStorageManager. fetchWeexUrlMapByUrl builds a GET request for the
 * mapping file under the given URL's path and parses the body in the engine's parse step. On
 * success it stores the list on a background thread, notifies the listener with the source URL,
 * and can queue downloads of uncached bundles. mInnerHandler runs on the main looper; on either of
 * two message codes it reads a saved JSON host list and fetches each host's mapping with
 * preloading on.
 */
package com.quanoto.modules.weex.manager;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.util.AppHelper;
import com.quanoto.base.net.QuanotoResponse;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.async.Lifeful;
import com.quanoto.core.async.LifefulThreadTask;
import com.quanoto.core.thread.ThreadCore;
import com.quanoto.core.thread.ThreadTask;
import com.quanoto.modules.net.QuanotoParser;
import com.quanoto.modules.net.QuanotoRequestBuilder;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.allania.star.config.yiupin.db.table.WxUrlMapItem;

import java.util.ArrayList;
import java.util.List;

public class WeexUrlMapFetchManager implements Lifeful {
    public static volatile WeexUrlMapFetchManager instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static WeexUrlMapFetchManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (WeexUrlMapFetchManager.class) {
            if (instance == null) {
                instance = new WeexUrlMapFetchManager();
            }
        }
        return instance;
    }


    /**
     * srcUrl is only echoed back to the listener, and url alone drives the request; a blank url
     * returns without any callback.
     */
    public void fetchWeexUrlMapByUrl(final String srcUrl,
                                     String url,
                                     final OnLoaderWeexMapListener
                                             onLoaderWeexMapListener,
                                     final boolean preLoad) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        if (!(url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
            url = "https://" + url;
        }
        Uri uri = Uri.parse(url);
        final String hostUrl = uri.getScheme() + "://" + uri.getHost();
        String path = uri.getPath();
        if (!path.endsWith("/")) {
            path += "/";
        }
        // Taken before the file name is appended, so it is host plus the original path, e.g.
        // "a.b/shop/list"; it filters entries and tags each stored item.
        final String verifyUrl = uri.getHost() + uri.getPath();
        // Example: "/shop/list" becomes "/shop/list/weex-mapping.json".
        path += "weex-mapping.json";
        final String finalPath = path;
        QuanotoRequestEngine quanotoRequestEngineOkHttp = new QuanotoRequestEngine();
        QuanotoRequestBuilder<List<WxUrlMapItem>> builder = new QuanotoRequestBuilder<>();
        builder.host = hostUrl;
        builder.path = finalPath;
        // The file path doubles as the request tag that onFailed receives.
        builder.tag = finalPath;
        builder.method = "GET";
        builder.parser = new QuanotoParser<List<WxUrlMapItem>>() {
            @Override
            public QuanotoResponse<List<WxUrlMapItem>> onParse(String respJson) throws Exception {
                QuanotoResponse<List<WxUrlMapItem>> response = new QuanotoResponse<>();
                try {
                    // A non-JSON body or a missing weexBundles array throws here and is turned
                    // into a parse-exception response by the catch below.
                    JSONObject json = JSON.parseObject(respJson);
                    JSONArray array = json.getJSONArray("weexBundles");
                    List<WxUrlMapItem> maps = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        WxUrlMapItem itemMap = new WxUrlMapItem();
                        itemMap.setUrl(jsonObject.getString("key"));
                        itemMap.setBundlePath(jsonObject.getString("bundlePath"));
                        itemMap.setExcludeUrls(jsonObject.getString("excludeUrls"));
                        itemMap.setVerifyUrlPath(verifyUrl);
                        // ypAppVersion takes precedence over appVersion; if neither is present,
                        // the minimum supported version stays unset.
                        if (jsonObject.getJSONObject("ypAppVersion") != null) {
                            itemMap.setMinSuppVer(jsonObject.getJSONObject("ypAppVersion").getString("android"));
                        } else if (jsonObject.getJSONObject("appVersion") != null) {
                            itemMap.setMinSuppVer(jsonObject.getJSONObject("appVersion").getString("android"));
                        }
                        // Only entries whose key contains verifyUrl are kept, e.g.
                        // "a.b/shop/list/detail" for "a.b/shop/list"; a null key throws and fails
                        // the whole parse.
                        if (itemMap.getUrl().contains(verifyUrl)) {
                            maps.add(itemMap);
                        }
                    }
                    response.mResult = maps;
                    // Code 0 marks the parse as successful.
                    response.mCode = 0;
                } catch (Exception e) {
                    response = buildParseExceptionResponse(response, e);
                }
                return response;
            }
        };
        builder.listener = new QuanotoRequestEngine.OnResponseListener() {
            @Override
            public void onResponseSuccess(final Object result) {
                final List<WxUrlMapItem> list = (List<WxUrlMapItem>) result;
                // Storage and the listener run on a background thread, so onLoadSucceed is not
                // called on the main thread.
                ThreadCore.getInstance().postBackground(new ThreadTask() {
                    @Override
                    public void run() {
                        // Storage is updated before the listener is told, so the listener sees the
                        // new mapping.
                        WeexUrlMapStorageManager.getInstance().updateLocalStorage(list, verifyUrl);
                        if (onLoaderWeexMapListener != null) {
                            onLoaderWeexMapListener.onLoadSucceed(srcUrl);
                        }
                        // Preloading needs both the flag and a non-empty list, and it is queued as
                        // a separate background task.
                        if (preLoad && !UrlUtils.isEmpty(list)) {
                            // Preload uncached bundles while on wifi
                            ThreadCore.getInstance().postBackground(new ThreadTask() {
                                @Override
                                public void run() {
                                    try {
                                        for (WxUrlMapItem wxUrlMapItem : list) {
                                            // The network type is checked for each item, so
                                            // downloads stop being triggered once the device
                                            // leaves wifi mid-loop.
                                            if ("wifi".equalsIgnoreCase(AppHelper.getNetWorkType())) {
                                                // Bundles already cached are not downloaded again.
                                                if (!WeexJsFileManager.getInstance().hasCacheFile(wxUrlMapItem.getBundlePath())) {
                                                    WeexJsFileManager.getInstance().loadWeexPageFromWebByJsUrl(wxUrlMapItem.getBundlePath(), null, true);
                                                    AppHelper.d("WEEX", "trigger download bundle url : " + wxUrlMapItem.getBundlePath());
                                                }
                                            }
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onResponseFailure(int code, String msg, Object tag) {
                // Failures pass straight to the listener with the engine's code, message and tag.
                if (onLoaderWeexMapListener != null) {
                    onLoaderWeexMapListener.onFailed(code, msg, tag);
                }
            }
        };
        quanotoRequestEngineOkHttp.executeOkHttpRequest(builder);
    }

    /**
     * Bound to the main looper, so messages from any thread are handled there, and the work is
     * then moved to a background task.
     */
    public Handler mInnerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Both codes run the same refetch.
                case 65537:
                case 65538:
                    ThreadCore.getInstance().postBackground(new LifefulThreadTask(new ThreadTask() {
                        @Override
                        public void run() {
                            // The stored value is a JSON array of host strings; with the empty
                            // default, nothing is fetched.
                            String urlMatchHostsStr = AppHelper.getString("app_init_weex_match_hosts", "");

                            if (StringUtils.isNotBlank(urlMatchHostsStr)) {
                                List<String> originUrlMapHostList = JSON.parseArray(urlMatchHostsStr, String.class);
                                for (String host : originUrlMapHostList) {
                                    // Each host is both the source and the request URL, with no
                                    // listener and preloading enabled.
                                    fetchWeexUrlMapByUrl(host, host, null, true);
                                }
                            }
                        }
                    }, WeexUrlMapFetchManager.this));
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public boolean isAlive() {
        return true;
    }
}
