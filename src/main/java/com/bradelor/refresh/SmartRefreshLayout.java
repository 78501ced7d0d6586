/*
 * mOffset, the content's vertical shift, drives everything: positive values reveal the header,
 * negative values reveal the footer. onLayout places all three views from mOffset, and moveTo
 * changes it and requests layout. A drag can only start while the state is None, and on release
 * the layout starts a refresh, starts a load-more, or snaps back. Refreshing, Loading and
 * RefreshFinish block new drags until finishRefresh or finishLoadMore return the state to None.
 * While attached, a scroll listener can also start a load-more without any drag.
 */
package com.bradelor.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bradelor.refresh.constant.RefreshState;
import com.bradelor.refresh.util.DensityUtil;

import java.util.function.BiFunction;

import app.refresh.RefreshLayout;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;
import refresh.OnStateChangedListener;
import ui.refresh.RefreshHeader;

/**
 * Pull-to-refresh layout: hosts a header above, the content, and a footer below. Pulling the
 * content down past the header's height starts a refresh, pulling it up past the footer's height
 * starts a load-more; the listener is called and finishRefresh() / finishLoadMore() close it.
 * Headers and footers come from the layout's XML children or from the default creators.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * These creators are static and so shared by every instance. They are read only in
     * onFinishInflate, which the framework calls after XML inflation, so a layout built purely in
     * code never uses them.
     */
    private static BiFunction<? super Context, ? super RefreshLayout, ?> sHeaderCreator;
    private static BiFunction<? super Context, ? super RefreshLayout, ?> sFooterCreator;

    private final int mTouchSlop;
    /**
     * This is the fallback header or footer height while that view is missing or not yet measured.
     */
    private final int mDefaultHeight = DensityUtil.dp2px(60f);
    private View mHeader;
    private View mFooter;
    private View mContent;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore;
    private boolean mNoMoreData;
    /**
     * This caps the downward pull as a multiple of the header height: a 60px header at rate 2
     * stops at 120px.
     */
    private float mHeaderMaxDragRate = 2f;
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnStateChangedListener mStateListener;
    private float mDownY;
    private boolean mDragging;
    /**
     * The value is 0 at rest, positive pixels with the header showing and negative pixels with the
     * footer showing.
     */
    private int mOffset;

    /**
     * Any scroll in the window's view tree runs this check. It fires when the content cannot
     * scroll further down but can scroll up, so content that fits the screen never auto-loads.
     * startLoadMore checks the state again, so scroll events during a load do nothing.
     */
    private final ViewTreeObserver.OnScrollChangedListener mAutoLoadMore = () -> {
        if (mEnableAutoLoadMore && mContent != null && !mContent.canScrollVertically(1)
                && mContent.canScrollVertically(-1)) {
            startLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A finger must move farther than this before a pull counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the creator of the header for layouts made after this call. */
    public static void setDefaultRefreshHeaderCreator(BiFunction<? super Context, ? super RefreshLayout, ?> creator) {
        sHeaderCreator = creator;
    }

    /** Sets the creator of the footer for layouts made after this call. */
    public static void setDefaultRefreshFooterCreator(BiFunction<? super Context, ? super RefreshLayout, ?> creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first RefreshHeader child becomes the header. The first other child becomes the
        // content and the next one the footer. Any later children get no role and are never laid
        // out.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader == null && child instanceof RefreshHeader) {
                mHeader = child;
            } else if (mContent == null) {
                mContent = child;
            } else if (mFooter == null) {
                mFooter = child;
            }
        }
        // Creators fill only the roles XML left empty, and their views are appended after the XML
        // children. A result that is not a View throws ClassCastException.
        if (mHeader == null && sHeaderCreator != null) {
            mHeader = (View) sHeaderCreator.apply(getContext(), this);
            addView(mHeader);
        }
        if (mFooter == null && sFooterCreator != null) {
            mFooter = (View) sFooterCreator.apply(getContext(), this);
            addView(mFooter);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removal in onDetachedFromWindow pairs with this, so the listener lives only while the
        // layout is attached.
        getViewTreeObserver().addOnScrollChangedListener(mAutoLoadMore);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mAutoLoadMore);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                // The content is measured with the parent's specs and its own layout params.
                // Header and footer get the exact width and an unbounded height, so their natural
                // height is known.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                child.measure(exactWidth, unspecified);
            }
        }
        // For a height that is not exact, the layout takes the content's height; the header and
        // footer sit outside it and add nothing.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mContent != null) {
            height = mContent.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContent != null) {
            // The content keeps its full height and slides by mOffset. The header's bottom and the
            // footer's top stay glued to it. For example, at offset 90 a 60px header spans 30 to
            // 90; at offset -60 the footer spans height-60 to height.
            mContent.layout(0, mOffset, width, mOffset + height);
        }
        if (mHeader != null) {
            mHeader.layout(0, mOffset - mHeader.getMeasuredHeight(), width, mOffset);
        }
        if (mFooter != null) {
            mFooter.layout(0, height + mOffset, width, height + mOffset + mFooter.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No drag can start during refresh, loading or its finish, or without content, so children
        // keep every touch.
        if (mState != RefreshState.None || mContent == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            // dy is measured from the ACTION_DOWN point. A pull down past the slop counts when
            // refresh is on and the content is at its top. A pull up counts when load-more is
            // allowed and the content is at its bottom.
            mDragging = (dy > mTouchSlop && mEnableRefresh && !mContent.canScrollVertically(-1))
                    || (dy < -mTouchSlop && canLoadMore() && !mContent.canScrollVertically(1));
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taking the down only in None lets the following moves arrive here when no child
                // consumed the touch.
                return mState == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                // This repeats the interception test for touches that reached here directly
                // because no child handled them.
                if (!mDragging && mState == RefreshState.None && mContent != null) {
                    float d = ev.getY() - mDownY;
                    mDragging = (d > mTouchSlop && mEnableRefresh && !mContent.canScrollVertically(-1))
                            || (d < -mTouchSlop && canLoadMore() && !mContent.canScrollVertically(1));
                }
                if (mDragging) {
                    float dy = ev.getY() - mDownY;
                    // For example, with a 60px header and rate 2, dy 150 becomes 120. With a 60px
                    // footer, dy -100 becomes -60, or 0 if load-more is not allowed. With refresh
                    // off, any positive dy becomes 0.
                    int max = (int) (headerHeight() * mHeaderMaxDragRate);
                    int min = canLoadMore() ? -footerHeight() : 0;
                    moveTo((int) Math.max(min, Math.min(max, mEnableRefresh ? dy : Math.min(0, dy))));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        // Releasing at or beyond the header height starts a refresh and holds the offset at that
        // height. For example, a 60px header released at 100 settles at 60 in Refreshing.
        if (mOffset >= headerHeight()) {
            if (mHeader instanceof RefreshHeader) {
                ((RefreshHeader) mHeader).onReleased();
            }
            moveTo(headerHeight());
            setState(RefreshState.Refreshing);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        } else if (mOffset <= -footerHeight()) {
            startLoadMore();
        } else {
            moveTo(0);
        }
    }

    private void startLoadMore() {
        // Both release and the auto-load scroll listener go through this guard, so a second load
        // cannot start while one runs.
        if (mState != RefreshState.None || !canLoadMore()) {
            return;
        }
        moveTo(-footerHeight());
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData;
    }

    private int headerHeight() {
        // A RefreshHeader's own minimum height wins over its measured height.
        if (mHeader instanceof RefreshHeader) {
            return ((RefreshHeader) mHeader).getMinHeight();
        }
        return mHeader != null && mHeader.getMeasuredHeight() > 0 ? mHeader.getMeasuredHeight() : mDefaultHeight;
    }

    private int footerHeight() {
        return mFooter != null && mFooter.getMeasuredHeight() > 0 ? mFooter.getMeasuredHeight() : mDefaultHeight;
    }

    private void moveTo(int offset) {
        mOffset = offset;
        // The header is told only about zero or downward offsets; the footer is never told about
        // moves.
        if (mHeader instanceof RefreshHeader && offset >= 0) {
            ((RefreshHeader) mHeader).onMoving(offset);
        }
        requestLayout();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        // Setting the same state again is a no-op, so the header and listener see only real
        // transitions.
        if (old == state) {
            return;
        }
        mState = state;
        // Loading belongs to the footer, so the header is not told about it.
        if (mHeader instanceof RefreshHeader && state != RefreshState.Loading) {
            ((RefreshHeader) mHeader).onStateChanged(state);
        }
        if (mStateListener != null) {
            mStateListener.onStateChanged(this, old, state);
        }
    }

    public RefreshState getState() {
        return mState;
    }

    /** Ends a running refresh: the header shows its finish, then the layout closes. */
    public SmartRefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            // The header's onFinish result is a delay: for that many milliseconds it keeps its
            // finished look in RefreshFinish, which blocks new drags. A plain view gives 0, so the
            // layout closes on the next message.
            int delay = mHeader instanceof RefreshHeader ? ((RefreshHeader) mHeader).onFinish() : 0;
            setState(RefreshState.RefreshFinish);
            postDelayed(() -> {
                moveTo(0);
                setState(RefreshState.None);
            }, delay);
        }
        return this;
    }

    /** Ends a running load-more and closes the footer. */
    public SmartRefreshLayout finishLoadMore() {
        // Calls outside Loading are ignored.
        if (mState == RefreshState.Loading) {
            moveTo(0);
            setState(RefreshState.None);
        }
        return this;
    }

    /** Ends a running load-more and marks that there is no more data to load. */
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        // From here canLoadMore is false, which stops both pull-up and auto-load until
        // setNoMoreData(false) is called.
        return setNoMoreData(true);
    }

    /**
     * This does the same as finishRefresh.
     */
    public SmartRefreshLayout finishRefresh_2() {
        return finishRefresh();
    }

    /**
     * This does the same as finishLoadMore.
     */
    public SmartRefreshLayout finishLoadMore_2() {
        return finishLoadMore();
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    /**
     * This does the same as setEnableRefresh.
     */
    public SmartRefreshLayout setEnableRefresh_2(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    /**
     * This does the same as setEnableLoadMore.
     */
    public SmartRefreshLayout setEnableLoadMore_2(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnStateChangedListener listener) {
        mStateListener = listener;
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        // The rate is read on every move, so a change applies to a drag already under way.
        mHeaderMaxDragRate = rate;
        return this;
    }

    /** Hands the layout to the nested-scroll handler that rewraps its content. */
    public class RefreshCallbacksImpl {

        public RefreshLayout getRefreshLayout() {
            // This returns the enclosing layout itself, not a wrapper around it.
            return SmartRefreshLayout.this;
        }
    }
}
