/*
 * Turns a RecyclerView's scroll callbacks into DX events posted on a DXRecyclerLayout. onScrolled
 * keeps a running x/y offset and posts one reused scroll event on each call. onScrollStateChanged
 * remembers the previous state, nudges the list after a fling and, once idle, completes a
 * scroll-to-position that the layout requested through its mShouldScroll and mToPosition fields.
 * Both callbacks pass the call on to extraOnScrollListener after their own work.
 */
package com.taobao.android.dinamicx.widget.recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.expression.event.DXRecyclerEvent;
import com.taobao.android.dinamicx.widget.DXRecyclerLayout;

public class ScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The last state passed to onScrollStateChanged, compared with the next one to detect a
     * settling-to-idle change.
     */
    public int oldState;
    public DXRecyclerLayout recyclerLayout;
    /**
     * Starts at -1, so a fling that settles before any onScrolled call nudges upward.
     */
    public int lastDy;
    public int offsetY;
    public int offsetX;
    /**
     * Scroll offsets captured while the running offset is zero; later resyncs measure from these
     * values.
     */
    public int computeVerticalScrollOffsetStart;
    public int computeHorizontalScrollOffsetStart;
    public DXRecyclerEvent onScrollEvent;
    public RecyclerView.OnScrollListener extraOnScrollListener;

    public ScrollListener(DXRecyclerLayout recyclerLayout) {
        this.oldState = 0;
        this.lastDy = -1;
        this.computeVerticalScrollOffsetStart = 0;
        this.computeHorizontalScrollOffsetStart = 0;
        this.onScrollEvent = new DXRecyclerEvent(5288751146867425108L);
        this.recyclerLayout = recyclerLayout;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // When a fling settles, nudge one pixel in the last scroll direction.
        if (this.oldState == 2 && newState == 0) {
            int nudge = 1;
            // A zero or upward last step nudges by -1 and a downward step by +1.
            if (this.lastDy <= 0) {
                nudge = -1;
            }
            recyclerView.scrollBy(0, nudge);
        }
        // State 0 is RecyclerView's idle state and state 2 is settling.
        if (newState == 0 && this.recyclerLayout != null) {
            this.recyclerLayout.postEvent(new DXEvent(2691126191158604142L));
            DXRecyclerLayout layout = this.recyclerLayout;
            if (layout.mShouldScroll) {
                layout.mShouldScroll = false;
                int toPosition = layout.mToPosition;
                if (recyclerView != null) {
                    int firstLayoutPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                    int lastLayoutPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                    // Example: visible positions are 10 to 15. A target of 12 gives childIndex 2,
                    // and the list scrolls by that child's top so the child aligns with the top
                    // edge. Targets outside the visible range are first scrolled into view.
                    if (toPosition < firstLayoutPosition) {
                        recyclerView.smoothScrollToPosition(toPosition);
                    } else if (toPosition <= lastLayoutPosition) {
                        int childIndex = toPosition - firstLayoutPosition;
                        if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                            recyclerView.smoothScrollBy(0, recyclerView.getChildAt(childIndex).getTop());
                        }
                    } else {
                        // Scrolling down only brings the target to the bottom, so the request is
                        // re-armed and the next idle state aligns it to the top.
                        recyclerView.smoothScrollToPosition(toPosition);
                        layout.mToPosition = toPosition;
                        layout.mShouldScroll = true;
                    }
                }
            }
        }
        // Updated before forwarding, so the extra listener sees the state change only after the
        // nudge and the pending scroll have been issued.
        this.oldState = newState;
        RecyclerView.OnScrollListener onScrollListener = this.extraOnScrollListener;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        recyclerView.getLayoutManager();
        this.lastDy = dy;
        // Both deltas zero means the offsets are recomputed from the view rather than accumulated.
        // Example: the baseline is 120 and the vertical offset is now 300, so offsetY becomes 180.
        if (dy == 0 && dx == 0) {
            if (this.offsetY == 0) {
                this.computeVerticalScrollOffsetStart = recyclerView.computeVerticalScrollOffset();
            }
            if (this.offsetX == 0) {
                this.computeHorizontalScrollOffsetStart = recyclerView.computeHorizontalScrollOffset();
            }
            this.offsetY = recyclerView.computeVerticalScrollOffset() - this.computeVerticalScrollOffsetStart;
            this.offsetX = recyclerView.computeHorizontalScrollOffset() - this.computeHorizontalScrollOffsetStart;
        } else {
            this.offsetX = dx + this.offsetX;
            this.offsetY += dy;
        }
        // The same event object is filled and posted on every call, so its fields always hold the
        // latest deltas and offsets.
        DXRecyclerEvent event = this.onScrollEvent;
        event.deltaX = dx;
        event.deltaY = dy;
        event.offsetX = this.offsetX;
        event.offsetY = this.offsetY;
        DXRecyclerLayout layout = this.recyclerLayout;
        if (layout != null) {
            event.userId = layout.userId;
            event.selfWidget = layout;
            layout.postEvent(event);
        }
        RecyclerView.OnScrollListener onScrollListener = this.extraOnScrollListener;
        if (onScrollListener != null) {
            onScrollListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
