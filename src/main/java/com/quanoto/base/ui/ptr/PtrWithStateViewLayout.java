/*
 * Extends the pull-to-refresh frame with four state views (loading, empty, error and no network)
 * alongside the content view. Layout ids for the state views come from XML attributes, with
 * library layouts as defaults. Each view is inflated on its first show call, cached, and passed to
 * the inherited setContainerView through showView. Construction installs a refresh header and
 * starts on the loading view. Error and no-network views built from the default layout get a retry
 * button that switches back to loading and calls the registered OnNetWrongRefreshListener.
 */
package com.quanoto.base.ui.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.quanoto.base.ui.recyclerview.widget.RefreshLoadingLayout;

import lib.base.core.R;
import lib.base.core.util.LogUtils;
import lib.base.core.widget.recycler.refresh.IRefreshLoadingView;

public class PtrWithStateViewLayout extends PtrFrameLayout {
    /**
     * Layout resource ids for the state views; an id of zero means that state cannot be inflated,
     * and its show method only logs and returns.
     */
    public int mEmptyId;
    public int mErrorId;
    public int mLoadingId;
    public int mNoNetworkId;
    public View mContentView;
    /**
     * Cached state views, null until first shown. The setters below fill them directly, so a view
     * set that way is shown without inflation.
     */
    public View mEmptyView;
    public View mErrorView;
    public View mLoadingView;
    public View mNoNetworkView;
    /**
     * Header that displays pull progress; setRefreshView also registers it as a UI handler of the
     * frame.
     */
    public IRefreshLoadingView mIRefreshLoadingView;
    public PtrWithStateViewLayout.OnNetWrongRefreshListener mOnNetWrongRefreshListener;

    public PtrWithStateViewLayout(Context context) {
        this(context, null);
    }

    public PtrWithStateViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrWithStateViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAttrs(attrs);
        this.initView(context);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.PtrWithStateViewLayout);

        try {
            // Error and no-network both default to no_network_layout, the only layout whose retry
            // button gets wired in setOnWrongNetworkListener.
            this.mEmptyId = array.getResourceId(R.styleable.PtrWithStateViewLayout_layout_empty, R.layout.view_empty);
            this.mErrorId = array.getResourceId(R.styleable.PtrWithStateViewLayout_layout_error, R.layout.no_network_layout);
            this.mLoadingId = array.getResourceId(R.styleable.PtrWithStateViewLayout_layout_loading, R.layout.loading_layout);
            this.mNoNetworkId = array.getResourceId(R.styleable.PtrWithStateViewLayout_layout_no_network, R.layout.no_network_layout);
        } finally {
            // Recycled in finally so the typed array is released even if reading an attribute
            // throws.
            array.recycle();
        }

    }

    private void initView(Context context) {
        // Edit mode is the layout-editor preview, where no header or loading view is built.
        if (!this.isInEditMode()) {
            this.initRefreshHeaderView(context);
            // Starts in the loading state until a caller switches to content, empty, error or no
            // network.
            this.showLoadingView();
        }
    }

    private void initRefreshHeaderView(Context context) {
        // Keeps a refresh view that is already assigned, otherwise falls back to a new
        // RefreshLoadingLayout.
        IRefreshLoadingView refreshLoadingView = this.getRefreshView();
        if (refreshLoadingView == null) {
            refreshLoadingView = new RefreshLoadingLayout(context);
        }

        this.setRefreshView(refreshLoadingView);
    }

    private void setOnWrongNetworkListener() {
        // One listener instance serves both retry buttons; either view may still be null, and the
        // overload skips it then.
        PtrWithStateViewLayout.OnWrongNetworkRefreshListener refreshListener = new PtrWithStateViewLayout.OnWrongNetworkRefreshListener();
        this.setOnWrongNetworkListener(this.mNoNetworkId, this.mNoNetworkView, refreshListener);
        this.setOnWrongNetworkListener(this.mErrorId, this.mErrorView, refreshListener);
    }

    private void setOnWrongNetworkListener(int resId, View view, View.OnClickListener refreshListener) {
        // Custom layouts are not assumed to contain loading_load_refresh, so only the default
        // layout with an inflated view gets the click listener.
        if (resId == R.layout.no_network_layout && view != null) {
            view.findViewById(R.id.loading_load_refresh).setOnClickListener(refreshListener);
        }
    }

    public void setOnNetWrongRefreshListener(PtrWithStateViewLayout.OnNetWrongRefreshListener onNetWrongRefreshListener) {
        this.mOnNetWrongRefreshListener = onNetWrongRefreshListener;
    }

    private void showView(View contentView) {
        this.setContainerView(contentView);
    }

    public View getContentView() {
        return this.mContentView;
    }

    public View getEmptyView() {
        return this.mEmptyView;
    }

    public View getErrorView() {
        return this.mErrorView;
    }

    public View getLoadingView() {
        return this.mLoadingView;
    }

    public View getNoNetworkView() {
        return this.mNoNetworkView;
    }

    public IRefreshLoadingView getRefreshView() {
        return this.mIRefreshLoadingView;
    }

    public void loadComplete() {
        this.refreshComplete();
    }

    public void setContentView(View contentView) {
        this.mContentView = contentView;
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
    }

    public void setErrorView(View errorView) {
        this.mErrorView = errorView;
    }

    public void setLoadingView(View loadingView) {
        this.mLoadingView = loadingView;
    }

    public void setNoNetworkView(View noNetworkView) {
        this.mNoNetworkView = noNetworkView;
    }

    public void setRefreshView(IRefreshLoadingView refreshLoadingView) {
        this.mIRefreshLoadingView = refreshLoadingView;
        // A null view only clears the field; the header and the UI handlers are left as they are.
        if (refreshLoadingView != null) {
            this.setHeaderView(refreshLoadingView.getRefreshView());
            this.addPtrUIHandler(refreshLoadingView);
        }

    }

    public void showContentView() {
        // A content view set through setContentView is used as is. Otherwise it is inflated from
        // the inherited mContainerId, and an id of zero leaves the current view in place.
        if (this.mContentView == null) {
            if (this.mContainerId == 0) {
                LogUtils.d("NoNetworkView = null, resId = 0?");
                return;
            }

            // Inflated with a null parent, so the view is not attached here; placing it is left to
            // showView.
            this.mContentView = LayoutInflater.from(this.getContext()).inflate(this.mContainerId, null);
        }

        this.showView(this.mContentView);
    }

    public void showEmptyView() {
        if (this.mEmptyView == null) {
            if (this.mEmptyId == 0) {
                LogUtils.d("EmptyView = null, resId = 0?");
                return;
            }

            this.mEmptyView = LayoutInflater.from(this.getContext()).inflate(this.mEmptyId, null);
        }

        this.showView(this.mEmptyView);
    }

    public void showErrorView() {
        LogUtils.d("Show Error View");
        if (this.mErrorView == null) {
            if (this.mErrorId == 0) {
                LogUtils.d("ErrorView = null, resId = 0?");
                return;
            }

            this.mErrorView = LayoutInflater.from(this.getContext()).inflate(this.mErrorId, null);
            // The retry buttons are wired right after inflation, since the view holding them
            // exists only from this point; later calls reuse the cached view and skip this.
            this.setOnWrongNetworkListener();
        }

        this.showView(this.mErrorView);
    }

    public void showLoadingView() {
        if (this.mLoadingView == null) {
            if (this.mLoadingId == 0) {
                LogUtils.d("LoadingView = null, resId = 0?");
                return;
            }

            this.mLoadingView = LayoutInflater.from(this.getContext()).inflate(this.mLoadingId, null);
        }

        this.showView(this.mLoadingView);
    }

    public void showNoNetworkView() {
        if (this.mNoNetworkView == null) {
            if (this.mNoNetworkId == 0) {
                LogUtils.d("NoNetworkView = null, resId = 0?");
                return;
            }

            this.mNoNetworkView = LayoutInflater.from(this.getContext()).inflate(this.mNoNetworkId, null);
            this.setOnWrongNetworkListener();
        }

        this.showView(this.mNoNetworkView);
    }

    public class OnWrongNetworkRefreshListener implements OnClickListener {
        public void onClick(View v) {
            // Without a registered listener the click does nothing. With one, the loading view is
            // shown before onRefresh, so the reload runs behind the loading state.
            if (PtrWithStateViewLayout.this.mOnNetWrongRefreshListener != null) {
                PtrWithStateViewLayout.this.showLoadingView();
                PtrWithStateViewLayout.this.mOnNetWrongRefreshListener.onRefresh();
            }

        }
    }

    public interface OnNetWrongRefreshListener {
        void onRefresh();
    }
}
