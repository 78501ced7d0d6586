/*
 * Both touch entry points run the same handle method, so the down event recorded while the parent
 * only intercepts carries over into its own touch handling. One VelocityTracker lives per gesture:
 * it is obtained on the first event and recycled at up or cancel. mTrackingEdges, mMinVelocity and
 * mMaxVelocity start at 0 and this class only reads them; while mTrackingEdges is 0, no edge is
 * tracked and no drag can start.
 */
package com.quanoto.modules.brick.swipeback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

/**
 * Edge drag of SwipeBackLayout's content. A gesture that starts at a tracked edge (1 left, 4 top)
 * whose drag range the callback allows reports that edge through onViewDragStateChanged, captures
 * the parent's first child and moves it within the callback's clamps. On release the child settles
 * out (past half its size or flung faster than the minimum velocity) or back to 0; the parent's
 * computeScroll drives the settling through mScroller and posts mSetIdleRunnable at the end.
 * States: 0 idle, 1 dragging, 2 settling.
 */
public class SwipeDragHelper {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_TOP = 4;

    /**
     * Width in dp of the strip along each tracked edge where a down can start a drag; the
     * constructor converts it to pixels.
     */
    private static final int EDGE_SIZE_DP = 20;
    /**
     * Settling time in milliseconds, passed to startScroll in release.
     */
    private static final int SETTLE_DURATION = 256;

    public final ViewGroup mParentView;
    public final Callback mCallback;
    public final OverScroller mScroller;
    public View mCapturedView;
    public int mDragState = STATE_IDLE;
    public int mTrackingEdges;
    public float mMinVelocity;
    public float mMaxVelocity;

    private final int mEdgeSize;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private int mEdge;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;

    /**
     * Ends settling: setDragState(STATE_IDLE) also drops the captured view and the edge, so the
     * next down starts fresh.
     */
    public final Runnable mSetIdleRunnable = new Runnable() {
        @Override
        public void run() {
            setDragState(STATE_IDLE);
        }
    };

    public SwipeDragHelper(Context context, ViewGroup parentView, Callback callback) {
        mParentView = parentView;
        mCallback = callback;
        mScroller = new OverScroller(context);
        // Rounds to the nearest pixel. At density 2.75, 20 * 2.75 + 0.5 = 55.5, which gives 55; at
        // density 1.5, 30.5 gives 30.
        mEdgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * True once an edge gesture has moved past the touch slop, so the parent takes the gesture.
     */
    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        // handle runs here as well, so the down is recorded before the parent decides to
        // intercept.
        handle(ev);
        return mDragState == STATE_DRAGGING;
    }

    public void processTouchEvent(MotionEvent ev) {
        handle(ev);
    }

    private void handle(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down during settling is ignored, so the earlier gesture's edge is kept and the
                // following moves are skipped until the helper goes idle.
                if (mDragState == STATE_SETTLING) {
                    return;
                }
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                // touchedEdge also reports the edge to the callback, even when that edge's drag
                // range then refuses it.
                mEdge = touchedEdge(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored when there is no accepted edge, while settling, or when the
                // parent has no child to capture.
                if (mEdge == 0 || mDragState == STATE_SETTLING || mParentView.getChildCount() == 0) {
                    break;
                }
                if (mDragState != STATE_DRAGGING) {
                    // Only movement away from the edge counts. Moving left or up never passes the
                    // slop. With a slop of 24, a down at x=5 and a move to x=30 give 25 and start
                    // the drag.
                    float moved = mEdge == EDGE_LEFT ? x - mDownX : y - mDownY;
                    if (moved <= mTouchSlop) {
                        break;
                    }
                    // mLastX and mLastY are reset to this event, so the dragBy below moves by 0
                    // and the slop distance is never applied to the child.
                    mCapturedView = mParentView.getChildAt(0);
                    mLastX = x;
                    mLastY = y;
                    setDragState(STATE_DRAGGING);
                }
                // The cast drops fractions, and the last position is set from the float
                // coordinates. A series of 0.6px moves therefore never moves the child.
                dragBy((int) (x - mLastX), (int) (y - mLastY));
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (mDragState == STATE_DRAGGING) {
                    // Units of 1000 give pixels per second, capped at mMaxVelocity, to match
                    // mMinVelocity in release.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                    release(mVelocityTracker.getXVelocity(), mVelocityTracker.getYVelocity());
                }
                // reset only recycles the tracker. The state stays settling until mSetIdleRunnable
                // runs.
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDragState == STATE_DRAGGING) {
                    // A cancel gives no velocity, so only the half-size test in release decides
                    // where the child settles.
                    release(0, 0);
                }
                reset();
                break;
            default:
                break;
        }
    }

    private int touchedEdge(float x, float y) {
        // The left edge is tested first. In a corner inside both strips, left wins if its range is
        // positive; otherwise the top edge is tried, and the callback may hear both edges.
        if ((mTrackingEdges & EDGE_LEFT) != 0 && x < mParentView.getLeft() + mEdgeSize) {
            mCallback.onViewDragStateChanged(EDGE_LEFT);
            if (mCallback.getViewHorizontalDragRange() > 0) {
                return EDGE_LEFT;
            }
        }
        if ((mTrackingEdges & EDGE_TOP) != 0 && y < mParentView.getTop() + mEdgeSize) {
            mCallback.onViewDragStateChanged(EDGE_TOP);
            if (mCallback.getViewVerticalDragRange() > 0) {
                return EDGE_TOP;
            }
        }
        // A down outside every strip, or on an edge whose range is 0, reports 0.
        mCallback.onViewDragStateChanged(0);
        return 0;
    }

    private void dragBy(int dx, int dy) {
        View child = mCapturedView;
        // The callback clamps the proposed position. The default Callback returns 0, which pins
        // the child to 0.
        int left = mCallback.clampViewPositionHorizontal(child, child.getLeft() + dx);
        int top = mCallback.clampViewPositionVertical(child, child.getTop() + dy);
        // The offsets come from the clamped position. With left 90, dx 20 and a clamp at 100, the
        // child moves only 10.
        int clampedDx = left - child.getLeft();
        int clampedDy = top - child.getTop();
        if (clampedDx != 0) {
            ViewCompat.offsetLeftAndRight(child, clampedDx);
        }
        if (clampedDy != 0) {
            ViewCompat.offsetTopAndBottom(child, clampedDy);
        }
        // The callback is only told of real moves, so a drag held against the clamp sends nothing.
        if (clampedDx != 0 || clampedDy != 0) {
            mCallback.onViewPositionChanged(child, left, top, clampedDx, clampedDy);
        }
    }

    private void release(float xVelocity, float yVelocity) {
        View child = mCapturedView;
        int finalLeft = 0;
        int finalTop = 0;
        // Only positive velocity counts. With width 1080, a left of 600 (over 540) settles to
        // 1080, as does a left of 300 flung faster than mMinVelocity; otherwise the child settles
        // back to 0.
        if (mEdge == EDGE_LEFT && (xVelocity > mMinVelocity || child.getLeft() > child.getWidth() / 2)) {
            finalLeft = child.getWidth();
        } else if (mEdge == EDGE_TOP && (yVelocity > mMinVelocity || child.getTop() > child.getHeight() / 2)) {
            finalTop = child.getHeight();
        }
        // The scroll runs from the child's current position to the target; mScroller holds the
        // path that settling follows.
        mScroller.startScroll(child.getLeft(), child.getTop(), finalLeft - child.getLeft(),
                finalTop - child.getTop(), SETTLE_DURATION);
        setDragState(STATE_SETTLING);
        // Asks for a redraw on the next animation frame so the parent's computeScroll runs.
        ViewCompat.postInvalidateOnAnimation(mParentView);
    }

    private void reset() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Only going idle clears the captured view and edge. Dragging and settling keep them for
     * dragBy and release.
     */
    private void setDragState(int state) {
        mDragState = state;
        if (state == STATE_IDLE) {
            mCapturedView = null;
            mEdge = 0;
        }
    }

    /**
     * What the dragging page allows: the drag ranges (0 refuses), the clamps of the child's
     * position, its moves, and the edge a gesture starts at.
     */
    public abstract static class Callback {

        /**
         * Both ranges default to 0, so a Callback that overrides neither refuses every edge.
         */
        public int getViewHorizontalDragRange() {
            return 0;
        }

        public int getViewVerticalDragRange() {
            return 0;
        }

        /**
         * The default clamps return 0 whatever position is proposed.
         */
        public int clampViewPositionHorizontal(View child, int left) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top) {
            return 0;
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewDragStateChanged(int state) {
        }
    }
}
