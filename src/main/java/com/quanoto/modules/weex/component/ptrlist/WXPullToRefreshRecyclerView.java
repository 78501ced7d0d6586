/*
 * Vertical pull-to-refresh wrapper whose refreshable view is a WXRecyclerView2. A pull from the
 * start is allowed only when the list is at its top, and a pull from the end is never allowed.
 */
package com.quanoto.modules.weex.component.ptrlist;

import android.content.Context;
import android.util.AttributeSet;

import com.quanoto.base.ui.pulltorefresh.PullToRefreshBase;

public class WXPullToRefreshRecyclerView extends PullToRefreshBase<WXRecyclerView2> {
    public WXPullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public WXPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WXPullToRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public WXPullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public WXPullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public boolean isReadyForPullEnd() {
        // Always false, so the end of the list never starts a pull.
        return false;
    }

    @Override
    public boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false when the list cannot scroll further up, meaning it is
        // at its top.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    public WXRecyclerView2 createRefreshableView(Context context, AttributeSet attrs) {
        return new WXRecyclerView2(context);
    }
}
