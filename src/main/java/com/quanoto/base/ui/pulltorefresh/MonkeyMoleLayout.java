/*
 * Pull-to-refresh loading layout that supplies a default loading drawable and hands each pull,
 * release, refresh and reset state change to mLoadingAnimationView, which it inherits from
 * LoadingLayout.
 */
package com.quanoto.base.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.zalmefen.yiupin.R;

public class MonkeyMoleLayout extends LoadingLayout {
    private static final String TAG = "MonkeyMoleLayout";

    public MonkeyMoleLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    @Override
    public int getDefaultDrawableResId() {
        return R.drawable.loading_red;
    }

    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable) {

    }

    @Override
    public void onPullImpl(float scaleOfLayout) {
        // The pull scale is passed on unchanged, so any mapping from pull distance to animation
        // frames happens inside the animation view.
        mLoadingAnimationView.onPullImpl(scaleOfLayout);
    }

    @Override
    public void pullToRefreshImpl() {
        mLoadingAnimationView.pullToRefreshImpl();
    }

    @Override
    public void refreshingImpl() {
        mLoadingAnimationView.refreshingImpl();
    }

    @Override
    public void releaseToRefreshImpl() {
        mLoadingAnimationView.releaseToRefreshImpl();
    }

    @Override
    public void resetImpl() {
        mLoadingAnimationView.resetImpl();
    }

}
