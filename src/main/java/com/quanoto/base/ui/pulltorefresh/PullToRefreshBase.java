/*
 * Pull-to-refresh container: a LinearLayout holding a header LoadingLayout first and a FrameLayout
 * that wraps the content view second. A negative leading padding hides the header. A drag starts
 * only when the subclass reports the content at its start edge and the finger moves away from that
 * edge past the touch slop. pullEvent then scrolls the whole container by half the finger's travel
 * and switches between pull and release around the header's size. Lifting the finger in the
 * release state starts a refresh, which scrolls the header fully into view and calls the listener;
 * each animated move runs through setState or a Scroller stepped in computeScroll.
 */
package com.quanoto.base.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 下拉刷新的基类：头部在内容之前，拉动内容超过头部尺寸后松手即开始刷新，onRefreshComplete() 收回头部。
 * Subclasses supply the content view and say when it is at its start (or end) edge.
 *
 * @param <T> the content view
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which edges may be pulled.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public static Mode getDefault() {
            return PULL_FROM_START;
        }

        /**
         * MANUAL_REFRESH_ONLY shows the header but refuses touch pulls, so only setRefreshing
         * starts a refresh in that mode.
         */
        public boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * The look of the header; every style uses the monkey loading animation.
     */
    public enum AnimationStyle {
        MONKEY_MOLE;

        public static AnimationStyle getDefault() {
            return MONKEY_MOLE;
        }

        LoadingLayout createLoadingLayout(Context context, Mode mode, Orientation scrollDirection) {
            // Every style builds a MonkeyMoleLayout with no attributes, whatever mode is passed.
            return new MonkeyMoleLayout(context, mode, scrollDirection, null);
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullRefreshListener {
        void onPullRefresh(PullToRefreshBase refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnEndOfListListener {
        void onEnd();
    }

    /**
     * The content moves by half the finger's travel.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Length of each animated scroll made by smoothScrollTo.
     */
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;

    public T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private Mode mMode = Mode.getDefault();
    private AnimationStyle mLoadingAnimationStyle = AnimationStyle.getDefault();
    private State mState = State.RESET;
    private boolean mScrollingWhileRefreshingEnabled;
    private OnRefreshListener<T> mOnRefreshListener;
    private final Scroller mScroller;
    private int mTouchSlop;
    /**
     * The initial values are the gesture's DOWN point; the last values follow the finger during a
     * drag.
     */
    private float mInitialMotionX, mInitialMotionY, mLastMotionX, mLastMotionY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        super(context);
        mScroller = new Scroller(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mScroller = new Scroller(context);
        // Field initialisers have already run, so this assignment replaces the default mode before
        // init uses it.
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        mScroller = new Scroller(context);
        mMode = mode;
        mLoadingAnimationStyle = animStyle;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // getPullToRefreshScrollDirection and createRefreshableView are called during
        // construction, so subclass overrides run before the subclass's own fields are
        // initialised.
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderLayout = mLoadingAnimationStyle.createLoadingLayout(context, Mode.PULL_FROM_START, getPullToRefreshScrollDirection());
        // super.addView is needed because this class's addView sends children into the content
        // view, which does not exist yet; index 0 keeps the header first.
        super.addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        updateHeaderVisibility();
    }

    /**
     * Children given in XML or later go into the content view when it is a ViewGroup.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads end up here, so children inflated from XML also land
        // in the content view.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract boolean isReadyForPullStart();

    public abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateHeaderVisibility();
        }
    }

    public final boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh();
    }

    /**
     * Enabled pulls from the start edge; disabled turns pulling off.
     */
    public void setPullToRefreshEnabled(boolean enable) {
        // Enabling always picks PULL_FROM_START, so an earlier BOTH or MANUAL_REFRESH_ONLY is not
        // restored.
        setMode(enable ? Mode.getDefault() : Mode.DISABLED);
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    /**
     * Shows the header as refreshing; the listener is told too when notify is true.
     */
    public final void setRefreshing(boolean notify) {
        // A call made while already refreshing does nothing, so the listener is not told twice.
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, notify);
        }
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Ends a refresh: the header slides back out of sight.
     */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, false);
        }
    }

    private void updateHeaderVisibility() {
        // INVISIBLE rather than GONE keeps the header's size, so the negative padding still hides
        // it exactly.
        mHeaderLayout.setVisibility(mMode.showHeaderLoadingLayout() ? View.VISIBLE : View.INVISIBLE);
        // Posted because the header's size is 0 before it is laid out; onSizeChanged repeats the
        // update when sizes change.
        post(new Runnable() {
            @Override
            public void run() {
                updatePadding();
            }
        });
    }

    /**
     * The header sits just outside the visible area, before the content.
     */
    private void updatePadding() {
        // E.g. a 60 px header gives a top padding of -60, which places the header just above the
        // visible area.
        int size = mHeaderLayout.getContentSize();
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            setPadding(-size, 0, 0, 0);
        } else {
            setPadding(0, -size, 0, 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePadding();
    }

    private void setState(State state, boolean notify) {
        mState = state;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                mHeaderLayout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                mHeaderLayout.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                mHeaderLayout.refreshing();
                // Scrolling to minus the header size brings the whole header into view; the
                // listener is called after this scroll has started.
                smoothScrollTo(-mHeaderLayout.getContentSize());
                if (notify && mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(this);
                }
                break;
        }
    }

    private boolean isReadyForPull() {
        // Only PULL_FROM_START and BOTH pass, so PULL_FROM_END permits pulling yet never starts a
        // drag.
        return (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH) && isReadyForPullStart();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        // UP or CANCEL ends any drag and leaves the event to the children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has started, every further event of the gesture is taken from the children.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionX = mInitialMotionX = event.getX();
                    mLastMotionY = mInitialMotionY = event.getY();
                    mIsBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing with scrolling disabled, moves are intercepted so the content
                // cannot scroll.
                if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    float diff = along(event.getX(), event.getY()) - along(mLastMotionX, mLastMotionY);
                    float otherDiff = across(event.getX(), event.getY()) - across(mLastMotionX, mLastMotionY);
                    // Needs more than the slop away from the start edge, and more along the axis
                    // than across it; e.g. with a slop of 8, moving 20 px down and 5 px sideways
                    // starts a drag. Only the last point moves here, so pullEvent also counts the
                    // slop.
                    if (diff > mTouchSlop && Math.abs(diff) > Math.abs(otherDiff)) {
                        mLastMotionX = event.getX();
                        mLastMotionY = event.getY();
                        mIsBeingDragged = true;
                    }
                }
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionX = mInitialMotionX = event.getX();
                    mLastMotionY = mInitialMotionY = event.getY();
                    // Returning true on DOWN makes the rest of the gesture come to this method.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionX = event.getX();
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A release starts a refresh only when a listener is set; without one, the
                    // header slides back through RESET.
                    if (mState == State.RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                        setState(State.REFRESHING, true);
                    } else if (isRefreshing()) {
                        // A drag made during a refresh snaps back to showing the whole header,
                        // without changing state.
                        smoothScrollTo(-mHeaderLayout.getContentSize());
                    } else {
                        setState(State.RESET, false);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private float along(float x, float y) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? x : y;
    }

    private float across(float x, float y) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? y : x;
    }

    /**
     * Moves the header with the finger and switches between "pull" and "release" at the header's size.
     */
    private void pullEvent() {
        float pulled = along(mInitialMotionX, mInitialMotionY) - along(mLastMotionX, mLastMotionY);
        // Moves toward the start edge are clamped to 0, so a pull never scrolls past the start.
        // E.g. a finger moving from y 100 to y 260 gives pulled -160 and a scroll of -80.
        int newScrollValue = Math.round(Math.min(pulled, 0) / FRICTION);
        int headerSize = mHeaderLayout.getContentSize();
        setHeaderScroll(newScrollValue);
        // During a refresh the header follows the finger, but neither the state nor the icon
        // changes.
        if (newScrollValue != 0 && !isRefreshing()) {
            // With a 60 px header, a scroll of -80 gives a scale of about 1.33; a header size of 0
            // gives a scale of 0 instead of dividing by zero.
            float scale = headerSize == 0 ? 0 : Math.abs(newScrollValue) / (float) headerSize;
            mHeaderLayout.onPull(scale);
            // RELEASE_TO_REFRESH is entered only from PULL_TO_REFRESH, once the scroll passes the
            // header size; moving back within the header returns the state to pull.
            if (mState != State.PULL_TO_REFRESH && headerSize >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (mState == State.PULL_TO_REFRESH && headerSize < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }

    private void setHeaderScroll(int value) {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    private void smoothScrollTo(int value) {
        int current = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getScrollX() : getScrollY();
        // Stops any running scroll, so the new target starts from the current position.
        mScroller.forceFinished(true);
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            mScroller.startScroll(current, 0, value - current, 0, SMOOTH_SCROLL_DURATION_MS);
        } else {
            mScroller.startScroll(0, current, 0, value - current, SMOOTH_SCROLL_DURATION_MS);
        }
        // Requests a frame so that computeScroll starts stepping the Scroller.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current offset and asks for another frame until the
        // scroll is finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
