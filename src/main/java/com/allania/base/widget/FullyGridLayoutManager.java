/*
 * Grid layout manager that sizes its RecyclerView to hold every item at once. It measures the
 * first item with unbounded specs and multiplies that size by the number of rows, or of columns
 * when horizontal, so all items are taken to match the first one in size.
 */
package com.allania.base.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {


    protected FullyGridLayoutManager() {
        super(null, 0);
    }

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int height = View.MeasureSpec.getSize(heightSpec);
        final int width = View.MeasureSpec.getSize(widthSpec);
        final int itemCount = getItemCount();
        final int spanCount = getSpanCount();
        //当且仅当条目大于0时进行修改
        if (itemCount > 0) {
            // UNSPECIFIED parent specs let a wrap_content child report its natural size instead of
            // being limited by the RecyclerView's bounds.
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int childWidth = 0;
            int childHeight = 0;

            if (getItemCount() > 0) {
                try {
                    //获取第一个View并设置Measure
                    View childView = recycler.getViewForPosition(0);
                    if (childView != null) {
                        //对子View设置MeasureSpec
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) childView.getLayoutParams();
                        childView.measure(ViewGroup.getChildMeasureSpec(childWidthSpec, getPaddingLeft() + getPaddingRight(), p.width),
                                ViewGroup.getChildMeasureSpec(childHeightSpec, getPaddingTop() + getPaddingBottom(), p.height));
                        // The sizes are stored before the catch below runs, so they survive it and
                        // feed the row and column arithmetic.
                        childWidth = childView.getMeasuredWidth();
                        childHeight = childView.getMeasuredHeight();
                        // 此处总会抛出 NullPointerException，由下方 catch 捕获
                        throw null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 按行（列）数计算尺寸（spanCount 为 0 时为除零异常）
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                // Ceiling division: 7 items over 3 spans gives 7 / 3 = 2, plus 1 for the
                // remainder, so 3 columns and a width of 3 * childWidth; the height stays at the
                // spec size.
                int columns = itemCount / spanCount;
                if (itemCount % spanCount != 0) {
                    columns++;
                }
                setMeasuredDimension(columns * childWidth, height);
                return;
            }
            int rows = itemCount / spanCount;
            if (itemCount % spanCount != 0) {
                rows++;
            }
            // Vertical grids keep the spec width and stack the rows: 7 items in 3 spans give 3
            // rows, so the height is 3 * childHeight. If the first child could not be measured,
            // childHeight stays 0 and so does this height.
            setMeasuredDimension(width, rows * childHeight);
            return;
        }
        // With no items, only an EXACTLY spec keeps its size; AT_MOST and UNSPECIFIED collapse to
        // 0.
        int measuredWidth = widthMode != View.MeasureSpec.EXACTLY ? 0 : width;
        int measuredHeight = heightMode != View.MeasureSpec.EXACTLY ? 0 : height;
        this.getSpanCount();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
