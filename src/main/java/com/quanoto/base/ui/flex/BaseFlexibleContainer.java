/*
 * Vertical LinearLayout that stacks a main view, built by the subclass, above a footer, also built
 * by the subclass. Once the main view reports that it has reached its end, the user can pull the
 * footer up with a damped drag. dispatchTouchEvent tracks the drag, scrolls the whole container by
 * a square-root damped amount and updates a state code. Releasing or cancelling starts a Scroller,
 * which computeScroll steps back to scroll 0 frame by frame. onInterceptTouchEvent takes over move
 * events while the container is scrolled. Both abstract generators run from the constructors,
 * before subclass field initialisers.
 */
package com.quanoto.base.ui.flex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.quanoto.base.util.ScreenUtils;

/**
 * 弹性容器
 *
 */

public abstract class BaseFlexibleContainer<T extends BaseFlexibleContainer.FlexibleView> extends LinearLayout {

    public static final String TAG = "lingyilog";

    /**
     * 主体view
     */
    protected T mFlexibleView;
    /**
     * 需要弹性的底部view
     */
    protected View mFootView;

    /**
     * Never null, because setFlexibleListener replaces null with DEFAULT.
     */
    private FlexibleListener mFlexibleListener = FlexibleListener.DEFAULT;

    /**
     * 容器的状态
     * 1 上拉中，底部正常显示状态
     * 2 上拉超过底部高度与弹出高度之和
     * 3 松开后复位
     * 4 空闲状态
     */
    private int mCurrentState = 4;

    /**
     * 底部弹出时额外的Y值
     */
    private int mFlexY = ScreenUtils.dpToPx(20);
    /**
     * 底部滑动的阻尼系数，默认值为0.1
     */
    private float mFlexRatio = 0.1f;

    /**
     * Y of the previous event in this gesture, used to compute the per-event delta dy.
     */
    private int mLastY;

    /**
     * Y of the ACTION_DOWN that started the gesture.
     */
    private int mStartY;

    private Scroller mScroller;

    public BaseFlexibleContainer(Context context) {
        super(context);
        init();
    }

    public BaseFlexibleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseFlexibleContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Animates the release back to scroll 0; computeScroll advances it frame by frame.
        mScroller = new Scroller(getContext());
        // 初始化数据
        setOrientation(VERTICAL);

        // Called during construction, so subclass overrides cannot rely on their own field
        // initialisers or constructor body having run.
        mFlexibleView = generateFlexiableView();
        mFootView = generateFooterView();

        // The main view is added only when it is a View, at index 0, so the footer added next sits
        // below it.
        if (mFlexibleView != null && mFlexibleView instanceof View) {
            // 添加View，尽量提前设置overScrollMode
            addView((View) mFlexibleView, 0);
            // 取消内部view滑动到边缘后出现的阴影
            ((View) mFlexibleView).setOverScrollMode(OVER_SCROLL_NEVER);
        }

        if (mFootView != null) {
            LayoutParams lp;
            if (mFootView.getLayoutParams() != null) {
                // Existing params are copied into LinearLayout params so that gravity can be set;
                // only the gravity is changed.
                lp = new LayoutParams(mFootView.getLayoutParams());
            } else {
                // 未设置footView布局时，设置默认的布局样式
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            mFootView.setLayoutParams(lp);
            addView(mFootView,1);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // While the footer is pulled out, moves are intercepted so the container handles
                // them instead of its children; otherwise control falls through to the default
                // case, which has no break before it.
                if (getScrollY() > 0) {
                    return true;
                }
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without both views the container behaves as a plain LinearLayout.
        if (mFootView == null || mFlexibleView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = (int)ev.getY();
                mLastY = mStartY;
                // 0 means no anchor has been taken yet, so the first move at the end of this
                // gesture records a fresh one.
                footerStartScrollY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // 与上一次事件之间变化的距离
                int dy = (int) ev.getY() - mLastY;
                // Pulling starts only once the main view reports its end; until then moves only
                // pass on to the children through super.
                if (mFlexibleView.isEnd()) {
                     //这里是记录view完全滑倒底部之后的footerView的第一次滑动的y值
                    if (footerStartScrollY == 0) {
                        footerStartScrollY = (int) ev.getY();
                    }
                    // The drag applies when moving up (dy negative) or when the footer is already
                    // out, so a downward move can also bring the container back toward 0.
                    if ((dy < 0 || getScrollY() > 0)) {
                        // 表示当前点距离初次点的距离（footerStartScrollY）
                        int totalDy = (int) (ev.getY() - footerStartScrollY);
                        if (Math.abs(totalDy) > 0) {
                            // Scroll grows with the square root of the drag: scrollY =
                            // sqrt(|totalDy|) / mFlexRatio, with the sign flipped. With ratio 0.1,
                            // totalDy -100 gives 100 / (10 * 0.1) = 100, and -400 gives 400 / (20
                            // * 0.1) = 200, so four times the drag yields twice the scroll.
                            scrollTo(0, -(int) (totalDy / (Math.sqrt(Math.abs(totalDy)) * mFlexRatio)));
                        }
                    }
                }
                // State 2 applies when the scroll is past footer height plus mFlexY, and state 1
                // applies for any smaller positive scroll; at 0 or below the state is left as it
                // is. For example, a footer of 120 with mFlexY 60 gives a threshold of 180.
                if (getScrollY() > (getFooterHeight() + mFlexY)) {
                    if (mCurrentState != 2) {
                        mCurrentState = 2;
                    }
                } else if (getScrollY() > 0){
                    if (mCurrentState != 1) {
                        mCurrentState = 1;
                    }
                }
                // Updated on every move, including moves that do not scroll, so dy is always
                // measured from the previous event.
                mLastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel always animates back to 0, whatever the state.
                startScroll();

        }
        // Every event still reaches super, so children keep receiving the stream unless
        // onInterceptTouchEvent takes it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Raw Y where the drag toward the footer began after the main view reached its end; 0 means it
     * is not yet set. Reset on each ACTION_DOWN.
     */
    int footerStartScrollY = 0;

    private void startScroll() {
        // Only state 2 is changed, to 3; state 1 is left unchanged.
        if (mCurrentState == 2) {
            mCurrentState = 3;
        }
        // Scrolls by -scrollY so it ends at 0, using the Scroller's default duration; invalidate
        // makes computeScroll run.
        mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
        invalidate();
    }

    /**
     * 返回底部View的高度,不再显示时，视为0
     *
     * @return 高度
     */
    private int getFooterHeight() {
        // A hidden or gone footer counts as 0, so the state 2 threshold becomes mFlexY alone.
        if (mFootView != null && mFootView.getVisibility() == VISIBLE) {
            return mFootView.getHeight();
        }
        return 0;
    }

    public void setFlexibleListener(FlexibleListener flexibleListener) {
        // Replaced with DEFAULT so the field is never null.
        if (flexibleListener == null) {
            flexibleListener = FlexibleListener.DEFAULT;
        }
        this.mFlexibleListener = flexibleListener;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // True while the animation runs; each frame scrolls to the current value and invalidates
        // to request the next frame, stopping once the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    public T getFlexibleView() {
        return mFlexibleView;
    }

    public View getFootView() {
        return mFootView;
    }

    /**
     * 显示底部View
     */
    public void enableFooter() {
        if (mFootView != null) {
            mFootView.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏底部View
     */
    public void disableFooter() {
        if (mFootView != null) {
            mFootView.setVisibility(GONE);
        }
    }

    /**
     * 设置初始底部最小弹出高度
     *
     * @param flexY y
     */
    public void setFlexY(int flexY) {
        // Moves the scroll needed to enter state 2; it leaves the drag-to-scroll mapping
        // unchanged.
        mFlexY = flexY;
    }

    /**
     * 设置底部ratio y = y / ( sqrt( y ) * ratio )
     *
     * @param flexRatio ratio
     */
    public void setFlexRatio(float flexRatio) {
        // Divisor in the drag mapping: halving it doubles the scroll for the same drag.
        mFlexRatio = flexRatio;
    }


    /**
     * 生成主体View
     *
     * @return view
     */
    protected abstract T generateFlexiableView();

    /**
     * 生成需要弹动的底部View
     *
     * @return view
     */
    protected abstract View generateFooterView();

    public interface FlexibleListener {

        /**
         * Empty implementation used in place of null.
         */
        FlexibleListener DEFAULT = new FlexibleListener() {

        };
    }

    /**
     * 主体View的接口
     */
    public interface FlexibleView {
        /**
         * Return true when the main view is scrolled to its end; the container pulls the footer
         * only while this holds.
         */
        boolean isEnd();
    }

}
