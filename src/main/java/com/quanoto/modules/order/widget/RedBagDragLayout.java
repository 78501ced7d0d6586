/*
 * RelativeLayout that lets its first child be dragged freely within the padded bounds using
 * ViewDragHelper. The child is picked in onFinishInflate, so it must come from XML inflation.
 * Touches are intercepted only when the child is visible and the touch lands inside its hit
 * rectangle; otherwise children and the layout handle them normally. The callback captures only
 * that child and clamps its position, and computeScroll keeps any settle animation running frame
 * by frame.
 */
package com.quanoto.modules.order.widget;

import android.content.Context;
import android.graphics.Rect;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class RedBagDragLayout extends RelativeLayout {
    private ViewDragHelper mViewDragHelper;
    private Rect mHitChildRect;
    private View mChildView;

    public RedBagDragLayout(Context context) {
        this(context, null, 0);
    }

    public RedBagDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedBagDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers run before this constructor body, so callback is already assigned
        // when the helper is created.
        mViewDragHelper = ViewDragHelper.create(this, callback);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling returns true while a settle is in progress; posting an invalidate
        // schedules the next frame, which calls computeScroll again.
        if (mViewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // mChildView stays null before inflation finishes or when there are no children; a GONE
        // child also turns dragging off.
        if (mChildView == null || mChildView.getVisibility() == View.GONE) {
            return false;
        }
        if (!isTouchOnRedBag(ev)) {
            return false;
        }
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * Reuses one Rect instead of allocating per event. getHitRect gives the child's bounds in this
     * layout's coordinates, the same space as the event's x and y here.
     */
    private boolean isTouchOnRedBag(MotionEvent event) {
        if (mHitChildRect == null) {
            mHitChildRect = new Rect();
        }
        mChildView.getHitRect(mHitChildRect);
        return mHitChildRect.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is passed to the drag helper first; the gesture is also claimed while the
        // helper holds a captured child.
        mViewDragHelper.processTouchEvent(event);
        return super.onTouchEvent(event) || mViewDragHelper.getCapturedView() != null;
    }

    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the first child can be captured, even though the helper may offer other
            // children under the touch.
            return child == mChildView;
        }

        // horizontal drag range
        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range tells the helper the child can move on this axis; e.g. a 1080-wide
            // layout with a 200-wide child gives 880.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        // vertical drag range
        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        // keeps the child vertically inside the padded bounds
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Example with height 1000, a 100-tall child and padding 20 top and bottom: top 5
            // becomes 20, top 950 becomes 880, and top 500 stays.
            return Math.min(Math.max(top, getPaddingTop()), getHeight() - child.getHeight() - getPaddingBottom());
        }

        // keeps the child horizontally inside the padded bounds
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Same clamp as vertical: with width 1080, a 200-wide child and padding 0, left -30
            // becomes 0 and left 1000 becomes 880.
            return Math.min(Math.max(left, getPaddingLeft()), getWidth() - child.getWidth() - getPaddingRight());
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // No settle is started on release, so the child stays where it was dropped and
            // computeScroll has nothing to animate after a drag.
            super.onViewReleased(releasedChild, xvel, yvel);
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mChildView = getChildAt(0);
    }
}
