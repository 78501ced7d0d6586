/*
 * Base of the pull-to-refresh headers. It inflates the header view and finds its animation view.
 * It then routes each state call (pull, release, refreshing, reset) to the abstract hook a
 * subclass implements, after putting the matching label into the content description. The labels
 * are only stored until the state they belong to is entered.
 */
package com.quanoto.base.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.loading.LoadingAnimationView;

/**
 * The header shown above (or beside) the content while it is pulled: the base class keeps the
 * labels and hands each pull state to the subclass.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    public final PullToRefreshBase.Mode mMode;
    public final PullToRefreshBase.Orientation mScrollDirection;
    public LoadingAnimationView mLoadingAnimationView;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mLastUpdatedLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
        // Any view with this id in the inflated layout must be a LoadingAnimationView, or the cast
        // below throws.
        LayoutInflater.from(context).inflate(R.layout.ptr_header_flip_monkey_vertical, this, true);
        mLoadingAnimationView = (LoadingAnimationView) findViewById(R.id.pull_to_refresh_animation);
        // Called from the constructor, so a subclass's getDefaultDrawableResId and
        // onLoadingDrawableSet run before that subclass's own fields are set.
        setLoadingDrawable(context.getResources().getDrawable(getDefaultDrawableResId()));
        // No label has been set yet, so this first reset passes a null label and clears the
        // content description.
        reset();
    }

    /**
     * The header's size along the pull direction; a pull of this length starts a refresh.
     */
    public final int getContentSize() {
        // Returns 0 until the header has been laid out.
        return mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? getWidth() : getHeight();
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        onPullLabel(mPullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        onPullLabel(mReleaseLabel);
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        onPullLabel(mRefreshingLabel);
        refreshingImpl();
    }

    public final void reset() {
        onPullLabel(mPullLabel);
        resetImpl();
    }

    private void onPullLabel(CharSequence label) {
        // Labels reach only the accessibility description; no visible text is set here.
        setContentDescription(label);
    }

    @Override
    public final void setLoadingDrawable(Drawable imageDrawable) {
        onLoadingDrawableSet(imageDrawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedLabel = label;
    }

    public abstract int getDefaultDrawableResId();

    public abstract void onLoadingDrawableSet(Drawable imageDrawable);

    public abstract void onPullImpl(float scaleOfLayout);

    public abstract void pullToRefreshImpl();

    public abstract void refreshingImpl();

    public abstract void releaseToRefreshImpl();

    public abstract void resetImpl();
}
