/*
 * A pull-to-refresh container around a ListView that can only be pulled from the top and that
 * reports when the list stops near its end. Each constructor makes this view the inner list's
 * scroll listener. onScroll records whether the end is in reach, and onScrollStateChanged reads
 * that flag when scrolling comes to rest. Both callbacks then pass the event on to an extra
 * listener set through setOnScrollListener.
 */
package com.quanoto.base.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的 ListView；滑到最后一项时通知 OnLastItemVisibleListener / OnEndOfListListener。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private OnEndOfListListener mOnEndOfListListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mLastItemVisible;

    public PullToRefreshListView(Context context) {
        super(context);
        // Set on the inner list directly. This class's final setOnScrollListener only stores a
        // listener to forward to, so the list's own listener stays this view.
        mRefreshableView.setOnScrollListener(this);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView.setOnScrollListener(this);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
        mRefreshableView.setOnScrollListener(this);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The list gets the platform's standard list id, so a lookup by android.R.id.list finds
        // it.
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * Ready while the list is empty or its first item is fully in view.
     */
    @Override
    public boolean isReadyForPullStart() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        // With no adapter, no items, or no rows laid out yet, there is nothing scrolled away, so a
        // pull may start.
        if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        // A first visible position above 0 means the top row is scrolled off.
        if (mRefreshableView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = mRefreshableView.getChildAt(0);
        // A missing first child gives false. Otherwise the row counts as in view when its top is
        // not above the list's top less its top padding.
        return first != null && first.getTop() >= mRefreshableView.getTop() - mRefreshableView.getPaddingTop();
    }

    @Override
    public boolean isReadyForPullEnd() {
        // Pulling from the bottom is never offered.
        return false;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        mRefreshableView.setEmptyView(emptyView);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public final void setOnEndOfListListener(OnEndOfListListener listener) {
        mOnEndOfListListener = listener;
    }

    /**
     * A second scroll listener; the list's own listener stays this view.
     */
    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The sum is compared with one less than the count. With 20 items, firstVisibleItem 15 and
        // 4 visible, 19 >= 19 holds, so the flag is set while rows 15 to 18 show. An empty list
        // always gives false.
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Told once the list comes to rest with its last item in view.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        // This runs on every change to idle while the flag holds, so each stop near the end calls
        // both listeners again.
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible) {
            if (mOnLastItemVisibleListener != null) {
                mOnLastItemVisibleListener.onLastItemVisible();
            }
            if (mOnEndOfListListener != null) {
                mOnEndOfListListener.onEnd();
            }
        }
        // The extra listener hears every state change, after this view's own handling.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, state);
        }
    }
}
