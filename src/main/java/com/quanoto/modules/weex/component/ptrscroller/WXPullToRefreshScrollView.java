/*
 * Specializes the pull-to-refresh base for a vertical WXScrollView2 that allows a pull only from
 * the top. A pull can start once the inner view can no longer scroll upward, and the end pull is
 * never ready.
 */
package com.quanoto.modules.weex.component.ptrscroller;

import android.content.Context;
import android.util.AttributeSet;

import com.quanoto.base.ui.pulltorefresh.PullToRefreshBase;

public class WXPullToRefreshScrollView extends PullToRefreshBase<WXScrollView2> {

    public WXPullToRefreshScrollView(Context context) {
        super(context);
    }

    public WXPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WXPullToRefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is dropped, and this delegates to the two-argument constructor.
        this(context, attrs);
    }

    public WXPullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public WXPullToRefreshScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }


    @Override
    public boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false at the top of the content (scrollY 0), which makes the
        // header pull possible.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    public WXScrollView2 createRefreshableView(Context context, AttributeSet attrs) {
        // attrs is not passed on, so the created scroll view gets only the context.
        return new WXScrollView2(context);
    }

    @Override
    public boolean isReadyForPullEnd() {
        return false;
    }
}
