/* Stand-in for com.taobao.weex.ui.view.refresh.wrapper.BaseBounceView (Weex SDK, not served to this build): a FrameLayout around a scrolling inner view with a pull-to-refresh layout. */
package com.taobao.weex.ui.view.refresh.wrapper;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Here the inner view sits in an androidx SwipeRefreshLayout; the real class uses its own
 * WXSwipeLayout for pull-to-refresh and load-more.
 */
public abstract class BaseBounceView<T extends View> extends FrameLayout {
    protected final int mOrientation;
    private SwipeRefreshLayout swipeLayout;
    private T innerView;

    public BaseBounceView(Context context, int orientation) {
        super(context);
        mOrientation = orientation;
    }

    public void init(Context context) {
        swipeLayout = new SwipeRefreshLayout(context);
        innerView = setInnerView(context);
        if (innerView != null) swipeLayout.addView(innerView);
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract T setInnerView(Context context);

    public T getInnerView() { return innerView; }

    public SwipeRefreshLayout getSwipeLayout() { return swipeLayout; }

    public void finishPullRefresh() { if (swipeLayout != null) swipeLayout.setRefreshing(false); }

    public abstract void onRefreshingComplete();

    public abstract void onLoadmoreComplete();
}
