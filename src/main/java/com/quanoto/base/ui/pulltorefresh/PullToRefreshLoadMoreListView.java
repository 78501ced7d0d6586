/*
 * List view for pull-to-refresh that adds a load-more footer and calls a listener when the last
 * item becomes visible. The one-argument constructor delegates to the two-argument one, which runs
 * init once to add the footer and wire the last-item callback. Callers then set the footer's state
 * through the set methods after each load.
 */
package com.quanoto.base.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.quanoto.base.ui.loading.LoadMoreLayout;

/**
 * 具有加载更多功能的ListView
 */
public class PullToRefreshLoadMoreListView extends PullToRefreshListView {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Optional; while it is null, reaching the last item does nothing.
     */
    OnLoadMoreListener mLoadMoreListener;
    LoadMoreLayout mLoadMoreLayout;

    public PullToRefreshLoadMoreListView(Context context) {
        this(context, null);
    }

    public PullToRefreshLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLoadMoreLayout = new LoadMoreLayout(getContext());
        // Added as a list footer so it shows below the last item.
        getRefreshableView().addFooterView(mLoadMoreLayout);
        setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Read at call time, so a listener set after construction still receives later
                // last-item events.
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Puts the footer back in its default state, for example after a failed or finished load.
     */
    public void resetFooter() {
        mLoadMoreLayout.setFooterState(LoadMoreLayout.FooterState.DEFAULT);
    }

    public void setLoadMoreColor(int color) {
        mLoadMoreLayout.setColor(color);
    }

    public void setLoadMoreNoNetWork() {
        mLoadMoreLayout.setFooterState(LoadMoreLayout.FooterState.NET_ERROR);
    }

    public void setLoadingFailed() {
        mLoadMoreLayout.setFooterState(LoadMoreLayout.FooterState.LOADING_FAILED);
    }

    public void setLoadingSuccess() {
        mLoadMoreLayout.setFooterState(LoadMoreLayout.FooterState.LOADING_SUCCESS);
    }

    /**
     * 设置加载更多的监听器
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    /**
     * Marks that no more data exists; the invisible variant below uses a separate footer state.
     */
    public void setReachEnd() {
        mLoadMoreLayout.setFooterState(LoadMoreLayout.FooterState.REACH_END);
    }

    public void setReachEndInvisible() {
        mLoadMoreLayout.setFooterState(LoadMoreLayout.FooterState.REACH_END_INVISIBLE);
    }
}
