/*
 * Drives one Weex page hosted in a WeexActivity, in a mode chosen in onCreate from the intent
 * extras. In bundle mode a bundle id is loaded through WeexBundleLoader; in URL mode a JS template
 * is read from WeexBundleCache or downloaded from weexJsUrl. onCreate must run first, because it
 * sets the bundle, the loader, the loading view and the mode flags that loadBundle and the other
 * methods read. Templates go to the shared WeexRenderer. Render errors come back through
 * onRenderError, which reloads, finishes with a result, or opens bundleUrl through the router.
 * WeexPageCallback reaches into the public fields to show the container or switch weexJsUrl after
 * a mapping fetch.
 */
package app.weex2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.weex.WeexActivity;
import com.quanoto.modules.weex.WeexBundleManager;
import com.bradelor.title.TitleLayout;
import com.allania.star.config.yiupin.db.table.WxBundle;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXErrorCode;

import app.util.PreferenceUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.check.CommonUtils;

import app.core.AppSupport;

import app.debug.WeexDebugItem;

import com.quanoto.core.center.router.Router;

import app.task.ThreadManager;

import app.weex.BundleDownloadCallback;
import app.weex.WeexBundleCache;
import app.weex.WeexBundleHelper;

import app.weex4.UpdateListener;
import app.weex4.WeexBundleLoader;
import app.weex4.WeexRegistry;

public final class WeexActivityPage implements WeexPage {
    public WeexActivity activity;
    public String bundleUrl;
    public LoadingView loadingView;
    /**
     * True when the intent had no bundle id. It stays false in debug URL mode, so the reload path
     * in onRenderError applies only to pages opened without a bundle id.
     */
    public boolean usingJsUrl;
    public WxBundle bundle = null;
    public WeexBundleLoader bundleLoader = null;
    /**
     * Starts true; onCreate clears it when the page is driven by bundleUrl instead of a bundle id.
     */
    public boolean isBundleMode = true;
    /**
     * The template URL in URL mode. loadBundle may fill it in debug mode, and WeexPageCallback may
     * fill it from a URL mapping.
     */
    public String weexJsUrl = null;
    public WXSDKInstance instance = null;
    /**
     * Counts the reloads done by onRenderError; it never goes past two.
     */
    public int reloadCount = 0;
    public WeexRenderer renderer = null;
    /**
     * Set from the loader's callback and read by isUsingAssetFile.
     */
    public boolean fromCache = false;

    public WeexActivityPage(WeexActivity weexActivity, WXSDKInstance sdkInstance, WeexRenderer weexRenderer) {
        this.activity = weexActivity;
        this.instance = sdkInstance;
        this.renderer = weexRenderer;
    }

    public static void clearBundleCache(Context context) {
        if (!(context instanceof BaseActivity)) {
            return;
        }
        WeexDebugItem.isWeexDebugEnabled();
    }

    @Override // app.weex2.WeexPage
    public final void showContainer() {
        View findViewById;
        // Does nothing when the activity is gone or the container is missing or detached. onCreate
        // sets the container to INVISIBLE (4), and this sets it back to VISIBLE (0).
        if (this.activity == null || !this.activity.isAlive() || (findViewById = this.activity.findViewById(R.id.weex_container)) == null || findViewById.getParent() == null) {
            return;
        }
        findViewById.setVisibility(0);
    }

    @Override // app.weex2.WeexPage
    public final String getBundleId() {
        if (this.bundle != null) {
            return this.bundle.getBundleId();
        }
        return null;
    }

    @Override // app.weex2.WeexPage
    public final void onRenderError(String errorCode, String errorMessage) {
        // Only instance-creation failures take the reload or finish path. Every other code falls
        // through to the JS execution check at the end.
        if (WXErrorCode.WX_RENDER_ERR_JS_CREATE_INSTANCE.getErrorCode().equals(errorCode) || WXErrorCode.WX_RENDER_ERR_JS_CREATE_INSTANCE_CONTEXT.getErrorCode().equals(errorCode) || WXErrorCode.WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED.getErrorCode().equals(errorCode)) {
            if (this.usingJsUrl) {
                // With no template URL there is nothing to reload, so the error is ignored.
                if (StringUtils.isNotBlank(this.weexJsUrl)) {
                    // Give up after two reload attempts
                    if (this.reloadCount >= 2 || !this.activity.isAlive()) {
                        // This branch is also taken when the activity is no longer alive, even if
                        // reloads remain.
                        WeexBundleHelper.removeCachedBundle(this.weexJsUrl);
                        finishWithErrorPage();
                        clearBundleCache(this.activity);
                        return;
                    }
                    // reloadCount goes from 0 to 1 on the first failure and from 1 to 2 on the
                    // second, so a third failure takes the branch above.
                    this.activity.reloadPager();
                    this.reloadCount++;
                    clearBundleCache(this.activity);
                    return;
                }
                return;
            } else if (!AppSupport.getIntentBoolean(this.activity.getIntent(), "errorFinish", false) || this.bundle == null) {
                return;
            } else {
                if (WeexRegistry.isMainPayPage(this.bundle.getBundleId())) {
                    // For the page WeexRegistry marks as the main pay page, the failure is also
                    // recorded in preferences.
                    PreferenceUtils.putBoolean("IS_WEEX_SDK_INIT_SUCCESS", false);
                }
                Intent intent = new Intent();
                intent.putExtra("errorCode", errorCode);
                intent.putExtra("errorMsg", errorMessage);
                // -1 is Activity.RESULT_OK, so the caller receives an ordinary result that carries
                // the errorCode and errorMsg extras.
                this.activity.setResult(-1, intent);
                this.activity.finish();
                return;
            }
        }
        WxBundle wxBundle = this.bundle;
        // JS execution errors are recorded in a preference flag only for the main pay page; other
        // pages and other codes are ignored.
        if (wxBundle != null && WeexRegistry.isMainPayPage(wxBundle.getBundleId()) && WXErrorCode.WX_ERR_JS_EXECUTE.getErrorCode().equals(errorCode)) {
            PreferenceUtils.putBoolean("IS_WEEX_JS_NO_EXCEPTION", false);
        }
    }

    @Override // app.weex2.WeexPage
    public final void loadBundle() {
        // Debug mode turns off cache use, both for the cache read and for the download below.
        boolean useCache = true;
        if (this.isBundleMode) {
            // Bundle mode relies on bundleLoader, which onCreate creates only in this mode.
            this.bundleLoader.loadBundle(this.bundle, new UpdateListener() {
                @Override // app.weex4.UpdateListener
                public final void onEntryUpdated(String template, long version, boolean isFromCache) {
                    // An empty template shows the no-network view, whose refresh listener (set in
                    // onCreate) calls loadBundle again. The version is stored in both cases.
                    if (!StringUtils.isEmpty(template)) {
                        WeexActivityPage.this.fromCache = isFromCache;
                        // 8 is View.GONE, so the loading view is removed once a template arrives.
                        WeexActivityPage.this.loadingView.setVisibility(8);
                        if (WeexActivityPage.this.renderer != null) {
                            WeexActivityPage.this.renderer.render(WeexActivityPage.this.bundle.getBundleId(), template, null, null, true);
                        }
                    } else {
                        WeexActivityPage.this.loadingView.noNetworkShow();
                    }
                    WeexActivityPage.this.bundle.setBundleVersion(version);
                }
            });
            return;
        }
        // In debug mode bundleUrl doubles as the template URL when none was given.
        if (WeexDebugItem.isWeexDebugEnabled()) {
            if (StringUtils.isBlank(this.weexJsUrl)) {
                this.weexJsUrl = this.bundleUrl;
            }
            useCache = false;
        }
        // Both URLs must be non-blank; otherwise nothing is loaded and the loading view is left as
        // it is.
        if (!StringUtils.isNotBlank(this.bundleUrl) || !StringUtils.isNotBlank(this.weexJsUrl)) {
            return;
        }
        final String jsUrl = this.weexJsUrl;
        // The cache is keyed by weexJsUrl, while rendering is named by bundleUrl.
        final String cachedBundle = WeexBundleCache.getInstance().readCachedBundle(jsUrl);
        if (StringUtils.isNotBlank(cachedBundle) && useCache) {
            // A cached template renders on a task posted to ThreadManager rather than inline.
            ThreadManager.getInstance().post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    WeexActivityPage.this.renderer.render(WeexActivityPage.this.bundleUrl, cachedBundle, null, null, false);
                }
            });
        } else {
            WeexBundleCache.getInstance().downloadBundle(jsUrl, new BundleDownloadCallback() {
                @Override // app.weex.BundleDownloadCallback
                public final void onSuccess(final String template) {
                    // A missing renderer or a blank download ends the page. finishWithErrorPage
                    // acts here, because this branch runs only outside bundle mode.
                    if (WeexActivityPage.this.renderer == null || !StringUtils.isNotBlank(template)) {
                        WeexActivityPage.this.finishWithErrorPage();
                        WeexActivityPage.clearBundleCache(WeexActivityPage.this.activity);
                        return;
                    }
                    WeexActivityPage.this.renderer.render(WeexActivityPage.this.bundleUrl, template, null, null, false);
                }

                @Override // app.weex.BundleDownloadCallback
                public final void onFailed() {
                    WeexActivityPage.clearBundleCache(WeexActivityPage.this.activity);
                    // A failed download shows the no-network view; its refresh calls loadBundle
                    // again.
                    WeexActivityPage.this.loadingView.noNetworkShow();
                }
            }, useCache);
        }
    }

    /**
     * Only URL-mode pages are routed to bundleUrl and finished; bundle-mode pages are left open.
     */
    public final void finishWithErrorPage() {
        if (this.isBundleMode) {
            return;
        }
        Router.with(this.activity).url(this.bundleUrl).start();
        this.activity.finish();
    }

    @Override // app.weex2.WeexPage
    public final String getPageUrl() {
        // Bundle-mode pages report no page URL.
        if (this.isBundleMode) {
            return null;
        }
        return this.bundleUrl;
    }

    @Override // app.weex2.WeexPage
    public final boolean isUsingJsUrl() {
        return this.usingJsUrl;
    }

    @Override // app.weex2.WeexPage
    public final boolean isUsingAssetFile() {
        // True only for bundle-mode pages whose template the loader reported as coming from cache.
        return this.fromCache && this.isBundleMode;
    }

    @Override // app.weex2.WeexPage
    public final void onCreate() {
        String devBaseUrl;
        this.activity.setContentView(R.layout.activity_weex);
        this.activity.mTitleLayout = (TitleLayout) this.activity.findViewById(R.id.header_bar);
        String bundleId = this.activity.getIntent().getStringExtra("bundleId");
        this.bundleUrl = this.activity.getIntent().getStringExtra("bundleUrl");
        // No bundle id selects URL mode, which requires bundleUrl. Without it the activity shows a
        // toast and finishes before any views are wired.
        if (TextUtils.isEmpty(bundleId)) {
            this.weexJsUrl = this.activity.getIntent().getStringExtra("weexJsUrl");
            this.usingJsUrl = true;
            if (StringUtils.isBlank(this.bundleUrl)) {
                ToastUtils.showToast("Bundle id is null, please have a check.", 0);
                this.activity.finish();
                return;
            }
            this.isBundleMode = false;
            // URL-mode pages turn off the immersive title on both the activity and its title
            // layout.
            this.activity.setImmersiveTitle(false);
            if (this.activity.mTitleLayout != null) {
                this.activity.mTitleLayout.getTitleConfig().isImmersive = false;
            }
        } else {
            this.isBundleMode = true;
            // With Weex debugging on, a bundle id can be redirected: the assets dir, minus its
            // first 10 characters, is appended to the dev base path. Failing that, a supplied
            // bundleUrl is used, and either way the page switches to URL mode.
            if (WeexDebugItem.isWeexDebugEnabled() && !TextUtils.isEmpty(bundleId)) {
                WxBundle assetsBundle = WeexBundleManager.INSTANCE.getAssetsBundle(bundleId);
                if (assetsBundle != null && !TextUtils.isEmpty(assetsBundle.getFileAssetsDir())) {
                    StringBuilder sb = new StringBuilder();
                    if (StringUtils.isNotBlank(WeexDebugItem.devIpPath)) {
                        devBaseUrl = WeexDebugItem.devIpPath;
                    } else {
                        devBaseUrl = "http://localhost:8082/dist/weex/modules/";
                    }
                    sb.append(devBaseUrl);
                    sb.append(assetsBundle.getFileAssetsDir().substring(10));
                    this.bundleUrl = sb.toString();
                    this.isBundleMode = false;
                } else if (!StringUtils.isEmpty(this.bundleUrl)) {
                    this.isBundleMode = false;
                }
            }
        }
        this.loadingView = (LoadingView) this.activity.findViewById(R.id.loading_view);
        // Pages not opened by a JS URL keep the container invisible until showContainer runs.
        if (!this.usingJsUrl) {
            this.activity.findViewById(R.id.weex_container).setVisibility(4);
        }
        this.loadingView.setOnNetWrongRefreshListener(new LoadingView.OnNetWrongRefreshListener() {
            @Override // com.quanoto.modules.net.LoadingView.OnNetWrongRefreshListener
            public final void onRefresh() {
                WeexActivityPage.this.loadBundle();
            }
        });
        if (!StringUtils.isEmpty(this.activity.getIntent().getStringExtra("pageTitle"))) {
            this.activity.mTitleLayout.setTitleText(this.activity.getIntent().getStringExtra("pageTitle"));
        }
        // Bundle mode creates the bundle and its loader and calls
        // CommonUtils.finishDuplicateWeexActivities. URL mode prepares the SDK instance instead.
        if (this.isBundleMode) {
            this.bundle = WeexBundleManager.INSTANCE.createBundle(bundleId);
            this.bundleLoader = new WeexBundleLoader(this.activity);
            CommonUtils.finishDuplicateWeexActivities();
        } else {
            this.instance.setTrackComponent(true);
            this.instance.onActivityCreate();
            // The mapping is fetched only when the activity asks for it and bundleUrl is
            // non-blank; the result arrives in WeexPageCallback.
            if (this.activity.isNeedLoadMap() && !StringUtils.isBlank(this.bundleUrl)) {
                WeexBundleHelper.fetchBundleMapping(this.bundleUrl, new WeexPageCallback(this));
            }
        }
        StringUtils.isNotBlank(this.weexJsUrl);
    }

    @Override // app.weex2.WeexPage
    public final void onDestroy() {
    }
}
