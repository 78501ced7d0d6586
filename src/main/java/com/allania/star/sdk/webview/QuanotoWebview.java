/*
 * A web view that hosts the app's pages: it appends app and device query parameters to internal
 * URLs, sets login cookies and headers for whitelisted hosts, and exposes a JS bridge with event
 * observers. Every constructor calls init, which configures settings, builds the bridge and
 * installs the navigation and chrome clients held in fields. On each navigation the URL is routed
 * to a native screen through a GaiaRouter chain, to an external app, or kept in the view. Each
 * load path normalizes the URL, asks the host callback to show loading, loads, then resets
 * per-page state such as the user-touch flag and the back step. Going back either steps history by
 * mBackStep, closes the page through the host callback, or leaves the decision to page script.
 */
package com.allania.star.sdk.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.zalmefen.yiupin.R;
import com.quanoto.base.net.RequestMethod;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.core.center.gaia.GaiaException;
import com.allania.star.modules.share.ShareHelper;
import com.allania.star.sdk.jsbridge.event.common.ObserverRegistrar;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.allania.star.sdk.service.WebViewService;
import com.allania.star.sdk.webview.utils.RequestMethodLoadTask;
import com.allania.star.sdk.webview.utils.WebImageHandler;
import com.allania.star.sdk.webview.utils.WebViewUtils;

import app.account.AccountService;
import app.activity.ActivityResultCallback;
import app.plugin.PluginHost;
import app.share.AppContextHolder;
import app.share.ErrorLogger;
import app.config.AppBuildConfig;
import app.track.DefaultTrackHandler;
import bridge.BridgeCallback;
import app.support2.DeviceIdProvider;
import app.crop.GaiaRequest;
import app.crop.GaiaResponse;
import app.crop.GaiaRouter;
import app.crop.Interceptor;
import app.crop.Invoker;
import app.crop.RealCall;
import app.crop.RealChain;
import app.crop.RealInvoker;
import app.webview.FireEventTask;
import app.webview.WebEventBridge;
import app.json2.JsonParser;
import lifecycle.WebContextCleaner;
import service.ServiceRouter;
import app.task.callback.WeakTask;
import app.task.ThreadManager;
import app.utils.CommonUtils;
import app.util.ActivityStack;
import app.util.DebugLog;
import app.util.KeyboardUtils;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.UrlUtils;
import webview.init.WebViewInitializer;
import provider.WebViewProvider;
import webbase.BaseWebChromeClient;
import webbase.BaseWebViewClient;
import app.web.WebFeatureSwitches;
import web.ShareWebHelper;
import client.WebViewClientAdapter;
import client.WebViewClientCallback;
import client.WebViewClientInterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class QuanotoWebview extends WVWebView implements DownloadListener, ActivityResultCallback, ShareWebHelper.CheckMethodCallback, BridgeCallback, HybridWebView {
    private static final int DEFAULT_PROGRESS_FINISH_COUNT = 80;
    /**
     * The bridge object is initialized and registered in the plugin host under this one name.
     */
    private static final String JS_BRIDGE_NAME = "HTWVJsBridgeService";
    /**
     * Same value as the request code that checkIfNeedRefresh passes to its invoker and that
     * onActivityResult answers with a reload.
     */
    public static final int REQUEST_CODE_REFRESH = 1001;
    private AccountService mAccountService;
    /**
     * History steps that realBack goes back, reset to 1 on each load; any value below 1 makes back
     * send a quanotoGoback event to the page instead.
     */
    private int mBackStep;
    public Context mContext;
    private WebViewClientCallback mIWebViewClient;
    /**
     * Set true once a page finishes or a touch ends; while it is false, a URL handed to a native
     * or external target also steps this view back via back(true).
     */
    private boolean mIsBlankPageRedirect;
    public WebEventBridge mJsApi;
    private Map<String, String> mParams;
    /**
     * Armed by init and by each shouldOverrideUrlLoading call, and consumed by the next
     * onPageStarted, so the host's onPageStarted fires once per armed navigation.
     */
    private boolean mRedirectProtected;
    /**
     * URL of the last started page; volatile because shouldInterceptRequest reads it off the UI
     * thread for its whitelist test.
     */
    private volatile String mPageUrl;
    /**
     * One-shot value: refreshParamInfo copies it into mParams and then clears it, so it reaches
     * only the next internal URL.
     */
    private String mReferString;
    private ShareWebHelper mShareWebHelper;
    private String mTitleString;
    /**
     * Set on any touch-down and cleared by resetAllState on each load; gates the host override and
     * the whitelist reload in shouldOverrideUrlLoading.
     */
    private boolean mTouchByUser;
    private JsEventManager mWebJsManager;
    private WebViewProvider mWebViewService;
    private HybridWebView.RefreshStateListener refreshStateListener;
    /**
     * Built in a field initializer, so it already exists when init calls addJsObject.
     */
    private final PluginHost mPluginHost = new PluginHost(getContext(), this);
    /**
     * Progress percentage at which onProgressChanged logs once per page; mCallProgressCallback is
     * the once-guard, re-armed by page finish, URL override and resetAllState.
     */
    private int mProgressFinishThreshold = 80;
    private boolean mCallProgressCallback = true;
    /**
     * When true, onTouchEvent decides by drag direction whether the parent may intercept touches;
     * false unless changed.
     */
    private boolean mInterceptXScrollEvent = false;
    /**
     * Refresh state saved at touch-down and restored at touch-up or cancel.
     */
    private boolean oldRefreshState = false;
    private float lastScrollX = 0.0f;
    private float lastScrollY = 0.0f;
    /**
     * Navigation client installed by init: it passes page lifecycle and errors to the host
     * callback, serves local files and routes URL overrides.
     */
    private BaseWebViewClient mWebViewClient = new BaseWebViewClient(getContext()) {
        @Override
        public void onFormResubmission(WebView webView, Message message, Message message2) {
            // Exceptions from the base handling are logged and swallowed, so a resubmission prompt
            // cannot crash the view.
            try {
                super.onFormResubmission(webView, message, message2);
            } catch (Exception e) {
                ErrorLogger.logIgnoredException(e);
            }
        }

        @Override
        @TargetApi(23)
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            // Only logs; the host callback is not told about HTTP status errors, unlike
            // onReceivedError.
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            Uri url = webResourceRequest.getUrl();
            if (!(url == null || webResourceResponse == null)) {
                StringBuilder b = new StringBuilder("HttpStatusCode = ");
                b.append(webResourceResponse.getStatusCode());
                b.append(", RawUrl = ");
                b.append(webView.getUrl());
                b.append(", OriginUrl = ");
                b.append(webView.getOriginalUrl());
                b.append(", ErrorUrl = ");
                b.append(url.toString());
                DebugLog.logError(b.toString());
            }
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            // Marks that a page finished, so later hand-offs in shouldOverrideUrlLoading no longer
            // step back, and re-arms the progress log.
            QuanotoWebview.this.mIsBlankPageRedirect = true;
            QuanotoWebview.this.mCallProgressCallback = true;
            super.onPageFinished(webView, str);
            if (QuanotoWebview.this.mIWebViewClient != null) {
                QuanotoWebview.this.mIWebViewClient.onPageFinished(QuanotoWebview.this, str);
            }
            // Inset injection happens only for whitelisted hosts; onReceivedTitle injects again
            // for the same hosts.
            if (WebViewUtils.isHostInWhiteList(str)) {
                WebViewUtils.injectSafeAreaInsets(webView);
            }
            StringBuilder b = new StringBuilder("onPageFinished = ");
            b.append(webView.getUrl());
            b.append(", success = true, h5 = true");
            DebugLog.logError(b.toString());
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            // Recorded before the redirect check so shouldInterceptRequest tests the new page's
            // host.
            QuanotoWebview.this.mPageUrl = str;
            DebugLog.logInfoTag("WebView", "start=" + str);
            if (QuanotoWebview.this.mRedirectProtected) {
                QuanotoWebview.this.mRedirectProtected = false;
                if (QuanotoWebview.this.mIWebViewClient != null) {
                    QuanotoWebview.this.mIWebViewClient.onPageStarted();
                }
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String str, String str2) {
            super.onReceivedError(webView, i, str, str2);
            // Both overloads end here: the resource-request overload forwards code, description
            // and URL, so the host sees a single signature.
            if (QuanotoWebview.this.mIWebViewClient != null) {
                QuanotoWebview.this.mIWebViewClient.onReceivedError(QuanotoWebview.this, i, str, str2);
            }
            StringBuilder c = new StringBuilder("ErrorCode = ").append(i).append(", RawUrl = ");
            c.append(webView.getUrl());
            c.append(", OriginUrl = ");
            c.append(webView.getOriginalUrl());
            c.append(", ErrorUrl = ");
            c.append(str2);
            String sb = c.toString();
            DebugLog.logInfo(sb);
            DebugLog.logError("failingUrl = " + str2 + ", errorMsg = " + sb + ", success = false, h5 = true");
        }

        @Override
        @TargetApi(23)
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Description or URL may be null, so the conversion is guarded; a failure is logged
            // and the host is not notified.
            try {
                onReceivedError(webView, webResourceError.getErrorCode(), webResourceError.getDescription().toString(), webResourceRequest.getUrl().toString());
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Adds logging only; the base handling decides the outcome.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            StringBuilder b = new StringBuilder("onReceivedSslError = ");
            b.append(sslError.getUrl());
            b.append(", errorMsg = ");
            b.append(sslError.toString());
            b.append(", success = false, h5 = true");
            DebugLog.logError(b.toString());
        }

        @Override
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            Uri url = webResourceRequest.getUrl();
            String scheme = url.getScheme();
            String host = url.getHost();
            WebResourceResponse webResourceResponse = null;
            // Serves local files requested through yiupin*://local.file/<path> to whitelisted pages
            String pageUrl = QuanotoWebview.this.mPageUrl;
            // Both the requested scheme and host and the hosting page must match; a request from a
            // page off the whitelist, or before any page started, falls through to super.
            if (scheme != null && scheme.startsWith("yiupin") && "local.file".equals(host)
                    && pageUrl != null && WebViewUtils.isHostInWhiteList(pageUrl)) {
                Map<String, String> arrayMap = new ArrayMap<>();
                arrayMap.put("Access-Control-Allow-Origin", "*");
                arrayMap.put("Access-Control-Allow-Headers", "Content-Type");
                try {
                    // The URI path is opened as an absolute file path; for a path ending in a.png
                    // the MIME type comes from the png extension via MimeTypeMap.
                    String path = url.getPath();
                    FileInputStream fileInputStream = new FileInputStream(path);
                    webResourceResponse = new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path)), "", 200, "ok", arrayMap, fileInputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return webResourceResponse != null ? webResourceResponse : super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            if (QuanotoWebview.this.mIWebViewClient != null) {
                QuanotoWebview.this.mIWebViewClient.onPageProgressStart();
            }
            // about:blank is swapped for the current page URL and trailing spaces are trimmed;
            // routing below uses n while the final fallbacks at the end use the raw str.
            String n = UrlUtils.trimTrailingSpaces((StringUtils.isNotBlank(str) && str.equals("about:blank")) ? QuanotoWebview.this.getUrl() : str);
            QuanotoWebview.this.mCallProgressCallback = true;
            boolean z = false;
            boolean isWebScheme;
            // A null scheme, as in a bare path, throws inside the try and is treated as a web
            // scheme, keeping the URL inside the view.
            try {
                String scheme = Uri.parse(n).getScheme();
                isWebScheme = scheme.equals("http") || scheme.equals("https") || scheme.equals("ftp")
                        || scheme.equals("quanoto") || scheme.equals("quhua");
            } catch (Exception unused) {
                isWebScheme = true;
            }
            if (isWebScheme) {
                boolean z2 = false;
                // The host may claim the URL only when the user has touched the view since the
                // last load; script-driven navigations skip it.
                if (QuanotoWebview.this.mIWebViewClient != null && QuanotoWebview.this.isTouchByUser()) {
                    z2 = QuanotoWebview.this.mIWebViewClient.shouldOverrideUrlLoading(QuanotoWebview.this, n);
                }
                if (!z2) {
                    // Builds a one-off router holding only the URL interceptor and executes the
                    // request; a resolved response means a native target took the URL.
                    try {
                        Uri parse = Uri.parse(n);
                        ArrayList globalInterceptors = GaiaRouter.globalInterceptors;
                        GaiaRouter.Builder builder = new GaiaRouter.Builder();
                        UrlRouteInterceptor urlRouteInterceptor = new UrlRouteInterceptor(QuanotoWebview.this, n);
                        builder.interceptors.add(urlRouteInterceptor);
                        GaiaRouter gaiaRouter = new GaiaRouter(builder);
                        GaiaRequest.Builder builder2 = new GaiaRequest.Builder();
                        builder2.setContext(QuanotoWebview.this.getContext());
                        builder2.uri = parse;
                        GaiaRequest request = new GaiaRequest(builder2);
                        GaiaResponse execute = new RealCall(gaiaRouter, request).execute();
                        if (execute != null) {
                            if (execute.resolved) {
                                // Before any page finish or touch-up, a hand-off also pops this
                                // view via back(true), which closes it through the host when there
                                // is no history.
                                if (!QuanotoWebview.this.mIsBlankPageRedirect) {
                                    QuanotoWebview.this.back(true);
                                }
                                z2 = true;
                            } else if (QuanotoWebview.this.checkIfNeedRefresh(n, gaiaRouter, execute).invoke().success) {
                                if (!QuanotoWebview.this.mIsBlankPageRedirect) {
                                    QuanotoWebview.this.back(true);
                                }
                                z2 = true;
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                        // Routing failures fall back to default web loading.
                        z2 = false;
                    }
                }
                // Re-armed for every web-scheme override, handled or not, so the next
                // onPageStarted notifies the host.
                QuanotoWebview.this.mRedirectProtected = true;
                if (z2 || super.shouldOverrideUrlLoading(webView, n)) {
                    z = true;
                }
            } else {
                // Other schemes are handed to external apps
                try {
                    QuanotoWebview.this.notifyBeforeLoadUrl(n);
                    // Flag 1 is Intent.URI_INTENT_SCHEME, so intent: URIs become full intents;
                    // clearing component and selector and adding BROWSABLE makes the target
                    // resolve from action, data and category rather than an explicit class.
                    Intent parseUri = Intent.parseUri(n, 1);
                    parseUri.addCategory("android.intent.category.BROWSABLE");
                    parseUri.setComponent(null);
                    parseUri.setSelector(null);
                    QuanotoWebview.this.getContext().startActivity(parseUri);
                    if (!QuanotoWebview.this.mIsBlankPageRedirect) {
                        QuanotoWebview.this.back(true);
                    }
                } catch (Exception e2) {
                    ErrorLogger.logException(e2);
                }
                // Non-web schemes count as handled even when no app takes them, so the view does
                // not try to load them.
                z = true;
            }
            if (z) {
                return true;
            }
            // Unhandled web URLs tapped by the user on whitelisted hosts are loaded through
            // this.loadUrl, which adds app parameters and the login cookies and headers that a
            // plain navigation would not carry.
            if (QuanotoWebview.this.isTouchByUser() && WebViewUtils.isHostInWhiteList(str)) {
                QuanotoWebview.this.loadUrl(str);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, str);
        }

        @Override
        @RequiresApi(api = 21)
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // Delegates to the string overload, so both API paths share one routing path.
            return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
        }
    };
    /**
     * Chrome client installed by init: logs console errors, cancels JS dialogs for dead
     * activities, and forwards progress, title, custom-view and file-chooser events.
     */
    public BaseWebChromeClient mChromeClient = new BaseWebChromeClient() {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Only ERROR-level messages are logged; returning false keeps the default console
            // handling.
            if ((consoleMessage != null ? consoleMessage.messageLevel() : null) == ConsoleMessage.MessageLevel.ERROR) {
                StringBuilder b = new StringBuilder("onConsoleMessage: {LEVEL = \"");
                b.append(consoleMessage.messageLevel());
                b.append("\", SOURCE = \"");
                b.append(consoleMessage.sourceId());
                b.append(':');
                b.append(consoleMessage.lineNumber());
                b.append("\", MESSAGE = \"");
                b.append(consoleMessage.message());
                b.append("\"}");
                DebugLog.logErrorTag("WebView", b.toString());
            }
            return false;
        }

        @Override
        public void onHideCustomView() {
            if (QuanotoWebview.this.mIWebViewClient != null) {
                QuanotoWebview.this.mIWebViewClient.onHideCustomView();
            }
            super.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
            // When the hosting activity is gone the alert is cancelled and reported as handled, so
            // the script stops waiting and no dialog is attached to a dead window.
            if (!ActivityStack.isActivityAlive(QuanotoWebview.this.mContext)) {
                try {
                    jsResult.cancel();
                } catch (Exception unused) {
                }
                return true;
            }
            return super.onJsAlert(webView, str, str2, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
            // Same rule as onJsAlert: a dead activity cancels the prompt and reports it handled.
            if (!ActivityStack.isActivityAlive(QuanotoWebview.this.mContext)) {
                try {
                    jsPromptResult.cancel();
                } catch (Exception unused) {
                }
                return true;
            }
            return super.onJsPrompt(webView, str, str2, str3, jsPromptResult);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            if (QuanotoWebview.this.mIWebViewClient != null) {
                QuanotoWebview.this.mIWebViewClient.onProgressChanged(i);
            }
            // Logs once per page when progress first reaches the threshold: with 80, progress 60
            // logs nothing, 85 logs and clears the flag, and 100 is then logged only by the
            // separate check below.
            if (QuanotoWebview.this.mCallProgressCallback && i >= QuanotoWebview.this.mProgressFinishThreshold) {
                DebugLog.traceEvent("onProgressChanged: ".concat(String.valueOf(i)));
                QuanotoWebview.this.mCallProgressCallback = false;
            }
            if (i == 100) {
                DebugLog.traceEvent("onProgressChanged(100): ".concat(String.valueOf(i)));
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String str) {
            super.onReceivedTitle(webView, str);
            // Titles that look like URLs are never reported, but inset injection still runs for
            // whitelisted pages.
            if (StringUtils.isNotBlank(QuanotoWebview.this.getUrl()) && StringUtils.isNotBlank(str)) {
                if (!UrlUtils.isValidUrl(str)) {
                    String url = QuanotoWebview.this.getUrl();
                    // A title that merely repeats the page URL (query ignored) is not shown
                    boolean titleDiffers;
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(str)) {
                        String urlPath = url.indexOf("?") > 0 ? url.substring(0, url.indexOf("?")) : url;
                        String titlePath = str.indexOf("?") > 0 ? str.substring(0, str.indexOf("?")) : str;
                        titleDiffers = !urlPath.contains(titlePath);
                    } else {
                        titleDiffers = true;
                    }
                    // mTitleString changes only when a host callback exists, so getBizTitle keeps
                    // the old title without one.
                    if (titleDiffers && QuanotoWebview.this.mIWebViewClient != null) {
                        QuanotoWebview.this.mIWebViewClient.onReceivedTitle(QuanotoWebview.this, str);
                        QuanotoWebview.this.mTitleString = str;
                    }
                }
                if (WebViewUtils.isHostInWhiteList(QuanotoWebview.this.getUrl())) {
                    WebViewUtils.injectSafeAreaInsets(webView);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
            // Without a host callback, the custom-view callback is told at once that the view was
            // hidden.
            if (QuanotoWebview.this.mIWebViewClient != null) {
                QuanotoWebview.this.mIWebViewClient.onShowCustomView(view, customViewCallback);
            } else if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            super.onShowCustomView(view, customViewCallback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true means this view owns valueCallback, so WebImageHandler has to
            // complete it, including on cancel.
            WebImageHandler.openImageChooser(QuanotoWebview.this, valueCallback, fileChooserParams);
            return true;
        }
    };

    /**
     * Router interceptor that lets URLs reach native routes but returns no response when the route
     * would land on WebviewActivity or a subclass, leaving the URL to this view.
     */
    public static final class UrlRouteInterceptor implements Interceptor {
        public String url;
        public WebView webView;

        public UrlRouteInterceptor(WebView webView, String str) {
            this.url = str;
            this.webView = webView;
        }

        @Override
        public final GaiaResponse intercept(Interceptor.Chain chain) throws GaiaException {
            boolean z;
            RealChain realChain = (RealChain) chain;
            GaiaRequest gaiaRequest = realChain.request;
            boolean z2 = true;
            // openNewPage is looked up only on API 23 and above with a non-empty URL; a parse
            // failure counts as absent.
            if (TextUtils.isEmpty(this.url) || Build.VERSION.SDK_INT < 23) {
                z = false;
            } else {
                try {
                    z = Uri.parse(this.url).getQueryParameterNames().contains("openNewPage");
                } catch (Exception unused) {
                    z = false;
                }
            }
            // URLs asking for a new page, and trans-page or online-customer URLs, proceed with a
            // rebuilt copy of the request and skip the web-activity check.
            if (z || WebViewUtils.isTransPageUrl(this.url) || WebViewUtils.isOnlineCustomerUrl(this.url)) {
                return realChain.proceed(new GaiaRequest(gaiaRequest.toBuilder()));
            }
            // When the current page is a trans page, the request proceeds unchanged, also without
            // the web-activity check.
            if (!WebViewUtils.isTransPageUrl(this.webView.getUrl()) && !WebViewUtils.isOnlineCustomerUrl(this.url)) {
                GaiaResponse proceed2 = realChain.proceed(gaiaRequest);
                Class<?> targetClass = proceed2.destination;
                // A null destination counts as not a web activity, so that response is returned as
                // is.
                if (targetClass == null || !WebviewActivity.class.isAssignableFrom(targetClass)) {
                    z2 = false;
                }
                if (z2) {
                    return null;
                }
                return proceed2;
            }
            return realChain.proceed(gaiaRequest);
        }
    }

    public QuanotoWebview(Context context) {
        super(context);
        init();
    }

    /**
     * Called from init once mWebJsManager exists: the bridge object comes first, then the share
     * helper, then the share, base and page observer groups and every shared initializer, all into
     * the same manager, and the JS bridge object is added last.
     */
    private void enableJsApiInternal() {
        this.mJsApi = new WebEventBridge();
        this.mJsApi.webView = this;
        if (this.mWebViewService != null) {
            // Without a WebViewProvider service the share helper stays null and share features are
            // skipped.
            this.mShareWebHelper = this.mWebViewService.createWebViewClient(getRootView(), this, this);
        }
        ShareWebHelper shareWebHelper = this.mShareWebHelper;
        if (shareWebHelper != null) {
            ((ShareHelper) shareWebHelper).registerShareReceiver();
        }
        ObserverRegistrar.registerShareObservers(this.mWebJsManager, this);
        ObserverRegistrar.registerBaseObservers(this.mWebJsManager);
        ObserverRegistrar.registerPageObservers(this.mWebJsManager, this);
        JsEventManager jsEventManager = this.mWebJsManager;
        Objects.requireNonNull(jsEventManager);
        for (WebViewInitializer registrar : JsEventManager.sharedObservers) {
            registrar.onInit(jsEventManager, this);
        }
        JSBridgeEvent jSBridgeEvent = new JSBridgeEvent(this, this.mWebJsManager);
        jSBridgeEvent.initialize(this.mContext, this, null, JS_BRIDGE_NAME);
        addJsObject(JS_BRIDGE_NAME, jSBridgeEvent);
    }

    /**
     * Converts to an http URL and, for valid internal hosts only, appends freshly built params;
     * other valid URLs pass through converted, and invalid ones are logged and returned as
     * converted.
     */
    private String handleUrlInternal(String str) {
        String b = UrlUtils.toHttpUrl(str);
        if (UrlUtils.isValidUrl(b)) {
            if (UrlUtils.isInternalHost(b)) {
                refreshParamInfo();
                Context context = this.mContext;
                Map<String, String> params = this.mParams;
                try {
                    // requestMethods is filled once: the service's list if non-empty, else the
                    // bundled string resource; a failure is only logged and leaves it null for the
                    // next call to retry.
                    if (WebViewUtils.requestMethods == null) {
                        String urlList = ServiceManager.getService(WebViewService.class).getNeededDeviceIdList();
                        WebViewUtils.requestMethods = JsonParser.parseList(TextUtils.isEmpty(urlList)
                                ? context.getResources().getString(R.string.h5_need_deviceid_url_list) : urlList,
                                RequestMethod.class);
                    }
                } catch (Exception e) {
                    ErrorLogger.logIgnoredException(e);
                }
                String result = UrlUtils.appendParams(b, params);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // A substring check for version and platform marks assembled URLs that
                        // lost the standard params; it only logs and never changes the result.
                        if (!result.contains("version") || !result.contains("platform")) {
                            DebugLog.logError(new StringBuilder().append(b).append("url assemble error. Result Url=").append(result)
                                    .append(", Base Url=").append(b).append(", Params=")
                                    .append(params != null ? JsonParser.toJsonString(params) : null)
                                    .append(" success = false + h5 = true").toString());
                        }
                    } catch (Exception e) {
                        ErrorLogger.logIgnoredException(e);
                    }
                }
                // The assembled URL replaces b even when it is empty.
                b = result;
            }
        } else {
            DebugLog.logError("url error = " + b + " success = false,h5 = true");
        }
        return b;
    }

    /**
     * Runs from every constructor after the field initializers, so both clients and the plugin
     * host already exist; mWebJsManager is created before enableJsApiInternal needs it, and the
     * clients are installed last via super.
     */
    public void init() {
        this.mContext = getContext();
        this.mAccountService = ServiceRouter.getService(AccountService.class);
        this.mWebViewService = ServiceRouter.getService(WebViewProvider.class);
        this.mWebJsManager = new JsEventManager();
        WebView.setWebContentsDebuggingEnabled(WebFeatureSwitches.isWebDebugEnabled());
        Context context = getContext();
        CookieManager.getInstance().setAcceptCookie(WebFeatureSwitches.isCookieEnabled());
        WebSettings settings = getWebSettings();
        WebSettings settings2 = getWebSettings();
        settings2.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings2.setLoadWithOverviewMode(true);
        settings2.setUseWideViewPort(true);
        settings2.setJavaScriptEnabled(true);
        settings2.setAllowUniversalAccessFromFileURLs(false);
        settings2.setAllowFileAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);
        settings.setAppCacheMaxSize(10485760L);
        settings.setAppCachePath(context.getDir("appcache", 0).getPath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);
        // The user agent gets the tracking tag and version name appended and is also stored under
        // sp_webview_user_agent in preferences.
        String userAgent = settings.getUserAgentString() + DefaultTrackHandler.userAgentTag + AppBuildConfig.instance.versionName;
        settings.setUserAgentString(userAgent);
        PreferenceUtils.putString("sp_webview_user_agent", userAgent);
        settings.setLoadsImagesAutomatically(true);
        // Request-method loading runs on the thread pool, so construction does not wait for it.
        ThreadManager.getInstance().executeOnPool(new WeakTask(new RequestMethodLoadTask(), null));
        setDownloadListener(this);
        this.mBackStep = 1;
        // Initial arming so the first page start reaches the host's onPageStarted.
        this.mRedirectProtected = true;
        setDrawingCacheEnabled(true);
        enableJsApiInternal();
        closeLongPressSaveImage();
        super.setWebChromeClient(this.mChromeClient);
        super.setWebViewClient(this.mWebViewClient);
    }

    /** Registers a JS-bridge object of this page under the name that the page calls. */
    public void addJsObject(String name, Object jsObject) {
        this.mPluginHost.putPlugin(name, jsObject);
    }

    /** Pages of this app get no save-image menu on a long press. */
    public void closeLongPressSaveImage() {
        setOnLongClickListener(null);
    }

    /**
     * Shared load steps, also used by postUrl and the header overload: normalize, show loading,
     * load, then reset per-page state.
     */
    private void loadUrlInternal(String str) {
        String e = com.taobao.analysis.flow.FlowUtils.normalizeUrl(str);
        notifyBeforeLoadUrl(e);
        super.loadUrl(e);
        resetAllStateInternal(e);
    }

    /**
     * Clears per-page state: touch flag, back step to 1, progress log guard, pending share handler
     * messages with the share-done flag, and the host's share icon.
     */
    private void resetAllState() {
        this.mTouchByUser = false;
        this.mBackStep = 1;
        this.mCallProgressCallback = true;
        ShareWebHelper shareWebHelper = this.mShareWebHelper;
        if (shareWebHelper != null) {
            ShareHelper shareHelper = (ShareHelper) shareWebHelper;
            shareHelper.shareDone = false;
            Handler handler = shareHelper.shareHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            shareHelper.shareHandler = null;
        }
        WebViewClientCallback webViewClientCallback = this.mIWebViewClient;
        if (webViewClientCallback != null) {
            webViewClientCallback.clearShareIcon();
        }
    }

    private void resetAllStateInternal(String str) {
        // javascript: loads run script in the current page, so its state is kept.
        if (!TextUtils.isEmpty(str) && str.startsWith("javascript:")) {
            return;
        }
        resetAllState();
    }

    /**
     * With mBackStep of 1 or more the view navigates itself; below 1 the page decides, through a
     * quanotoGoback event posted to the view's message queue.
     */
    public void back(boolean z) {
        if (this.mBackStep >= 1) {
            realBack(z);
            return;
        }
        WebEventBridge webEventBridge = this.mJsApi;
        HybridWebView quanotoWebView = webEventBridge.webView;
        if (quanotoWebView != null) {
            quanotoWebView.getContentView().post(new FireEventTask(webEventBridge, "quanotoGoback", "{}"));
        }
    }

    private Invoker checkIfNeedRefresh(String str, GaiaRouter gaiaRouter, GaiaResponse gaiaResponse) {
        for (String str2 : getContext().getResources().getStringArray(R.array.web_refresh_url_white_list)) {
            String str3 = null;
            if (str != null) {
                Uri parse = Uri.parse(str);
                if (parse != null) {
                    str3 = parse.getPath();
                }
            }
            if (str2.equals(str3)) {
                RealInvoker realInvoker = new RealInvoker(gaiaRouter, 1001, this);
                if (gaiaResponse != null) {
                    realInvoker.responses.add(gaiaResponse);
                }
                return realInvoker;
            }
        }
        Objects.requireNonNull(gaiaRouter);
        RealInvoker realInvoker2 = new RealInvoker(gaiaRouter, null);
        if (gaiaResponse != null) {
            realInvoker2.responses.add(gaiaResponse);
        }
        return realInvoker2;
    }

    @Override
    public void destroy() {
        // Releases the context, unregisters the share receiver and detaches the bridge; a failure
        // in these steps is logged, so cache clearing and super.destroy still run.
        try {
            WebContextCleaner.release(this.mContext);
            ShareWebHelper shareWebHelper = this.mShareWebHelper;
            if (shareWebHelper != null) {
                ShareHelper shareHelper = (ShareHelper) shareWebHelper;
                BroadcastReceiver broadcastReceiver = shareHelper.shareResultReceiver;
                if (broadcastReceiver != null) {
                    shareHelper.context.unregisterReceiver(broadcastReceiver);
                }
                shareHelper.shareResultCallback = null;
            }
            if (this.mJsApi != null) {
                this.mJsApi.webView = null;
                this.mJsApi = null;
            }
        } catch (Throwable th) {
            ErrorLogger.logException(th);
        }
        clearCache(false);
        removeAllViews();
        super.destroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Action 0 (down) marks user interaction for shouldOverrideUrlLoading and action 1 (up)
        // sets mIsBlankPageRedirect; the event is always passed on.
        int action = motionEvent.getAction();
        if (action == 0) {
            this.mTouchByUser = true;
        } else if (action == 1) {
            this.mIsBlankPageRedirect = true;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public QuanotoWebview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public boolean isTouchByUser() {
        return this.mTouchByUser;
    }

    public void loadJs(String str) {
        evaluateJavascript(str, null);
    }

    public void notifyBeforeLoadUrl(String str) {
        String str2 = str;
        // The host shows loading for every load that is not javascript:, including empty or null
        // URLs.
        if (!(!TextUtils.isEmpty(str) && str2.startsWith("javascript:"))) {
            if (this.mIWebViewClient != null) {
                getUrl();
                this.mIWebViewClient.showLoading();
            }
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request 100 on success loads the login_trigger extra if present, else the current URL,
        // both through loadUrl so parameters and login cookies are rebuilt; 1001 reloads on
        // success; any other code goes to the JS observers.
        if (i != 100) {
            if (i != 1001) {
                this.mWebJsManager.dispatchActivityResult(i, i2, intent);
            } else {
                if (resultOk(i2, intent)) {
                    reload();
                }
            }
        } else if (resultOk(i2, intent)) {
            String stringExtra = intent.getStringExtra("login_trigger");
            if (StringUtils.isNotBlank(stringExtra)) {
                loadUrl(WebViewUtils.keepCustomQueryParams(stringExtra));
            } else {
                loadUrl(WebViewUtils.keepCustomQueryParams(getUrl()));
            }
        }
    }

    @Override
    public void onCheckMethodResult(boolean z, int i, String str) {
        // Only the share method is handled: if the page supports it and the bridge is attached,
        // the page gets the event; otherwise, including a detached bridge, the native share dialog
        // opens with code i.
        if (TextUtils.equals(DefaultTrackHandler.shareMethodName, str)) {
            if (z) {
                WebEventBridge webEventBridge = this.mJsApi;
                if (webEventBridge != null) {
                    HybridWebView quanotoWebView = webEventBridge.webView;
                    if (quanotoWebView != null) {
                        quanotoWebView.getContentView().post(new FireEventTask(webEventBridge, str, "{}"));
                    }
                    return;
                }
            }
            ShareWebHelper shareWebHelper = this.mShareWebHelper;
            if (shareWebHelper != null) {
                ((ShareHelper) shareWebHelper).showShareDialog(null, i, this);
            }
        }
    }

    @Override
    public void onCallback(Context context, int i, JSONObject jSONObject) {
    }

    @Override
    public void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        try {
            // Downloads go to whichever app opens the URL via ACTION_VIEW; MIME type and size are
            // ignored, and failures such as no handler are logged.
            this.mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onOverScrolled(int i, int i2, boolean z, boolean z2) {
        super.onOverScrolled(i, i2, z, z2);
        HybridWebView.RefreshStateListener refreshStateListener = this.refreshStateListener;
        if (refreshStateListener != null) {
            // Refresh is allowed only when the vertical over-scroll is clamped at or above the top
            // (scrollY at most 0); any other over-scroll turns it off.
            refreshStateListener.setRefreshing(z2 && i2 <= 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        String url = getUrl();
        // Counts bytes received by the whole app UID since the baseline stored in onResume, and
        // warns above the fixed threshold.
        long uidRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid()) - CommonUtils.lastTime;
        if (uidRxBytes > 3145728) {
            DebugLog.logWarning("url = " + url + " traffic stats is large, traffic=" + uidRxBytes + " success = false");
        }
    }

    @Override
    public void onResult(String str) {
        loadJs(str);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The baseline lives in a shared static, so all instances share one baseline.
        CommonUtils.lastTime = TrafficStats.getUidRxBytes(android.os.Process.myUid());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Refresh is suspended while a finger is down and restored on up (1) or cancel (3).
        if (this.refreshStateListener != null) {
            int action = motionEvent.getAction();
            if (action != 0) {
                if (action == 1 || action == 3) {
                    this.refreshStateListener.setRefreshing(this.oldRefreshState);
                }
            } else {
                this.oldRefreshState = this.refreshStateListener.isRefreshing();
                this.refreshStateListener.setRefreshing(false);
            }
        }
        // On move (2), once either delta passes touch slop, mostly horizontal drags keep the
        // parent from intercepting and vertical ones release it; for example slop 8, dx 12, dy 3
        // keeps the event here. Any action other than down or move releases the parent.
        if (this.mInterceptXScrollEvent && getParent() != null) {
            int action2 = motionEvent.getAction();
            if (action2 == 0) {
                getParent().requestDisallowInterceptTouchEvent(true);
                this.lastScrollX = motionEvent.getX();
                this.lastScrollY = motionEvent.getY();
            } else if (action2 != 2) {
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                int scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                float abs = Math.abs(motionEvent.getX() - this.lastScrollX);
                float abs2 = Math.abs(motionEvent.getY() - this.lastScrollY);
                float f = scaledTouchSlop;
                if (abs > f || abs2 > f) {
                    if (abs > abs2) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // The last position updates on every move, so direction is judged per move step,
                // not from the down point.
                this.lastScrollX = motionEvent.getX();
                this.lastScrollY = motionEvent.getY();
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        // Visibility 8 (GONE) pauses and 0 (VISIBLE) resumes; 4 (INVISIBLE) changes nothing.
        if (i == 8) {
            onPause();
        } else if (i == 0) {
            onResume();
        }
    }

    @Override
    public final void postUrl(String str, byte[] bArr) {
        // Same steps as loadUrlInternal, with a POST body.
        String e = com.taobao.analysis.flow.FlowUtils.normalizeUrl(str);
        notifyBeforeLoadUrl(e);
        super.postUrl(e, bArr);
        resetAllStateInternal(e);
    }

    @Override
    public void realBack() {
        back(false);
    }

    /**
     * Rebuilds the params on each call, so network type, screen width and device token are
     * current; refer is included only if set since the last call.
     */
    public void refreshParamInfo() {
        String str = this.mReferString;
        HashMap<String, String> hashMap = new HashMap<>();
        AppBuildConfig appBuildConfig = AppBuildConfig.instance;
        hashMap.put("version", String.valueOf(appBuildConfig.versionCode));
        hashMap.put("platform", "1");
        hashMap.put("apiVersion", "207");
        hashMap.put("appChannel", appBuildConfig.appChannel);
        String deviceId = DeviceIdProvider.getDeviceId();
        hashMap.put("deviceUdID", deviceId);
        hashMap.put("network", NetworkUtils.getNetworkType());
        hashMap.put("width", String.valueOf(ScreenUtils.getScreenWidth()));
        hashMap.put("imgtype", "webp");
        String str2 = appBuildConfig.versionName;
        if (StringUtils.isNotBlank(str2)) {
            hashMap.put("appVersion", str2.trim());
        }
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("refer", str);
        }
        hashMap.put("deviceUdidToken", ServiceManager.getService(WebViewService.class).getDeviceToken());
        this.mParams = hashMap;
        this.mReferString = null;
    }

    @Override
    public void reload() {
        super.reload();
        // Resets per-page state as a new load does, keyed on the current URL.
        resetAllStateInternal(getUrl());
    }

    public void removeJsEvent(String str) {
        JsEventManager jsEventManager = this.mWebJsManager;
        // Removes at most one observer, the one findJsObserver returns for the name.
        JsObserver findJsObserver = jsEventManager.findJsObserver(str);
        if (findJsObserver != null) {
            jsEventManager.observers.remove(findJsObserver);
        }
    }

    @Override
    public void setRefreshStateListener(HybridWebView.RefreshStateListener refreshStateListener) {
        this.refreshStateListener = refreshStateListener;
    }

    @Override
    public void setReferString(String str, String str2) {
        // Refer is URL-encoded as UTF-8 only when the page URL contains the points-page path; if
        // encoding fails the raw value is kept.
        if (StringUtils.isNotBlank(str2) && StringUtils.isNotBlank(str) && str.contains("m/point/my_point.html")) {
            try {
                str2 = URLEncoder.encode(str2, "UTF-8");
            } catch (Exception unused) {
            }
        }
        this.mReferString = str2;
    }

    @Override
    public void setBackStep(int i) {
        this.mBackStep = i;
    }

    @Override
    public void setWebViewClientInterface(WebViewClientInterface clientInterface) {
        // Interfaces that already implement the callback are used as they are, others are wrapped
        // in an adapter, and null detaches the host.
        if (clientInterface == null) {
            this.mIWebViewClient = null;
        } else if (clientInterface instanceof WebViewClientCallback) {
            this.mIWebViewClient = (WebViewClientCallback) clientInterface;
        } else {
            this.mIWebViewClient = new WebViewClientAdapter(clientInterface);
        }
    }

    @Override
    public String getSourceUrl() {
        return WebViewUtils.keepCustomQueryParams(getUrl());
    }

    @Override
    public JsEventManager getWebJsManager() {
        return this.mWebJsManager;
    }

    @Override
    public String getBizTitle() {
        return this.mTitleString;
    }

    @Override
    public String getBizUrl() {
        return getSourceUrl();
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public WebViewClientCallback getIWebViewClient() {
        return this.mIWebViewClient;
    }

    @Override
    public WebEventBridge getJsApi() {
        return this.mJsApi;
    }

    @Override
    public ShareWebHelper getShareWebHelper() {
        return this.mShareWebHelper;
    }

    @Override
    public WebSettings getWebSettings() {
        return getSettings();
    }

    @Override
    public boolean isAlive() {
        return ActivityStack.isActivityAlive(this.mContext);
    }

    @Override
    public void loadUrl(String str) {
        // The whitelist test below runs on the processed URL; logged-in users on whitelisted hosts
        // get account headers, everyone else takes the plain load steps.
        String handleUrlInternal = handleUrlInternal(str);
        if (this.mAccountService.isLoggedIn() && WebViewUtils.isHostInWhiteList(handleUrlInternal)) {
            // When this switch is on, cookies for the host are set: an expiry 600000 ms after now,
            // the account token and the device id, then flushed before loading.
            if (WebFeatureSwitches.isWhitelistCheckDisabled()) {
                try {
                    String host = Uri.parse(handleUrlInternal).getHost();
                    CookieSyncManager.createInstance(AppContextHolder.appContext);
                    long currentTimeMillis = System.currentTimeMillis() + 600000;
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    cookieManager.setCookie(host, String.format("Expires=%s; path=/", Long.valueOf(currentTimeMillis)));
                    cookieManager.setCookie(host, "dist-token=" + ServiceRouter.getService(AccountService.class).getToken() + "; path=/");
                    cookieManager.setCookie(host, "deviceUdID=" + DeviceIdProvider.getDeviceId() + "; path=/");
                    CookieManager.getInstance().flush();
                } catch (Throwable th) {
                    ErrorLogger.logException(th);
                }
            }
            HashMap<String, String> hashMap = new HashMap<>();
            ServiceRouter.getService(AccountService.class).transformParams(hashMap);
            if (PreferenceUtils.getBoolean("switch_web_view_console", false)) {
                hashMap.put("yp-debug", "true");
            }
            // The header overload runs the same normalize, loading and reset steps.
            loadUrl(handleUrlInternal, hashMap);
            return;
        }
        loadUrlInternal(handleUrlInternal);
    }

    @Override
    public void registerJsEvent(JsObserver jsObserver) {
        this.mWebJsManager.addObserver(jsObserver);
    }

    @Override
    public final void loadData(String str, String str2, String str3) {
        super.loadData(str, str2, str3);
        // State reset is keyed on getUrl(), read after the load call starts.
        resetAllStateInternal(getUrl());
    }

    @Override
    public final void loadDataWithBaseURL(String str, String str2, String str3, String str4, String str5) {
        super.loadDataWithBaseURL(str, str2, str3, str4, str5);
        resetAllStateInternal(getUrl());
    }

    @Override
    public final void loadUrl(String str, Map<String, String> map) {
        String e = com.taobao.analysis.flow.FlowUtils.normalizeUrl(str);
        notifyBeforeLoadUrl(e);
        super.loadUrl(e, map);
        resetAllStateInternal(e);
    }

    public void realBack(boolean z) {
        // mContext must be an Activity for the keyboard cast. Example: mBackStep 2 goes back two
        // entries when history allows; with fewer entries the host closes the page with z instead.
        if (this.mBackStep >= 1) {
            resetAllState();
            int i = -this.mBackStep;
            KeyboardUtils.hideKeyboard((Activity) this.mContext);
            if (canGoBackOrForward(i)) {
                goBackOrForward(i);
            } else {
                WebViewClientCallback webViewClientCallback = this.mIWebViewClient;
                if (webViewClientCallback != null) {
                    webViewClientCallback.closeWeb(z);
                }
            }
        }
    }

    public boolean resultOk(int i, Intent intent) {
        // Only the result code is checked, against -1 (RESULT_OK); the intent is not examined.
        return i == -1;
    }

    public QuanotoWebview(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    @Override
    public WebBackForwardList copyQuanotoBackForwardList() {
        return null;
    }
}
