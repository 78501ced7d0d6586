/*
 * Watches a RecyclerView's scrolling and calls LoadMoreListener.onEnd once the list comes to rest
 * with its last item visible. onScrolled records the highest visible adapter position, and
 * onScrollStateChanged later compares it with the item count; on a trigger it sets isLoading and
 * advances page. Nothing in this class clears isLoading, so outside code must set it back to false
 * before another onEnd can fire. Setting hasMore to false stops triggering.
 */
package com.quanoto.base.ui.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 当RecyclerView滚动到底部的时候，自动触发onEnd()回调
 */
public class RecyclerOnScrollListenerImpl extends RecyclerView.OnScrollListener {

    public interface LoadMoreListener {
        /**
         * 触发到底部的动作
         */
        void onEnd();
    }

    /**  是否正在加载中 */
    public boolean isLoading = false;
    /**  是否还有更多数据 */
    public boolean hasMore = true;
    /**  RecycleView布局类型  LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager*/
    public int layoutType = -1;
    /**  当前页码 */
    public int page = 1;

    /**
     * Updated by onScrolled; stays 0 until the first scroll event.
     */
    public int lastVisiblePosition;

    public int threshold = 10;

    public LoadMoreListener listener;

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 正在加载时，不可再次加载
        synchronized (this) {
            if (isLoading) {
                return;
            }
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Example: with 20 items the last position is 19. When scrolling stops with position 19
        // visible, isLoading becomes true and page goes from 1 to 2 before onEnd runs, so the
        // listener can read the page to fetch.
        if (hasMore && !isLoading && totalItemCount >= visibleItemCount && visibleItemCount > 0) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisiblePosition >= totalItemCount - 0 - 1) {
                isLoading = true;
                page++;
                if (listener != null) {
                    listener.onEnd();
                }
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The layout type is detected on the first scroll and then cached, so replacing the layout
        // manager afterwards is not noticed. GridLayoutManager extends LinearLayoutManager and
        // takes type 0.
        if (layoutType == -1) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutType = 0;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutType = 1;
            } else {
                throw new IllegalArgumentException("Unsupported LayoutManager used. Valid ones are "
                        + "LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }
        switch (layoutType) {
            case 0:
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).
                        findLastVisibleItemPosition();
                break;
            case 1:
                //由于StaggeredGridLayoutManager可能会出现最后几个Item归属于不同列的情况，
                // 我们这里取到的lastPositions为每一列最后一个展示的位置，所以需要遍历得到最后的位置
                StaggeredGridLayoutManager staggeredGridLayoutManager =
                        (StaggeredGridLayoutManager) layoutManager;
                int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                // Takes the largest of the per-span positions, e.g. [7, 9, 8] gives 9.
                lastVisiblePosition = lastPositions[0];
                for (int value : lastPositions) {
                    if (value > lastVisiblePosition) {
                        lastVisiblePosition = value;
                    }
                }
                break;
            default:
                lastVisiblePosition = -1;
                break;
        }

    }

}
