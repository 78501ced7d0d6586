/*
 * Drives the pull-to-refresh icon. While the header is pulled, the icon turns in proportion to the
 * pull. Once refreshing starts it spins without end, and reset stops the spin and turns it back
 * upright. The Impl methods mirror the states a header passes on, and the pull and release ones
 * leave the icon unchanged.
 */
package com.quanoto.base.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalmefen.yiupin.R;

/**
 * 下拉刷新的加载动画：拖动时按拉动比例转动图标，刷新中持续旋转，复位后停止。
 */
public class LoadingAnimationView extends AppCompatImageView {
    /**
     * One full turn of the spin takes this many milliseconds.
     */
    private static final long ROTATION_DURATION = 800;

    private RotateAnimation mRotateAnimation;
    private boolean mAnimating;

    public LoadingAnimationView(Context context) {
        this(context, null);
    }

    public LoadingAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.loading_red);
    }

    /**
     * Keeps spinning until stopAnimation(); a second call while spinning does nothing.
     */
    public void startAnimation() {
        if (mAnimating) {
            return;
        }
        mAnimating = true;
        // Built on the first call and reused, so later calls restart the same animation.
        if (mRotateAnimation == null) {
            mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(ROTATION_DURATION);
            mRotateAnimation.setRepeatCount(Animation.INFINITE);
            mRotateAnimation.setInterpolator(new LinearInterpolator());
        }
        // This is View's overload that takes an Animation, not the no-argument method above.
        startAnimation(mRotateAnimation);
    }

    public void stopAnimation() {
        mAnimating = false;
        clearAnimation();
    }

    /**
     * Turns the icon with the pull: a full pull (scale 1) is one turn.
     */
    public void onPullImpl(float scaleOfLayout) {
        if (!mAnimating) {
            // E.g. a scale of 0.25 turns the icon 90 degrees; while the icon spins, the pull is
            // ignored so it cannot fight the running animation.
            setRotation(360f * scaleOfLayout);
        }
    }

    public void pullToRefreshImpl() {
    }

    public void releaseToRefreshImpl() {
    }

    public void refreshingImpl() {
        // Cleared first so the spin starts upright rather than at the last pull angle.
        setRotation(0);
        startAnimation();
    }

    public void resetImpl() {
        stopAnimation();
        setRotation(0);
    }
}
