/*
 * Lays out children left to right in lines that wrap at the available width, with an optional cap
 * on the number of lines. onMeasure measures each child that is not GONE, splits the children into
 * lines and records each line's children, width and height in three parallel lists. onLayout then
 * places only the children held in those lists, so it relies on a measure pass having run first.
 * The gravity setters decide where each line sits across the width, and setVerticalCenter decides
 * how children sit within a line.
 */
package com.quanoto.base.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行；可限制行数，行内可水平/垂直居中。
 * Children past the last allowed line are not shown.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Layout params of one item: wrap-content width and the given height.
     */
    public static class ItemLayoutParams extends MarginLayoutParams {
        public ItemLayoutParams(int height) {
            super(LayoutParams.WRAP_CONTENT, height);
        }

        public ItemLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ItemLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private int mHorizontalGravity = Gravity.CENTER_HORIZONTAL;
    private boolean mVerticalCenter;
    private int mLineNum = Integer.MAX_VALUE;
    /**
     * Children of each laid-out line, as found by the last measure.
     */
    private final List<List<View>> mLines = new ArrayList<>();
    /**
     * Parallel to mLines: entry i holds line i's summed width here and its tallest height in
     * mLineHeights, with margins included in both.
     */
    private final List<Integer> mLineWidths = new ArrayList<>();
    private final List<Integer> mLineHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsHorizontalCenter(boolean horizontalCenter) {
        setLandscapeGravity(horizontalCenter ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
    }

    /**
     * Where each line sits across the width: Gravity.CENTER_HORIZONTAL, RIGHT/END, or else left.
     */
    public void setLandscapeGravity(int gravity) {
        mHorizontalGravity = gravity;
        requestLayout();
    }

    public void setVerticalCenter(boolean verticalCenter) {
        mVerticalCenter = verticalCenter;
        requestLayout();
    }

    /**
     * At most this many lines are shown; 0 or less means no limit.
     */
    public void setLineNum(int lineNum) {
        // Zero or less falls back to MAX_VALUE, so there is no cap.
        mLineNum = lineNum <= 0 ? Integer.MAX_VALUE : lineNum;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width nothing wraps, so all children share one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        // Cleared on each pass so that onLayout never places lines left over from an earlier
        // measure.
        mLines.clear();
        mLineWidths.clear();
        mLineHeights.clear();
        List<View> line = new ArrayList<>();
        int lineWidth = 0, lineHeight = 0, widest = 0, totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line wraps only if it already holds a child, so a child wider than the limit takes
            // a line alone. E.g. with a limit of 100 and widths 40, 40, 40, the third child gives
            // 120 > 100 and opens line two.
            if (!line.isEmpty() && lineWidth + w > maxLineWidth) {
                addLine(line, lineWidth, lineHeight);
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight;
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
                // Once the cap is reached, the child that forced the wrap and all later children
                // are dropped; a cap of 1 in that example keeps only the first two.
                if (mLines.size() >= mLineNum) {
                    break;
                }
            }
            line.add(child);
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        if (!line.isEmpty() && mLines.size() < mLineNum) {
            addLine(line, lineWidth, lineHeight);
            widest = Math.max(widest, lineWidth);
            totalHeight += lineHeight;
        }
        // Otherwise the content width plus padding is resolved against the spec, e.g. AT_MOST 400
        // with a widest line of 250 and padding of 10 on each side gives 270.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private void addLine(List<View> line, int width, int height) {
        mLines.add(line);
        mLineWidths.add(width);
        mLineHeights.add(height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children that fit in no allowed line get no room.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, 0, 0);
        }
        int available = r - l - getPaddingLeft() - getPaddingRight();
        // START and END become LEFT or RIGHT for the current layout direction, and the vertical
        // bits are masked off; any value other than centre or right starts lines at the left
        // padding.
        int horizontal = Gravity.getAbsoluteGravity(mHorizontalGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int top = getPaddingTop();
        for (int i = 0; i < mLines.size(); i++) {
            int lineHeight = mLineHeights.get(i);
            int left = getPaddingLeft();
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                left += (available - mLineWidths.get(i)) / 2;
            } else if (horizontal == Gravity.RIGHT) {
                left += available - mLineWidths.get(i);
            }
            for (View child : mLines.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childTop = top + lp.topMargin;
                if (mVerticalCenter) {
                    // Centring places the child's measured height within the line height and
                    // leaves its top margin out.
                    childTop = top + (lineHeight - child.getMeasuredHeight()) / 2;
                }
                int childLeft = left + lp.leftMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                // Advances by the child's width plus both horizontal margins, the same sum
                // onMeasure used for the line width.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            top += lineHeight;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only margin params pass this check, which the casts in onMeasure and onLayout need; any
        // other params go through generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ItemLayoutParams(LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ItemLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ItemLayoutParams(p);
    }
}
