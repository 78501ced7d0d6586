/*
 * Renders a Weex page inside a WeexFragment in one of two modes, picked by onCreate from the
 * fragment arguments: bundle mode, which uses a versioned WxBundle, and URL mode, which loads JS
 * source from a link. onCreate must run before renderPage, because it sets mIsUseBundleModel,
 * mWeexUrl and mWeexJsBundleUrl, and in bundle mode it creates mWeexBundle and
 * mWeexVersionManager. renderPage gets either a bundle path from the version manager or JS source
 * from the cache or the network, and hands it to the shared render core. onRenderException retries
 * JS instance-creation errors for H5 pages, then falls back to a web view; for bundle pages it can
 * finish the activity with the error.
 */
package com.quanoto.modules.weex.render;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.AppHelper;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.brick.component.BaseActivity;
import app.debug.WeexDebugItem;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.quanoto.modules.weex.LoadBundleCallBack;
import com.quanoto.modules.weex.WeexBundleManager;
import com.quanoto.modules.weex.WeexFragment;
import com.quanoto.modules.weex.WeexVersionManager;
import com.quanoto.modules.weex.manager.OnLoadWeexDataListener;
import com.quanoto.modules.weex.manager.WeexJsFileManager;
import com.allania.star.config.yiupin.db.table.WxBundle;
import com.allania.star.sdk.webview.router.WebRouterInternal;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXErrorCode;

public class WeexReleaseRenderForFragment implements IQuanotoWeexRender {
    /**
     * Receives the final bundle path or JS source; it is null-checked in the bundle callback and
     * in onSuccess, but not on the cached-source path.
     */
    public IWeexRenderCore mIWeexRenderCore;
    public WXSDKInstance mWXSDKInstance;
    public final WeexFragment mContext;

    /**
     * Starts as bundle mode, so getWeexBundleUrl returns null and isUsingAssetFile can be true
     * only while this flag stays set.
     */
    public boolean mIsUseBundleModel = true;

    public WxBundle mWeexBundle;
    public WeexVersionManager mWeexVersionManager;
    /**
     * Written only by loadBundleSuccess, from the version manager's report.
     */
    public boolean mIsUsingAssetFile;
    public String mWeexUrl;
    public boolean mErrorFinish;
    public boolean mIsH5Weex;
    public String mWeexJsBundleUrl;

    /**
     * Counts the engine reloads made by onRenderException; with MAX_RETRY_LOADS at 2, the third
     * create-instance error (index 2) goes to the web view fallback.
     */
    public int retryLoadIndex = 0;
    public int MAX_RETRY_LOADS = 2;

    public WeexReleaseRenderForFragment(WeexFragment context,
                                        WXSDKInstance WXSDKInstance,
                                        IWeexRenderCore renderCore) {
        mContext = context;
        mWXSDKInstance = WXSDKInstance;
        mIWeexRenderCore = renderCore;
    }

    @Override
    public String getWeexBundleId() {
        if (mWeexBundle != null) {
            return mWeexBundle.getBundleId();
        }
        return null;
    }

    @Override
    public String getWeexBundleUrl() {
        // In bundle mode the page is identified by its bundle id, so no URL is reported.
        if (mIsUseBundleModel) {
            return null;
        }
        return mWeexUrl;
    }

    @Override
    public boolean isH5Weex() {
        return mIsH5Weex;
    }

    @Override
    public boolean isUsingAssetFile() {
        return mIsUsingAssetFile && mIsUseBundleModel;
    }

    @Override
    public void onCreate() {
        // Assumes the fragment was given an arguments Bundle; getArguments() is dereferenced
        // without a check.
        String bundleId = mContext.getArguments().getString("bundleId");
        mWeexUrl = mContext.getArguments().getString("bundleUrl");
        // Without a bundle id the page is treated as H5-linked; if bundleUrl is also blank, the
        // method returns after the toast, before any bundle or instance setup.
        if (TextUtils.isEmpty(bundleId)) {
            mWeexJsBundleUrl = mContext.getArguments().getString("weexJsUrl");
            mIsH5Weex = true;
            if (StringUtils.isBlank(mWeexUrl)) {
                ToastUtils.show("Bundle id is null, please have a check." , 0);
                return;
            } else {
                mIsUseBundleModel = false;
            }
        } else {
            mIsUseBundleModel = true;
            // In debug mode, a bundle that has an assets dir is redirected to the debug server:
            // the URL is the debug path plus the assets dir after its first ten characters, and
            // URL mode is used.
            if (WeexDebugItem.isWeexDebugEnabled()) {
                if (!TextUtils.isEmpty(bundleId)) {
                    WxBundle tempBundle =
                            WeexBundleManager.INSTANCE.getAssetsBundle(bundleId);
                    if (tempBundle != null && !TextUtils.isEmpty(tempBundle.getFileAssetsDir())) {
                        String debugServerPath =
                                StringUtils.isNotBlank(WeexDebugItem.devIpPath) ?
                                        WeexDebugItem.devIpPath : "http://localhost:8082/dist/weex/modules/";
                        String bundleName = tempBundle.getFileAssetsDir().substring(10);
                        mWeexUrl = debugServerPath + bundleName;
                        mIsUseBundleModel = false;
                    } else {
                        // Otherwise a non-empty bundleUrl argument takes precedence over the
                        // bundle id.
                        if (!StringUtils.isEmpty(mWeexUrl)) {
                            mIsUseBundleModel = false;
                        }
                    }
                }
            }
        }
        // The bundle and version manager exist only in bundle mode, and renderPage uses them
        // without null checks.
        if (mIsUseBundleModel) {
            mWeexBundle = WeexBundleManager.INSTANCE.createBundle(bundleId);
            mWeexVersionManager = new WeexVersionManager(mContext.getActivity());
            WebCookieManager.managerStartedWeexActivity(2);
        } else {//遵循现有link，https或http
            //统计器
            mWXSDKInstance.setTrackComponent(true);
            //生命周期
            mWXSDKInstance.onActivityCreate();
        }

        if (StringUtils.isNotBlank(mWeexJsBundleUrl) && mContext.getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) mContext.getActivity();
        }
    }

    public static void techLogForWeexDegrade(final Context context) {
        // Also returns when the fragment is detached, because a null activity fails the instanceof
        // test.
        if (!(context instanceof BaseActivity)) {
            return;
        }
        WeexDebugItem.isWeexDebugEnabled();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void renderPage() {
        if (mIsUseBundleModel) {
            mWeexVersionManager.render(mWeexBundle,
                    new LoadBundleCallBack() {
                        @Override
                        public void loadBundleSuccess(String bundlePath,
                                                      long bundleVersion,
                                                      boolean isFromAssetFile) {
                            // An empty path skips rendering, but the bundle version is still
                            // recorded and statistics still runs.
                            if (!StringUtils.isEmpty(bundlePath)) {
                                mIsUsingAssetFile = isFromAssetFile;
                                //渲染
                                if (mIWeexRenderCore != null) {
                                    mIWeexRenderCore.render(
                                            mWeexBundle.getBundleId(),
                                            bundlePath,
                                            null,
                                            null,
                                            true);
                                }
                            }
                            mWeexBundle.setBundleVersion(bundleVersion);
                            WxBundle bundle = mWeexBundle;
                            statistics();
                        }
                    });
        } else {
            //优先使用缓存
            boolean isNeedFetch = true;
            // With debug on, the page URL is used as the JS URL if none was given, and isNeedFetch
            // becomes false; that makes the cache check below fail and is also passed to the
            // loader.
            if (WeexDebugItem.isWeexDebugEnabled()) {
                if (StringUtils.isBlank(mWeexJsBundleUrl)) {
                    mWeexJsBundleUrl = mWeexUrl;
                }
                isNeedFetch = false;
            }
            // Both URLs must be non-blank, otherwise nothing is rendered.
            if (StringUtils.isNotBlank(mWeexUrl)
                    && StringUtils.isNotBlank(mWeexJsBundleUrl)) {
                final String realJsUrl = mWeexJsBundleUrl;
                final String cacheContent = WeexJsFileManager
                        .getInstance()
                        .getCacheBufferString(realJsUrl);
                // Example: with debug off and cached text present, it renders at once; with debug
                // on, isNeedFetch is false, so the network loader runs even if a cache exists.
                if (StringUtils.isNotBlank(cacheContent) && isNeedFetch) {
                    mIWeexRenderCore.render(
                            mWeexUrl,
                            cacheContent,
                            null,
                            null,
                            false);
                    statistics();
                } else {
                    WeexJsFileManager.getInstance().loadWeexPageFromWebByJsUrl(
                            mWeexJsBundleUrl,
                            new OnLoadWeexDataListener() {
                                @Override
                                public void onFail(String weexUrl, int errorCode, String errorMsg) {
                                    // A failed load shows the no-network view instead of opening
                                    // the web fallback.
                                    techLogForWeexDegrade(mContext.getActivity());
                                    mContext.loadingView.noNetworkShow();
                                }

                                @Override
                                public void onSuccess(String weexUrl, String weexTemplate) {
                                    // A blank template, or no render core, opens the page URL in a
                                    // web view instead.
                                    if (mIWeexRenderCore == null || StringUtils.isBlank(weexTemplate)) {
                                        onDealWhenFailed();
                                        techLogForWeexDegrade(mContext.getActivity());
                                        return;
                                    }
                                    mIWeexRenderCore.render(
                                            mWeexUrl,
                                            weexTemplate,
                                            null,
                                            null,
                                            false);
                                    statistics();
                                }
                            },
                            isNeedFetch);
                }
            }
        }
    }

    /**
     * Only URL mode has a web URL to fall back to; in bundle mode this does nothing.
     */
    public final void onDealWhenFailed() {
        if (!mIsUseBundleModel) {
            FragmentActivity context = mContext.getActivity();
            WebRouterInternal router = new WebRouterInternal(context);
            router.realWebView(mWeexUrl).start(null);
        }
    }

    @Override
    public void onRenderException(WXSDKInstance instance, String errCode, String msg) {
        // Only the two instance-creation errors lead to a retry or a fallback; other codes reach
        // the final branch.
        if (WXErrorCode.WX_RENDER_ERR_JS_CREATE_INSTANCE.getErrorCode().equals(errCode)
                || WXErrorCode.WX_RENDER_ERR_JS_CREATE_INSTANCE_CONTEXT.getErrorCode().equals(errCode)) {
            if (mIsH5Weex) {
                // With no JS URL there is nothing to retry or clear, so the error is dropped.
                if (StringUtils.isBlank(mWeexJsBundleUrl)) {
                    return;
                }
                //重试两次仍失败则降级为H5页面
                if (retryLoadIndex < MAX_RETRY_LOADS && mContext.isAlive()) {
                    WXSDKInstance oldInstance = mContext.wxInstance;
                    if (oldInstance != null) {
                        oldInstance.destroy();
                    }
                    mContext.wxInstance = new WXSDKInstance(mContext.getActivity());
                    mContext.wxInstance.registerRenderListener(mContext);
                    WXSDKEngine.reload();
                    retryLoadIndex++;
                    techLogForWeexDegrade(mContext.getActivity());
                } else {
                    // Once the retries are used up, WebCookieManager.clearWeexCodeByJsUrl is
                    // called for the JS URL before the web view fallback.
                    WebCookieManager.clearWeexCodeByJsUrl(mWeexJsBundleUrl);
                    this.onDealWhenFailed();
                    techLogForWeexDegrade(mContext.getActivity());
                }

            } else {
                // errorFinish defaults to false; only when it is true, and a bundle exists, is the
                // activity finished with result code -1 (RESULT_OK) and the error extras.
                mErrorFinish = mContext.getArguments().getBoolean("errorFinish", false);
                if (mErrorFinish) {
                    if (mWeexBundle != null) {
                        boolean need = WebCookieManager.isNeedNativeDegrade(mWeexBundle.getBundleId());
                        // A bundle marked for native degrade also records that SDK init did not
                        // succeed.
                        if (need) {
                            AppHelper.saveBoolean("IS_WEEX_SDK_INIT_SUCCESS", false);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("errorCode", errCode);
                        intent.putExtra("errorMsg", msg);
                        FragmentActivity activity = mContext.getActivity();
                        if (activity != null) {
                            activity.setResult(-1, intent);
                            activity.finish();
                        }
                    }
                }
            }
        } else if (mWeexBundle != null
                && WebCookieManager.isNeedNativeDegrade(mWeexBundle.getBundleId())
                && WXErrorCode.WX_ERR_JS_EXECUTE.getErrorCode().equals(errCode)) {
            AppHelper.saveBoolean("IS_WEEX_JS_NO_EXCEPTION", false);
        }
    }

    @Override
    public void resetDefaultViewShow() {
        // The guards cover a dead fragment, a missing container, and a container not yet attached
        // to a parent.
        if (mContext == null || !mContext.isAlive()) {
            return;
        }
        View container = mContext.weexContainer;
        if (container == null) {
            return;
        }
        if (container.getParent() == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
    }

    public final void statistics() {
        // Returns early unless the host activity is a BaseActivity, which includes a null
        // activity.
        if (!(mContext.getActivity() instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) mContext.getActivity();
    }
}
