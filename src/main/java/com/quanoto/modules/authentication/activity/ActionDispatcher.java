/*
 * Wraps one target object and forwards five unrelated callback interfaces to it, casting target to
 * the type each callback expects. A single instance is meant for only one of these callbacks, the
 * one matching the object it was built with; ClickDispatcher, for example, wraps a
 * ShareSelectDialog and passes it as a permission result callback. Pull refresh reloads a web
 * view, a permission result opens a batch save page, subscribing starts a cached home feed
 * request, and the remaining two callbacks hand the target to static helpers.
 */
package com.quanoto.modules.authentication.activity;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.quanoto.base.ui.pulltorefresh.PullToRefreshBase;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.home.presenter.HomeDataCallback;
import com.quanoto.modules.home.presenter.HomeFeedPresenter;
import com.quanoto.modules.main.model.popwindow.ShareSelectDialog;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.ext.ClassResponseParser;
import com.allania.star.sdk.webview.HybridWebView;
import com.allania.star.sdk.webview.WebViewContainer;
import com.allania.star.search.ui.GoodsSearchFragment;

import app.check.CommonUtils;
import app.crop.task.AppRouter;
import app.share.KulaShareUtils;
import app.permission2.PermissionResultCallback;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ActionDispatcher implements CommonDialog.ClickListener, ObservableOnSubscribe, PermissionResultCallback,
        PullToRefreshBase.OnPullRefreshListener, LoadingView.OnNetWrongRefreshListener {
    /**
     * Object every callback acts on; if its runtime type does not match the callback that fires,
     * the cast in that callback throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void onPullRefresh(PullToRefreshBase refreshView) {
        WebViewContainer webViewContainer = (WebViewContainer) this.target;
        CommonUtils.checkParameterNotNull(webViewContainer, "this$0");
        HybridWebView webView = webViewContainer.webView;
        // A container whose webView is still null skips the reload instead of failing.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public final void onPermissionsResult(Context context, String[] result) {
        ShareSelectDialog shareSelectDialog = (ShareSelectDialog) this.target;
        CommonUtils.checkParameterNotNull(shareSelectDialog, "this$0");
        CommonUtils.checkParameterNotNull(context, "<anonymous parameter 0>");
        CommonUtils.checkParameterNotNull(result, "<anonymous parameter 1>");
        // The page is built from the dialog's own context and extras, which are appended as query
        // parameters; the incoming context and result array are null-checked but not read.
        Context dialogContext = shareSelectDialog.context;
        new AppRouter(dialogContext).routeNative(KulaShareUtils.appendQueryParams("/kotlin/batchSavePage", shareSelectDialog.extras)).start();
        // The dialog is dismissed here, after the route starts, and not in the click that
        // requested the permission.
        shareSelectDialog.dismissDialog();
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        HomeFeedPresenter presenter = (HomeFeedPresenter) this.target;
        CommonUtils.checkParameterNotNull(presenter, "this$0");
        // A new request is built on every subscription, so each subscriber triggers its own
        // network call.
        NetRequest request = new NetRequest<>("GET", NetUrls.yiupinUrl("/dist/api"), "/shop/home/activity/queryTodayMainPush");
        request.cacheEnabled = true;
        request.parser = new ClassResponseParser<>(JSONObject.class);
        // The emitter goes only to HomeDataCallback, so that callback is what delivers the parsed
        // JSONObject or an error to the subscriber.
        request.callback = new HomeDataCallback(presenter, emitter);
        new RequestEngine().enqueueRequest(request);
    }

    /**
     * No type check happens here; a wrong target only fails later, when a callback casts it.
     */
    public ActionDispatcher(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onRefresh() {
        GoodsSearchFragment.onLoadingViewRefresh((GoodsSearchFragment) this.target);
    }

    @Override
    public final void onClick() {
        NewCertificationActivity.forwardForceSubmit((NewCertificationActivity) this.target);
    }
}
