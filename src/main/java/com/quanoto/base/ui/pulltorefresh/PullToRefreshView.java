package com.quanoto.base.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import support.Helpers;

/**
 * PullToRefresh whose content is inflated from the layout resource given in the attributes.
 */
public class PullToRefreshView extends PullToRefreshBase<View> {
    /**
     * Layout resource id read from the attributes in createRefreshableView; it stays 0 if that
     * attribute is absent.
     */
    private int mContentId;

    public PullToRefreshView(Context context) {
        super(context);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        // The content layout comes from the first attribute of Helpers.PtrHeaderStyleable. It must
        // name a layout to inflate below; without it the content is an empty view.
        TypedArray arr = context.obtainStyledAttributes(attrs, Helpers.PtrHeaderStyleable, 0, 0);
        if (null != arr) {
            mContentId = arr.getResourceId(0, mContentId);
            arr.recycle();
        }
        // Lets the content keep scrolling while a refresh is running.
        setScrollingWhileRefreshingEnabled(true);
        if (0 == mContentId) {
            return new View(context);
        }
        return View.inflate(context, mContentId, null);
    }

    @Override
    public boolean isReadyForPullStart() {
        // A pull may start only while the content sits at its top.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    public boolean isReadyForPullEnd() {
        // Pulling from the end is never allowed.
        return false;
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public PullToRefreshView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

}
