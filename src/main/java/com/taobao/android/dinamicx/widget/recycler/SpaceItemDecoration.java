/*
 * Item decoration that sets left insets in a staggered grid so the columns show an outer left gap,
 * an outer right gap and a gap between columns. Full-span items get only the outer gaps, and items
 * whose layout params are not staggered get no offset.
 */
package com.taobao.android.dinamicx.widget.recycler;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int columnGap;
    public int leftGap;
    public int rightGap;
    public int columnCount;

    public SpaceItemDecoration(int columnGap, int leftGap, int rightGap, int columnCount) {
        this.columnGap = columnGap;
        this.leftGap = leftGap;
        this.rightGap = rightGap;
        this.columnCount = columnCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if(layoutParams instanceof StaggeredGridLayoutManager.LayoutParams){
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)layoutParams;
            if(lp.isFullSpan()){
                outRect.left = leftGap;
                outRect.right = rightGap;
            }else{
                // Returning here avoids dividing by zero, which leaves the item with no offset.
                if(columnCount <=0){
                    return;
                }

                int parentWidth = parent.getWidth();
                int averageWidth = parentWidth/columnCount;
                // Example: a width of 1000, 4 columns, columnGap 20, leftGap 30 and rightGap 30
                // give an averageWidth of 250 and a resultWidth of (1000-60-60)/4 = 220.
                int resultWidth = (parentWidth - (columnGap*(columnCount-1)) - leftGap - rightGap)/columnCount;
                int spanIndex = lp.getSpanIndex();
                // With the example numbers, span 0 gets a left inset of 30. A middle span gets 20
                // - (250-220-30) = 20, and the last span gets 250-30-220 = 0. The right inset is
                // never set for these items.
                if(spanIndex == 0){
                    outRect.left = leftGap;
                }else if(spanIndex == columnCount -1){
                    int leftUnclearMargin = averageWidth - rightGap - resultWidth;
                    outRect.left = leftUnclearMargin;
                }else{
                    int leftMissing = averageWidth - resultWidth - leftGap;
                    outRect.left = columnGap - leftMissing;
                }
            }
        }
    }
}
