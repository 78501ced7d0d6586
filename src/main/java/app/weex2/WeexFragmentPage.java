/*
 * Runs the same two-mode page logic as the activity-hosted page, but for a WeexFragment. The mode,
 * bundle id and URLs come from the fragment arguments, and views such as the container and loading
 * view are read from the fragment. onCreate must run before loadBundle, which in bundle mode uses
 * the loader created there, and templates go to the shared WeexRenderer. On instance-creation
 * errors in URL mode, it rebuilds the fragment's WXSDKInstance itself and reloads the engine, at
 * most twice, before giving up. Unlike the activity version, its finishWithErrorPage opens
 * bundleUrl without finishing the host activity, and it never fetches a URL mapping.
 */
package app.weex2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.weex.WeexBundleManager;
import com.quanoto.modules.weex.WeexFragment;
import com.allania.star.config.yiupin.db.table.WxBundle;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXErrorCode;

import app.util.PreferenceUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.check.CommonUtils;

import app.debug.WeexDebugItem;

import com.quanoto.core.center.router.Router;

import app.weex.BundleDownloadCallback;
import app.weex.WeexBundleCache;
import app.weex.WeexBundleHelper;

import app.weex4.UpdateListener;
import app.weex4.WeexBundleLoader;
import app.weex4.WeexRegistry;

public final class WeexFragmentPage implements WeexPage {
    public String bundleUrl;
    public final WeexFragment fragment;
    /**
     * True when the arguments had no bundle id; it gates the rebuild-and-reload path in
     * onRenderError.
     */
    public boolean usingJsUrl;
    public WxBundle bundle = null;
    public WeexBundleLoader bundleLoader = null;
    public boolean isBundleMode = true;
    public String weexJsUrl = null;
    /**
     * Kept in step with fragment.wxInstance whenever onRenderError rebuilds it.
     */
    public WXSDKInstance instance = null;
    public int reloadCount = 0;
    public WeexRenderer renderer = null;
    public boolean fromCache = false;

    public WeexFragmentPage(WeexFragment weexFragment, WXSDKInstance sdkInstance, WeexRenderer weexRenderer) {
        this.fragment = weexFragment;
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
        View view;
        // The container view is held by the fragment; a missing or detached view is left alone.
        if (this.fragment == null || !this.fragment.isAlive() || (view = this.fragment.weexContainer) == null || view.getParent() == null) {
            return;
        }
        view.setVisibility(0);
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
        // Only two codes count as instance-creation failures here, against three in the activity
        // page. All other codes reach the JS execution check.
        if (!WXErrorCode.WX_RENDER_ERR_JS_CREATE_INSTANCE.getErrorCode().equals(errorCode) && !WXErrorCode.WX_RENDER_ERR_JS_CREATE_INSTANCE_CONTEXT.getErrorCode().equals(errorCode)) {
            if (this.bundle != null && WeexRegistry.isMainPayPage(this.bundle.getBundleId()) && WXErrorCode.WX_ERR_JS_EXECUTE.getErrorCode().equals(errorCode)) {
                PreferenceUtils.putBoolean("IS_WEEX_JS_NO_EXCEPTION", false);
            }
        } else if (this.usingJsUrl) {
            if (StringUtils.isNotBlank(this.weexJsUrl)) {
                // Give up after two reload attempts
                if (this.reloadCount >= 2 || !this.fragment.isAlive()) {
                    WeexBundleHelper.removeCachedBundle(this.weexJsUrl);
                    finishWithErrorPage();
                    // A detached fragment has no activity; clearBundleCache then sees null and
                    // returns at once.
                    clearBundleCache(this.fragment.getActivity());
                    return;
                }
                // The old instance is destroyed, and a new one registers the fragment as its
                // render listener. This page and the fragment's messageHelper are both pointed at
                // the new instance before the engine reloads.
                WeexFragment weexFragment = this.fragment;
                if (weexFragment.wxInstance != null) {
                    weexFragment.wxInstance.destroy();
                }
                weexFragment.wxInstance = new WXSDKInstance(weexFragment.getActivity());
                weexFragment.wxInstance.registerRenderListener(weexFragment);
                this.instance = weexFragment.wxInstance;
                weexFragment.messageHelper.weexInstance = weexFragment.wxInstance;
                WXSDKEngine.reload();
                // reloadCount goes from 0 to 1 and then from 1 to 2 over two failures; a third
                // failure finds 2 and gives up above.
                this.reloadCount++;
                clearBundleCache(this.fragment.getActivity());
            }
        } else if (!this.fragment.getArguments().getBoolean("errorFinish", false) || this.bundle == null) {
        } else {
            // Reached only when the errorFinish argument is true and a bundle exists; otherwise
            // the error is dropped.
            if (WeexRegistry.isMainPayPage(this.bundle.getBundleId())) {
                PreferenceUtils.putBoolean("IS_WEEX_SDK_INIT_SUCCESS", false);
            }
            Intent intent = new Intent();
            intent.putExtra("errorCode", errorCode);
            intent.putExtra("errorMsg", errorMessage);
            // The result is set and the activity finished only when the fragment still has an
            // activity. RESULT_OK carries the error extras.
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    @Override // app.weex2.WeexPage
    public final void loadBundle() {
        boolean useCache = true;
        if (this.isBundleMode) {
            this.bundleLoader.loadBundle(this.bundle, new UpdateListener() {
                @Override // app.weex4.UpdateListener
                public final void onEntryUpdated(String template, long version, boolean isFromCache) {
                    // An empty template renders nothing and, unlike the activity page, shows no
                    // no-network view. The version is still stored.
                    if (!StringUtils.isEmpty(template)) {
                        WeexFragmentPage.this.fromCache = isFromCache;
                        if (WeexFragmentPage.this.renderer != null) {
                            WeexFragmentPage.this.renderer.render(WeexFragmentPage.this.bundle.getBundleId(), template, null, null, true);
                        }
                    }
                    WeexFragmentPage.this.bundle.setBundleVersion(version);
                    if (WeexFragmentPage.this.fragment.getActivity() instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) WeexFragmentPage.this.fragment.getActivity();
                    }
                }
            });
            return;
        }
        // In debug mode bundleUrl doubles as the template URL, and the cache is bypassed.
        if (WeexDebugItem.isWeexDebugEnabled()) {
            if (StringUtils.isBlank(this.weexJsUrl)) {
                this.weexJsUrl = this.bundleUrl;
            }
            useCache = false;
        }
        // Both URLs must be non-blank, or nothing is loaded.
        if (!StringUtils.isNotBlank(this.bundleUrl) || !StringUtils.isNotBlank(this.weexJsUrl)) {
            return;
        }
        final String jsUrl = this.weexJsUrl;
        final String cachedBundle = WeexBundleCache.getInstance().readCachedBundle(jsUrl);
        if (StringUtils.isNotBlank(cachedBundle) && useCache) {
            // A cached template renders at once on the calling thread instead of being posted as
            // in the activity page.
            this.renderer.render(this.bundleUrl, cachedBundle, null, null, false);
            if (this.fragment.getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) this.fragment.getActivity();
            }
        } else {
            WeexBundleCache.getInstance().downloadBundle(jsUrl, new BundleDownloadCallback() {
                @Override // app.weex.BundleDownloadCallback
                public final void onSuccess(final String template) {
                    // A missing renderer or a blank download routes to bundleUrl; this branch runs
                    // only outside bundle mode.
                    if (WeexFragmentPage.this.renderer == null || !StringUtils.isNotBlank(template)) {
                        WeexFragmentPage.this.finishWithErrorPage();
                        WeexFragmentPage.clearBundleCache(WeexFragmentPage.this.fragment.getActivity());
                        return;
                    }
                    WeexFragmentPage.this.renderer.render(WeexFragmentPage.this.bundleUrl, template, null, null, false);
                    if (WeexFragmentPage.this.fragment.getActivity() instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) WeexFragmentPage.this.fragment.getActivity();
                    }
                }

                @Override // app.weex.BundleDownloadCallback
                public final void onFailed() {
                    WeexFragmentPage.clearBundleCache(WeexFragmentPage.this.fragment.getActivity());
                    // The no-network view belongs to the fragment.
                    WeexFragmentPage.this.fragment.loadingView.noNetworkShow();
                }
            }, useCache);
        }
    }

    /**
     * Bundle-mode pages do nothing. URL-mode pages open bundleUrl through the router, and the host
     * activity stays open.
     */
    public final void finishWithErrorPage() {
        if (this.isBundleMode) {
            return;
        }
        Router.with(this.fragment.getActivity()).url(this.bundleUrl).start();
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
        // True only in bundle mode, when the loader said the template came from cache.
        return this.fromCache && this.isBundleMode;
    }

    @Override // app.weex2.WeexPage
    public final void onCreate() {
        String devBaseUrl;
        String bundleId = this.fragment.getArguments().getString("bundleId");
        this.bundleUrl = this.fragment.getArguments().getString("bundleUrl");
        // No bundle id means URL mode. A blank bundleUrl shows a toast and returns before any
        // bundle or instance is set up.
        if (TextUtils.isEmpty(bundleId)) {
            this.weexJsUrl = this.fragment.getArguments().getString("weexJsUrl");
            this.usingJsUrl = true;
            if (StringUtils.isBlank(this.bundleUrl)) {
                ToastUtils.showToast("Bundle id is null, please have a check.", 0);
                return;
            }
            this.isBundleMode = false;
        } else {
            this.isBundleMode = true;
            // With Weex debugging on, the bundle is redirected to the dev base path plus the
            // assets dir minus its first 10 characters, or else to a supplied bundleUrl, and the
            // page switches to URL mode.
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
        // Bundle mode creates the bundle and a loader bound to the host activity; URL mode
        // prepares the SDK instance.
        if (this.isBundleMode) {
            this.bundle = WeexBundleManager.INSTANCE.createBundle(bundleId);
            this.bundleLoader = new WeexBundleLoader(this.fragment.getActivity());
            CommonUtils.finishDuplicateWeexActivities();
        } else {
            this.instance.setTrackComponent(true);
            this.instance.onActivityCreate();
        }
        if (StringUtils.isNotBlank(this.weexJsUrl) && (this.fragment.getActivity() instanceof BaseActivity)) {
            BaseActivity activity = (BaseActivity) this.fragment.getActivity();
        }
    }

    @Override // app.weex2.WeexPage
    public final void onDestroy() {
    }
}
