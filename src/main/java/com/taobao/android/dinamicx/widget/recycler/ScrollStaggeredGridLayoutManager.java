/*
 * Staggered-grid layout manager that records, on the linked WaterfallLayout, whether an upward
 * scroll has hit the top edge. A scroll of 0 pixels for a negative dy sets isReachTopEdge, and any
 * non-zero scroll clears it.
 */
package com.taobao.android.dinamicx.widget.recycler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ScrollStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public WaterfallLayout waterfallLayout;
    public ScrollStaggeredGridLayoutManager(int spanCount, int orientation, WaterfallLayout waterfallLayout) {
        super(spanCount, orientation);
        this.waterfallLayout = waterfallLayout;
    }
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            int result = super.scrollVerticallyBy(dy, recycler, state);
            if(waterfallLayout != null) {
                if(result == 0) {
                    if(dy < 0) {
                        waterfallLayout.isReachTopEdge = true;
                    }
                }else if(dy != 0){
                    waterfallLayout.isReachTopEdge = false;
                }
            }
            return result;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return 0;
    }
}
