/*
 * Renders a Weex page for a WeexActivity in one of two modes, chosen in onCreate from the intent
 * extras. Bundle mode (a bundle id is given) resolves a local bundle file through
 * WeexVersionManager. URL mode (only a page URL is given, or debug mode redirects a bundle)
 * fetches JavaScript through WeexJsFileManager. Both modes hand the result to the injected
 * IWeexRenderCore. onCreate must run before renderPage, because it sets the mode flags, the
 * loading view and, in bundle mode, the bundle and version manager. Render errors go to
 * onRenderException, which may reload, fall back to a web view, or finish the activity with an
 * error result.
 */
package com.quanoto.modules.weex.render;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.zalmefen.yiupin.R;
import app.util.AppHelper;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.center.router.RouterRequestBuilder;
import com.quanoto.core.thread.ThreadCore;
import com.quanoto.modules.brick.component.BaseActivity;
import app.debug.WeexDebugItem;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.quanoto.modules.weex.LoadBundleCallBack;
import com.quanoto.modules.weex.WeexActivity;
import com.quanoto.modules.weex.WeexBundleManager;
import com.quanoto.modules.weex.WeexVersionManager;
import com.quanoto.modules.weex.manager.OnLoadWeexDataListener;
import com.quanoto.modules.weex.manager.OnLoaderWeexMapListener;
import com.quanoto.modules.weex.manager.WeexJsFileManager;
import com.bradelor.title.TitleLayout;
import com.allania.star.config.yiupin.db.table.WxBundle;
import com.allania.star.config.yiupin.db.table.WxUrlMapItem;
import com.allania.star.sdk.webview.router.WebRouterInternal;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXErrorCode;

public class WeexReleaseRender implements IQuanotoWeexRender {
    public static void techLogForWeexDegrade(Context context) {
        if (!(context instanceof BaseActivity)) {
            return;
        }
        if (WeexDebugItem.isWeexDebugEnabled()) {
            return;
        }
    }

    public WeexActivity mContext;
    public boolean mErrorFinish;
    public IWeexRenderCore mIWeexRenderCore;
    public boolean mIsH5Weex;
    /**
     * True means bundle mode and false means URL mode. onCreate overwrites this default before any
     * render.
     */
    public boolean mIsUseBundleModel = true;
    public boolean mIsUsingAssetFile;
    public LoadingView mLoadingView;
    /**
     * With 2 allowed reloads, the first two create-instance errors on an H5 page call reloadPager
     * and raise retryLoadIndex to 1 and then 2. The third error fails 2 < 2, so it clears the
     * cached JS and falls back.
     */
    public int MAX_RETRY_LOADS = 2;
    public int retryLoadIndex = 0;
    public WeexVersionManager mWeexVersionManager;
    public WxBundle mWeexBundle;
    public WXSDKInstance mWXSDKInstance;
    /**
     * Page URL from the "bundleUrl" extra, which debug mode may rebuild. URL mode uses it as the
     * render key and as the web-view fallback target.
     */
    public String mWeexUrl;
    /**
     * URL of the JavaScript that is actually fetched. It comes from the "weexJsUrl" extra, may be
     * replaced by a URL-map bundle path, and in debug mode defaults to mWeexUrl.
     */
    public String mWeexJsBundleUrl;

    /**
     * Only stores its arguments; no view or mode is set up until onCreate.
     */
    public WeexReleaseRender(WeexActivity weexActivity, final WXSDKInstance wxSDKInstance, IWeexRenderCore core) {
        this.mContext = weexActivity;
        this.mWXSDKInstance = wxSDKInstance;
        this.mIWeexRenderCore = core;
    }

    public String getWeexBundleId() {
        return this.mWeexBundle != null ? this.mWeexBundle.getBundleId() : null;
    }

    /**
     * Returns null in bundle mode, so a URL is reported only when rendering by URL.
     */
    public String getWeexBundleUrl() {
        return this.mIsUseBundleModel ? null : this.mWeexUrl;
    }

    public boolean isH5Weex() {
        return this.mIsH5Weex;
    }

    /**
     * The asset flag comes from loadBundleSuccess and counts only in bundle mode.
     */
    public boolean isUsingAssetFile() {
        return this.mIsUsingAssetFile && this.mIsUseBundleModel;
    }

    /**
     * Inflates the layout, reads the intent extras to pick the mode, wires the loading view, then
     * prepares either the bundle and version manager or the URL-mode instance and URL map.
     */
    public void onCreate() {
        this.mContext.setContentView(R.layout.an);
        this.mContext.mTitleLayout = (TitleLayout) this.mContext.findViewById(R.id.oi);
        String intentBundleId = this.mContext.getIntent().getStringExtra("bundleId");
        this.mWeexUrl = this.mContext.getIntent().getStringExtra("bundleUrl");
        // No bundle id marks an H5 Weex page, which needs a bundleUrl. Without one the activity
        // shows a toast and finishes, returning before the loading view is wired.
        if (TextUtils.isEmpty(intentBundleId)) {
            this.mWeexJsBundleUrl = this.mContext.getIntent().getStringExtra("weexJsUrl");
            this.mIsH5Weex = true;
            if (StringUtils.isBlank(this.mWeexUrl)) {
                ToastUtils.show("Bundle id is null, please have a check.", 0);
                this.mContext.finish();
                return;
            }
            // URL mode turns off the immersive title on both the activity and the title config.
            this.mIsUseBundleModel = false;
            this.mContext.setImmersiveTitle(false);
            if (this.mContext.mTitleLayout != null) {
                this.mContext.mTitleLayout.getTitleConfig().isImmersive = false;
            }
        } else {
            this.mIsUseBundleModel = true;
            // In debug mode, a bundle with an assets dir is switched to URL mode. Its URL becomes
            // the debug dev path, or the built-in default path, plus the assets dir minus its
            // first ten characters. Failing that, an existing bundleUrl extra still forces URL
            // mode.
            if (WeexDebugItem.isWeexDebugEnabled()) {
                if (!TextUtils.isEmpty(intentBundleId)) {
                    WxBundle bundle = WeexBundleManager.INSTANCE.getAssetsBundle(intentBundleId);
                    if(bundle != null && !TextUtils.isEmpty(bundle.getFileAssetsDir())) {
                        this.mWeexUrl = (StringUtils.isNotBlank(WeexDebugItem.devIpPath) ? WeexDebugItem.devIpPath : "http://localhost:8082/dist/weex/modules/") + bundle.getFileAssetsDir().substring(10);
                        this.mIsUseBundleModel = false;
                    } else if (!StringUtils.isEmpty(this.mWeexUrl)) {
                        this.mIsUseBundleModel = false;
                    }
                }
            }
        }
        this.mLoadingView = (LoadingView) this.mContext.findViewById(R.id.vn);
        // Native bundle pages hide this view, and resetDefaultViewShow can show it again.
        if (!this.mIsH5Weex) {
            this.mContext.findViewById(R.id.afy).setVisibility(View.INVISIBLE);
        }

        // The network-error refresh re-runs renderPage in whatever mode is current.
        this.mLoadingView.setOnNetWrongRefreshListener(new LoadingView.OnNetWrongRefreshListener(){
            @Override
            public void onRefresh() {
                renderPage();
            }
        });

        if (!StringUtils.isEmpty(this.mContext.getIntent().getStringExtra("pageTitle"))) {
            this.mContext.mTitleLayout.setTitleText(this.mContext.getIntent().getStringExtra("pageTitle"));
        }

        // renderPage's bundle branch depends on mWeexBundle and mWeexVersionManager being created
        // here.
        if (this.mIsUseBundleModel) {
            this.mWeexBundle = WeexBundleManager.INSTANCE.createBundle(intentBundleId);
            this.mWeexVersionManager = new WeexVersionManager(this.mContext);
            WebCookieManager.managerStartedWeexActivity(2);
        } else {
            this.mWXSDKInstance.setTrackComponent(true);
            this.mWXSDKInstance.onActivityCreate();
            // Fetches the URL map only when the activity requests it and a page URL exists. A
            // failed fetch reveals the default view.
            if (this.mContext.isNeedLoadMap() && !StringUtils.isBlank(this.mWeexUrl)) {
                WebCookieManager.loadWeexMapFromServer(this.mWeexUrl, new OnLoaderWeexMapListener() {
                    @Override
                    public void onFailed(int status, String error, Object obj) {
                        WeexReleaseRender.this.resetDefaultViewShow();
                    }

                    @Override
                    public void onLoadSucceed(final String url) {
                        final WxUrlMapItem item = WebCookieManager.getWeexUrlMapFromCache(WeexReleaseRender.this.mWeexUrl);
                        // The cached map item can replace the JS URL only if its minimum supported
                        // version passes the check.
                        boolean canCheckWxVersion = item != null && WebCookieManager.canUseWeexCheckVersion(item.getMinSuppVer());
                        if (canCheckWxVersion) {
                            String oldUrl = WeexReleaseRender.this.mWeexJsBundleUrl;
                            // If the map points to the JS URL already in use, nothing happens,
                            // which avoids a second render of the same script.
                            if (StringUtils.isNotBlank(oldUrl) && oldUrl.equals(item.getBundlePath())) {
                                return;
                            }
                            WeexReleaseRender.this.mWeexJsBundleUrl = item.getBundlePath();
                            // The new JS URL is also written to the intent so that extras read
                            // later carry it.
                            WeexReleaseRender.this.mContext.getIntent().putExtra("weexJsUrl", item.getBundlePath());
                            WeexReleaseRender.this.renderPage();
                            return;
                        }

                        // Without a usable map item, the page opens in a plain web view with no
                        // enter animation and this activity closes.
                        RouterRequestBuilder builder = new WebRouterInternal(WeexReleaseRender.this.mContext).realWebView(WeexReleaseRender.this.mWeexUrl);
                        builder.noEnterAnim();
                        builder.start(null);
                        WeexReleaseRender.this.mContext.finish();
                    }
                });
            }
        }
        if (StringUtils.isNotBlank(this.mWeexJsBundleUrl)) {
        }
    }

    /**
     * Fallback used only in URL mode: open mWeexUrl in a web view and finish. In bundle mode it
     * returns without action.
     */
    public final void onDealWhenFailed() {
        if (mIsUseBundleModel) {
            return;
        }
        new WebRouterInternal(this.mContext).realWebView(this.mWeexUrl).start(null);
        this.mContext.finish();
    }

    /**
     * Handles render errors by code. The three instance-creation codes trigger reload or fallback
     * for H5 pages, or an error result for others when "errorFinish" is set. Other codes only set
     * a flag.
     */
    public void onRenderException(WXSDKInstance instance, String errorCode, String errorMsg) {
        if (!WXErrorCode.WX_RENDER_ERR_JS_CREATE_INSTANCE.getErrorCode().equals(errorCode)
                && !WXErrorCode.WX_RENDER_ERR_JS_CREATE_INSTANCE_CONTEXT.getErrorCode().equals(errorCode)
                && !WXErrorCode.WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED.getErrorCode().equals(errorCode)) {
            // mWeexBundle is set only in bundle mode, so this flag is written only for bundle
            // pages marked for native degrade that hit a JS execution error.
            WxBundle bundle = this.mWeexBundle;
            if (bundle != null && WebCookieManager.isNeedNativeDegrade(bundle.getBundleId()) && WXErrorCode.WX_ERR_JS_EXECUTE.getErrorCode().equals(errorCode)) {
                AppHelper.saveBoolean("IS_WEEX_JS_NO_EXCEPTION", false);
            }
        } else if (this.mIsH5Weex) {
            if (StringUtils.isNotBlank(this.mWeexJsBundleUrl)) {
                if (this.retryLoadIndex < this.MAX_RETRY_LOADS && this.mContext.isAlive()) {
                    this.mContext.reloadPager();
                    this.retryLoadIndex++;
                    WeexReleaseRender.techLogForWeexDegrade(this.mContext);
                } else {
                    // Once retries are used up, or the activity is no longer alive, the cached
                    // code for this JS URL is dropped before falling back.
                    WebCookieManager.clearWeexCodeByJsUrl(this.mWeexJsBundleUrl);
                    this.onDealWhenFailed();
                    WeexReleaseRender.techLogForWeexDegrade(this.mContext);
                }
            }
        } else if (this.mErrorFinish = UrlUtils.getBooleanExtra(this.mContext.getIntent(), "errorFinish", false)) {
            if (this.mWeexBundle != null) {
                if (WebCookieManager.isNeedNativeDegrade(this.mWeexBundle.getBundleId())) {
                    AppHelper.saveBoolean("IS_WEEX_SDK_INIT_SUCCESS", false);
                }
                Intent intent = new Intent();
                intent.putExtra("errorCode", errorCode);
                intent.putExtra("errorMsg", errorMsg);
                // Returns the error code and message to the caller with result code -1
                // (Activity.RESULT_OK), then finishes.
                this.mContext.setResult(-1, intent);
                this.mContext.finish();
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void renderPage() {
        // Bundle mode: the version manager resolves a file path. A non-empty path hides the
        // loading view and renders from the file. An empty path shows the no-network view, whose
        // refresh calls renderPage again. The bundle's version is updated in both cases.
        if (this.mIsUseBundleModel) {
            this.mWeexVersionManager.render(this.mWeexBundle, new LoadBundleCallBack() {
                @Override
                public void loadBundleSuccess(String filePath, long newVersion, boolean isUsingAssetFile) {
                    if (!StringUtils.isEmpty(filePath)) {
                        WeexReleaseRender.this.mIsUsingAssetFile = isUsingAssetFile;
                        WeexReleaseRender.this.mLoadingView.setVisibility(View.GONE);
                        if (mIWeexRenderCore != null) {
                            mIWeexRenderCore.render(mWeexBundle.getBundleId(), filePath, null, null, true);
                        }
                    } else {
                        WeexReleaseRender.this.mLoadingView.noNetworkShow();
                    }
                    WeexReleaseRender.this.mWeexBundle.setBundleVersion(newVersion);
                }
            });
            return;
        }
        // In debug mode the cached bundle is skipped and the js is always reloaded
        boolean useCache = true;
        // A blank JS URL falls back to the page URL in debug mode, so a debug page can load its
        // script straight from mWeexUrl.
        if (WeexDebugItem.isWeexDebugEnabled()) {
            if (StringUtils.isBlank(this.mWeexJsBundleUrl)) {
                this.mWeexJsBundleUrl = this.mWeexUrl;
            }
            useCache = false;
        }
        // Both URLs must be non-blank; otherwise the method returns without rendering or changing
        // the loading view.
        if (!StringUtils.isNotBlank(this.mWeexUrl)) {
            return;
        }
        if (StringUtils.isNotBlank(this.mWeexJsBundleUrl) == false) {
            return;
        }
        String loadJsBundleUrl = this.mWeexJsBundleUrl;
        // A cached script is used only when useCache is true. It is posted to the UI handler with
        // zero delay, so rendering runs on the UI thread after this call returns. If the handler
        // is null, nothing renders.
        String weexData = WeexJsFileManager.getInstance().getCacheBufferString(loadJsBundleUrl);
        if (StringUtils.isNotBlank(weexData)) {
            if (useCache) {
                Handler uiHandler = ThreadCore.getInstance().mUIHandler;
                if (uiHandler != null) {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WeexReleaseRender.this.mIWeexRenderCore.render(WeexReleaseRender.this.mWeexUrl, weexData, null, null, false);
                        }
                    }, 0L);
                }
                return;
            }
        }

        String jsUrl = this.mWeexJsBundleUrl;
        // Network load; useCache is passed through, so debug mode asks for a fresh copy. Failure
        // shows the no-network view with its refresh. Success without data or without a render
        // core falls back to the web view.
        WeexJsFileManager.getInstance().loadWeexPageFromWebByJsUrl(jsUrl, new OnLoadWeexDataListener() {
            @Override
            public void onFail(String jsUrl, int arg2, String arg3) {
                WeexActivity context = WeexReleaseRender.this.mContext;
                String Url = WeexReleaseRender.this.mWeexUrl;
                WeexReleaseRender.techLogForWeexDegrade(WeexReleaseRender.this.mContext);
                WeexReleaseRender.this.mLoadingView.noNetworkShow();
            }

            @Override
            public void onSuccess(String jsUrl, String bufferStr) {
                if (WeexReleaseRender.this.mIWeexRenderCore != null && StringUtils.isNotBlank(bufferStr)) {
                    WeexReleaseRender.this.mIWeexRenderCore.render(WeexReleaseRender.this.mWeexUrl, bufferStr, null, null, false);
                } else {
                    WeexReleaseRender.this.onDealWhenFailed();
                    WeexReleaseRender.techLogForWeexDegrade(WeexReleaseRender.this.mContext);
                }
            }
        }, useCache);
    }

    /**
     * Shows the default view only if the activity is alive and the view exists and is attached to
     * a parent, so a late callback does nothing after teardown.
     */
    public void resetDefaultViewShow() {
        View defaultView;
        if (this.mContext != null && this.mContext.isAlive() && (defaultView = this.mContext.findViewById(R.id.afy)) != null && defaultView.getParent() != null) {
            defaultView.setVisibility(View.VISIBLE);
        }
    }
}
