/*
 * Adapts the shared pull-to-refresh base to a QuanotoWebview. The subclass supplies the child
 * view, fixes the pull axis as vertical and answers the base's readiness checks. The constructors
 * only forward their arguments to the base.
 */
package com.allania.star.sdk.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.quanoto.base.ui.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh around a QuanotoWebview: a pull starts only while the page is scrolled to its
 * top, and only from the top.
 */
public class PullToRefreshWebView extends PullToRefreshBase<QuanotoWebview> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshWebView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshWebView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public QuanotoWebview createRefreshableView(Context context, AttributeSet attrs) {
        // The web view is built with the same attrs the base passes in, so layout attributes reach
        // the page view as well.
        return new QuanotoWebview(context, attrs);
    }

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    public boolean isReadyForPullStart() {
        // A scroll offset of exactly zero means no content is hidden above, and any downward
        // scroll makes this false.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    public boolean isReadyForPullEnd() {
        return false;
    }
}
