/*
 * A horizontal row that shows only as many leading children as fit its width, packed against the
 * right edge. onMeasure measures visible children from left to right, stops at the first one that
 * would overflow, and saves the content size and the index of the last child that fits. onLayout
 * works only from that saved state, so it depends on a preceding onMeasure.
 */
package com.allania.star.search.ui.widget.intelligence;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.util.ScreenUtils;

public class IntelligenceLayout extends LinearLayout {
    /**
     * -1 means no child is placed; the value is replaced on every onMeasure.
     */
    private int mLastChildIndex = -1;
    private int mWidth;
    private int mHeight;

    public IntelligenceLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public IntelligenceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public IntelligenceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Walks from the last fitting child back to the first. Each child's right edge goes at the
        // running left, the child is centered vertically, and left then moves back by its width
        // plus the gap. With 300px, a 10px gap and widths 100, 120 and 90, child 1 lands at
        // 180..300 and child 0 at 70..170.
        int left = mWidth;
        int padding = ScreenUtils.dpToPxTruncated(5);
        for (int i = mLastChildIndex; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int top = (mHeight - child.getMeasuredHeight()) / 2;
            try {
                child.layout(left - child.getMeasuredWidth(), top, left, top + child.getMeasuredHeight());
            } catch (Exception e) {
                e.printStackTrace();
            }
            left = left - (child.getMeasuredWidth() + padding);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        mHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int count = getChildCount();
        mLastChildIndex = count - 1;
        int width = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();

            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            // The 5dp gap is counted after every child, including the last, but the gap after the
            // last child is left out when checking whether it fits.
            width = width + child.getMeasuredWidth() + ScreenUtils.dpToPxTruncated(5) ;
            if (width - ScreenUtils.dpToPxTruncated(5) > mWidth) {
                mLastChildIndex = i - 1;
                break;
            }
        }
        // Takes the full spec size minus padding in every measure mode, so the row never shrinks
        // to fit its children.
        setMeasuredDimension(mWidth, mHeight);
    }
}
