/*
 * Base fragment that wraps a subclass layout in a shared frame of progress, empty and error views
 * and fires one request when its view is created. onCreate builds a RequestHelper from this
 * fragment. onViewCreated sets up the frame views, shows progress, takes a RequestBuilder from the
 * helper's provider and attaches a callback that sends success to the helper's onSuccess callback
 * and sends failures there only when the builder itself does not handle them. It then hands the
 * builder to RequestManager. onDestroy cancels the request by this fragment's toString().
 */
package com.quanoto.modules.brick.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoto.base.R;
import com.quanoto.base.util.DisplayUtil;
import com.quanoto.base.util.NetworkUtil;
import com.quanoto.modules.net.RequestBase;
import com.quanoto.modules.net.RequestBuilder;

public abstract class BaseRequestFragment<T> extends BaseEventFragment implements View.OnClickListener,
        RequestHelper.Callback<T> {
    private View mProgress;
    private View mLoadLabel;

    private View mEmptyView;

    private View mErrorView;

    private RequestHelper<T> mRequestHelper;
    private LinearLayout mNetErrorReport;
    private TextView mLoadRefresh;
    private TextView mLoadRefresh2;
    private TextView mNoNetLabel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mRequestHelper = new RequestHelper<>(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, final Bundle savedInstanceState) {
        // The base frame is inflated without a parent, while the subclass layout uses the real
        // container for its layout params but is not attached to it.
        FrameLayout frameLayout = (FrameLayout)layoutInflater.inflate(R.layout.base_request_fragment, null);
        View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        if (inflate != null) {
            // Index 0 puts the subclass content first in the FrameLayout, so it is drawn beneath
            // the progress and status views from the base layout.
            frameLayout.addView(inflate, 0);
        }
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mProgress = view.findViewById(R.id.progress);
        this.mLoadLabel = view.findViewById(R.id.load_label);
        ((ViewGroup.MarginLayoutParams) this.mProgress.getLayoutParams()).topMargin = DisplayUtil.getTopMargin();
        showProgress();
        if (this.mEmptyView != null) {
            ((ViewGroup.MarginLayoutParams) this.mEmptyView.getLayoutParams()).topMargin = DisplayUtil.getTopMargin();
        }
        if (this.mErrorView != null) {
            View view2 = this.mErrorView;
            ((ViewGroup.MarginLayoutParams) view2.getLayoutParams()).topMargin = DisplayUtil.getTopMargin();
            this.mNetErrorReport = (LinearLayout) view2.findViewById(R.id.net_error_report_lyt);
            this.mNetErrorReport.setOnClickListener(this);
            // The error-report link is shown only while the network is reported available.
            setViewVisible(this.mNetErrorReport, NetworkUtil.isNetworkAvailable());
            this.mNoNetLabel = (TextView) view2.findViewById(R.id.loading_no_network_label);
            this.mNoNetLabel.setText(getString(R.string.no_network_label));
            this.mLoadRefresh = (TextView) view2.findViewById(R.id.loading_load_refresh);
            this.mLoadRefresh.setOnClickListener(this);
            this.mLoadRefresh2 = (TextView) view2.findViewById(R.id.loading_load_refresh_2);
            this.mLoadRefresh2.setOnClickListener(this);
        }
        showProgress();
        setViewVisible(this.mEmptyView, false);
        setViewVisible(this.mErrorView, false);
        final RequestHelper<T> requestHelper = this.mRequestHelper;
        final RequestBuilder<T> requestBuilder = requestHelper.mRequestProvider.createRequest();
        // A null builder means no request is sent and the progress view stays visible.
        if (requestBuilder != null) {
            requestBuilder.setCallback(new RequestBase.RequestCallback<T>() {
                public final void onResponse(T t) {
                    requestHelper.mCallback.onSuccess(t);
                }

                public final void onFailure(String str) {
                    // If the builder's own onFailure returns true, it has dealt with the failure
                    // and the helper's callback is skipped.
                    if (!requestBuilder.onFailure(str)) {
                        requestHelper.mCallback.onFailure(str);
                    }
                }
            });
            RequestManager.execute(requestBuilder);
        }
    }
    /**
     * 0 is View.VISIBLE and 8 is View.GONE; null views are ignored, so the optional empty and
     * error views need no checks at the call sites.
     */
    private static void setViewVisible(View view, boolean flag) {
        if (view != null) {
            view.setVisibility(flag ? 0 : 8);
        }
    }

    private void showProgress() {
        setViewVisible(this.mProgress, true);
    }

    @Override
    public void onDestroy() {
        // Cancellation is keyed by this fragment's toString(), so it reaches only requests that
        // RequestManager tracks under that same key.
        RequestManager.cancel(toString());
        super.onDestroy();
    }

    protected abstract int getLayoutId();
}
