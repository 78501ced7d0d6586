/*
 * Static helpers used by the web view screens. They inject safe-area insets into a page as CSS
 * variables, classify URLs (http or https, online customer redirect, _transPage and _toggleTitle
 * flags), and check a URL's host against a whitelist. They also strip common query parameters,
 * choose the activity class from web_act_type, and load the requestMethods list on a ThreadTask.
 * Two public static caches, requestMethods and hostWhiteList, are filled on first use when null
 * and read by later calls.
 */
package com.allania.star.sdk.webview.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.Window;
import android.webkit.WebView;

import app.util.AppHelper;
import com.zalmefen.yiupin.R;
import com.quanoto.base.net.RequestMethod;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.util.json.JSON;
import com.quanoto.core.thread.ThreadTask;
import com.allania.star.sdk.service.WebViewService;
import com.allania.star.sdk.webview.MainWebviewActivity;
import com.allania.star.sdk.webview.WebviewActivity;

import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.StringUtils;
import app.util.UrlUtils;

import app.web.WebFeatureSwitches;

import app.share.AppContextHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * web工具类
 */
public final class WebViewUtils
{

    /**
     * Notified by the loading tasks after their attempt to fill requestMethods, on the thread that
     * ran the task.
     */
    public interface LoadCallback
    {
        void onReady();
    }

    /**
     * Null until a load task fills it; both load tasks skip parsing while it is non-null.
     */
    public static List<RequestMethod> requestMethods = null;

    /**
     * Computes the top and bottom insets in dp and pushes them into the current page. Top is the
     * status bar height unless a display cutout's safe inset is larger: with a 24dp status bar and
     * a 32dp safe inset, top becomes 32. Bottom stays 0 without a cutout.
     */
    public static void injectSafeAreaInsets(WebView webView)
    {
        Context context = webView.getContext();
        int statusBarHeight = ScreenUtils.px2dp(StatusBarUtils.getStatusBarHeight(context));
        int top = statusBarHeight;
        int bottom = 0;
        // Cutout information exists only from Android P on; older devices get the status bar
        // height on top and 0 at the bottom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            // 刘海屏Android P
            if (context instanceof Activity)
            {
                Window window = ((Activity) context).getWindow();
                // Root window insets are null while the decor view is not attached, and a
                // non-activity context has no window; both fall back to the status bar values.
                if (null != window && null != window.getDecorView().getRootWindowInsets())
                {
                    DisplayCutout displayCutout = window.getDecorView().getRootWindowInsets().getDisplayCutout();
                    if (null != displayCutout)
                    {
                        // 只处理刘海屏手机
                        int safeInsetTop = ScreenUtils.px2dp(displayCutout.getSafeInsetTop());
                        top = (safeInsetTop > statusBarHeight) ? safeInsetTop : statusBarHeight;
                        int safeInsetBottom = ScreenUtils.px2dp(displayCutout.getSafeInsetBottom());
                        bottom = safeInsetBottom;
                    }
                }
            }
        }
        // Sets two CSS custom properties on the root element that page styles can read with var().
        // The document check keeps the script from failing when no document is loaded.
        String windvaneSafeAreaTopJs = "javascript:(function() {"
                + "if(document && document.documentElement){"
                + "document.documentElement.style.setProperty('--windvane-safe-area-inset-top', '" + top + "px');"
                + "document.documentElement.style.setProperty('--windvane-safe-area-inset-bottom', '" + bottom + "px');"
                + "}" + "})()";
        // A javascript: URL runs the script inside the document currently loaded in this WebView.
        webView.loadUrl(windvaneSafeAreaTopJs);
    }

    /**
     * Whether the url opens as a web page: an http or https address.
     */
    public static boolean isWebPage(String url)
    {
        String scheme = TextUtils.isEmpty(url) ? null : Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 在线客服 重定向url、key字段
     */
    public static boolean isOnlineCustomerUrl(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return false;
        }

        // Both resource strings must match: the URL must start with the redirect prefix and also
        // contain the key.
        if (!url.startsWith(StringUtils.getResString(R.string.online_customer_redirect_url))
                || !url.contains(StringUtils.getResString(R.string.online_customer_redirect_key)))
        {
            return false;
        }

        return true;
    }

    /**
     * url是否带有_transPage参数
     *
     * @param url url
     * @return bool
     */
    public static boolean isTransPageUrl(String url)
    {
        try
        {
            // Absent parameter gives the default false; a value of "false" or "0" gives false and
            // any other value true. Parsing errors, such as a null URL or a non-hierarchical URI,
            // are caught and also give false.
            return Uri.parse(url).getBooleanQueryParameter("_transPage", false);
        }
        catch (Exception e)
        {
            return false;
        }
    }


    /**
     * url是否带有_transPage或_toggleTitle参数
     */
    public static boolean isToggleTitleUrl(String url)
    {
        // A _transPage URL always counts as a toggle-title URL, so the second parameter is read
        // only when the first is not set.
        if (isTransPageUrl(url))
        {
            return true;
        }

        try
        {
            Uri uri = Uri.parse(url);
            return uri.getBooleanQueryParameter("_toggleTitle", false);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * 是否是白名单host
     *
     * @param url 待校验注入的url
     * @return 是否在白名单中
     */
    public static boolean isHostInWhiteList(String url)
    {
        // With the check disabled every URL passes, even an empty one.
        if (WebFeatureSwitches.isWhitelistCheckDisabled())
        {
            return true;
        }

        // Loaded once: the saved preference list is used first, and the bundled default array is
        // used when that is missing or empty.
        if (hostWhiteList == null)
        {
            hostWhiteList = PreferenceUtils.getObjectList("web_view_inject_js_host_switch");
            if (hostWhiteList == null || hostWhiteList.isEmpty())
            {
                // 读取本地配置
                hostWhiteList = Arrays.asList(
                        AppContextHolder.context.getResources().getStringArray(R.array.host_white_list_default));
            }
        }

        if (TextUtils.isEmpty(url))
        {
            return false;
        }
        // Lowercased because isHostMatch also lowercases whitelist items, which makes the match
        // ignore case.
        url = url.toLowerCase().trim();
        String host = UrlUtils.getHost2(url);
        if (TextUtils.isEmpty(host))
        {
            return false;
        }
        for (String item : hostWhiteList)
        {
            if (isHostMatch(host, item))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches whole domain labels. Item "example.com" matches "example.com" and "a.example.com"
     * but not "badexample.com". Item ".example.com" matches any subdomain and the bare
     * "example.com". Empty items never match.
     */
    private static boolean isHostMatch(String host, String item)
    {
        if (TextUtils.isEmpty(item))
        {
            return false;
        }
        String domain = item.toLowerCase().trim();
        if (domain.startsWith("."))
        {
            return host.endsWith(domain) || host.equals(domain.substring(1));
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Null means not yet loaded; isHostInWhiteList fills it on first use.
     */
    public static List<String> hostWhiteList = null;


    /**
     * 去掉url中的公共参数，保留自定义参数
     */
    public static String keepCustomQueryParams(String url)
    {
        // Drops the common parameters listed below and rebuilds the query from the rest, so
        // "a.html?platform=1&id=5" becomes "a.html?id=5". Parameter order is not kept, and only
        // the first value of a repeated key survives. Values are appended re-encoded, and anything
        // after the query, such as a #fragment, is dropped.
        if (!StringUtils.isNotBlank(url) || !url.contains("?"))
        {
            return url;
        }
        Uri uri = Uri.parse(url);
        url = url.substring(0, url.indexOf("?"));
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames == null)
        {
            return url;
        }
        Map<String, String> customArgs = new HashMap<>();
        for (String str : queryParameterNames)
        {
            switch (str)
            {
                case "network":
                case "platform":
                case "appChannel":
                case "appVersion":
                case "version":
                case "apiVersion":
                case "deviceId":
                case "deviceUdID":
                case "deviceUdidToken":
                case "imgtype":
                case "width":
                case "refer":
                    break;
                default:
                    // getQueryParameter returns the decoded value, so encoding it again keeps
                    // characters such as "&" from breaking the rebuilt query.
                    customArgs.put(str, Uri.encode(uri.getQueryParameter(str)));
                    break;
            }
        }
        if (customArgs.size() > 0)
        {
            //说明有自定义参数
            StringBuilder customSb = new StringBuilder();
            for (String key : customArgs.keySet())
            {
                customSb.append("&").append(key).append("=").append(customArgs.get(key));
            }
            // substring(1) removes the leading "&" added before the first pair.
            url += "?" + (customSb.substring(1));
        }
        return url;
    }

    /**
     * Returns the value of the first registered custom activity whose key equals the URI's
     * web_act_type and whose value is non-null, and MainWebviewActivity otherwise, including when
     * no custom map exists.
     */
    public static Class<? extends WebviewActivity> resolveActivityClass(Uri uri)
    {
        String webActType = uri.getQueryParameter("web_act_type");
        Map<String, Class<? extends WebviewActivity>> customActMap = WebviewActivity.getCustomActivity();
        if (customActMap != null)
        {
            for (Map.Entry<String, Class<? extends WebviewActivity>> entry : customActMap.entrySet())
            {
                if (StringUtils.isEqual(webActType, entry.getKey()) && entry.getValue() != null)
                {
                    return entry.getValue();
                }
            }
        }
        return MainWebviewActivity.class;
    }

    /**
     * Same loading as RequestMethodLoadTask but run as a ThreadTask, parsing with JSON.parseArray
     * and reading the fallback through AppHelper.sApplication. The listener passed to the
     * constructor may be null.
     */
    public static class DeviceIdUrlListLoadTask extends ThreadTask {
        public final WebViewUtils.LoadCallback val$listener;

        public DeviceIdUrlListLoadTask(WebViewUtils.LoadCallback deviceIdUrlListListener) {
            this.val$listener = deviceIdUrlListListener;
        }

        @Override
        public void run() {
            if (WebViewUtils.requestMethods == null) {
                WebViewService webViewService = ServiceManager.getService(WebViewService.class);
                String neededDeviceIdList = webViewService.getNeededDeviceIdList();
                // An empty or null service value falls back to the bundled default list resource.
                neededDeviceIdList = TextUtils.isEmpty(neededDeviceIdList) ? AppHelper.sApplication.getResources().getString(R.string.h5_need_deviceid_url_list) : neededDeviceIdList;
                WebViewUtils.requestMethods = JSON.parseArray(neededDeviceIdList, RequestMethod.class);
            }
            WebViewUtils.LoadCallback deviceIdUrlListListener = this.val$listener;
            if (deviceIdUrlListListener != null) {
                deviceIdUrlListListener.onReady();
            }
        }
    }
}
