/*
 * Drives horizontal tab sliding for the children of a ViewGroup, starting from the row just after
 * a reference position. A touch down goes through initMotionEvent, which records the start point
 * and decides whether this gesture may slide at all. scrollTo then animates the shared translation
 * toward a target with one reusable ValueAnimator. Each animation frame moves the children,
 * updates mTransX and the current tab, and reports to the listener. setSlideEnable derives which
 * directions are allowed from the current tab. The ISlideView calls are forwarded to the wrapped
 * view when it implements that interface.
 */
package com.bradelor.slide;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.quanoto.modules.net.cookie.WebCookieManager;

public class SlideHelper implements ISlideView {

    /**
     * Adapter position of the reference row; only children after it are translated.
     */
    public int mReferencePosition = 0;
    public int mTotalTabNum;
    /**
     * Translation currently applied to the sliding children, used as the start of the next
     * animation.
     */
    public float mTransX = 0;
    // tab滑动切换的结果
    public int mCurTabPos = 0;
    public OnSlideListener mOnSlideListener;
    public boolean mIntercept;
    public boolean mFirstTouch;
    public boolean mIsLeftSlideEnable = true;
    public boolean mIsRightSlideEnable = true;
    public ViewGroup mSlideView;
    public float mStartX;
    public float mStartY;
    public int mTouchSlop;
    public VelocityTracker mVelocityTracker;
    public int mReferenceY;
    /**
     * Set by initMotionEvent when this gesture cannot slide.
     */
    public boolean mNoSlideThisTime;
    public float mPreX;

    // fling动画
    public ValueAnimator mValueAnimator;
    public static final int DISTANCE_THRESHOLD = WebCookieManager.dp2px(10);
    public boolean mReadyToFly;
    // 动画的目标值
    public float mLastTransX;

    public boolean mIsSlideStart;
    public boolean mIsStartSlide;
    public float mDispatchTouchStartX;


    /**
     * Caches the touch slop and builds the single animator that every scrollTo reuses by changing
     * its values and duration.
     */
    public SlideHelper(ViewGroup slideView) {
        this.mSlideView = slideView;
        mTouchSlop = ViewConfiguration.get(slideView.getContext()).getScaledTouchSlop();
        mValueAnimator = ValueAnimator.ofFloat(0, 0);
        mValueAnimator.setInterpolator(new DecelerateInterpolator());
        mValueAnimator.removeAllUpdateListeners();
        mValueAnimator.addUpdateListener(animation -> {
            float update = (Float) animation.getAnimatedValue();
            int startLine = getReferenceChildPosition();
            for (int i = startLine; i < mSlideView.getChildCount(); i++) {
                mSlideView.getChildAt(i).setTranslationX(update);
            }
            // dx must be taken before mTransX is overwritten, or every frame would report zero
            // movement.
            float dx = update - mTransX;
            mTransX = update;
            if (mOnSlideListener != null) {
                // Exact equality with the width marks a full-page shift: with width 1080, a value
                // of 1080 moves to the previous tab and -1080 to the next. The tab index changes
                // only while a listener is set.
                if (update == mSlideView.getWidth()) {
                    --mCurTabPos;
                } else if (update == -mSlideView.getWidth()) {
                    ++mCurTabPos;
                }
                // The third argument is the fraction of the width, e.g. 540 / 1080 = 0.5.
                mOnSlideListener.onSlideX(update, dx, update / (float) mSlideView.getWidth(), update == mSlideView.getWidth(),
                        update == -mSlideView.getWidth(),
                        mCurTabPos);
            }

            // Reaching the stored target means the animation has ended, so idle state 0 is
            // reported and the slide flag is cleared.
            if (mLastTransX == update && mOnSlideListener != null) {
                mOnSlideListener.onSlideStateChange(0);
                mIsStartSlide = false;
            }
        });
    }

    /**
     * Without an ISlideView container, positions are counted from 0.
     */
    @Override
    public int getFirstVisiblePos() {
        if (mSlideView instanceof ISlideView) {
            return ((ISlideView) mSlideView).getFirstVisiblePos();
        } else {
            return 0;
        }
    }

    /**
     * Turns the reference adapter position into a child index: reference 5 with first visible 3
     * gives 5 - 3 + 1 = 3. When the reference row has scrolled off above, the result is clamped to
     * 0, so all children slide.
     */
    public final int getReferenceChildPosition() {
        return Math.max(0, mReferencePosition - getFirstVisiblePos() + 1);
    }

    /**
     * isDispatch chooses which start X is recorded; the previous X and the start Y are always
     * reset.
     */
    public final void initMotionEvent(boolean isDispatch, MotionEvent event) {
        if (isDispatch) {
            mDispatchTouchStartX = event.getX();
        } else {
            mStartX = event.getX();
        }
        mPreX = event.getX();
        mStartY = event.getY();
        // The last visible position is first + childCount - 1, so this exits when fewer than two
        // tabs exist or when reference + 1 is past the last child on screen. For example, with
        // first 0 and 5 children, it exits for any reference of 4 or more.
        if (mTotalTabNum <= 1 || getFirstVisiblePos() + mSlideView.getChildCount() - 2 < mReferencePosition) {
            mNoSlideThisTime = true;
            return;
        }
        mNoSlideThisTime = false;
        mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);

        int firstPosition = getReferenceChildPosition();
        // Top edge of the first sliding child; touches below it fall in the sliding area.
        mReferenceY = (firstPosition == 0) ? 0 : mSlideView.getChildAt(firstPosition).getTop();

        // Only a touch inside the sliding area stops a running fling.
        if (mStartY > mReferenceY && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
    }

    /**
     * Duration is a third of the distance in pixels, at least 50 ms. Sliding 1080 takes 360 ms;
     * sliding 90 gives 30, which is raised to 50. State 1 is sent only if no slide has started
     * yet, then state 2 follows.
     */
    public final void scrollTo(float target) {
        mLastTransX = target;
        mValueAnimator.setFloatValues(mTransX, target);
        int duration = (int) Math.abs(target - mTransX);
        duration = Math.max(50, duration / 3);
        mValueAnimator.setDuration(duration);
        mValueAnimator.start();
        if (mOnSlideListener != null) {
            if (!mIsStartSlide) {
                mOnSlideListener.onSlideStateChange(1);
            }
            mOnSlideListener.onSlideStateChange(2);
        }
    }

    /**
     * The first tab blocks left sliding and the last tab blocks right sliding. With one tab, index
     * 0 matches the first branch.
     */
    public final void setSlideEnable() {
        if (mCurTabPos == 0) {
            mIsLeftSlideEnable = false;
            mIsRightSlideEnable = true;
        } else if (mCurTabPos == mTotalTabNum - 1) {
            mIsLeftSlideEnable = true;
            mIsRightSlideEnable = false;
        } else {
            mIsLeftSlideEnable = true;
            mIsRightSlideEnable = true;
        }
    }

    /**
     * Does nothing when the container does not implement ISlideView.
     */
    @Override
    public void setTopPosition(int position) {
        if (mSlideView instanceof ISlideView) {
            ((ISlideView) mSlideView).setTopPosition(position);
        }
    }
}
