/*
 * A RecyclerView that acts as a pager. A LinearLayoutManager and a PagerSnapHelper make scrolling
 * settle on one item at a time. A scroll listener turns RecyclerView scroll callbacks into page
 * events for the registered OnPageChangeListeners. mOrientation is shared state: it drives both
 * the layout manager and the geometry the listener uses to decide which page is selected.
 * Listeners are kept in a list that rejects duplicates and is emptied when the view is detached.
 */
package com.allania.star.goodsdetail.modules.detail.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的ViewPager控件
 */
public class QuanotoViewPager extends RecyclerView {

    /**
     * This is an instance field, not a constant. mOrientation below copies it only because field
     * initializers run in declaration order.
     */
    public int DEFAULT_ORIENTATION = LinearLayoutManager.HORIZONTAL;

    public LinearLayoutManager mLayoutManager;
    public int mOrientation = DEFAULT_ORIENTATION;
    public List<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<>();

    public QuanotoViewPager(Context context) {
        this(context, null);
    }

    public QuanotoViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuanotoViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // mOrientation already holds HORIZONTAL here, because field initializers run after super()
        // and before the constructor body calls initViews.
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(mOrientation);
        setLayoutManager(mLayoutManager);
        // The snap helper makes a fling come to rest with one item aligned, which gives the
        // page-by-page behaviour.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
        // mOnScrollListener is declared further down, but it is already assigned here, since every
        // field initializer runs before initViews is called.
        addOnScrollListener(mOnScrollListener);
    }

    public RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Every state change (idle, dragging, settling) is forwarded before the idle handling
            // below.
            for (OnPageChangeListener listener : mOnPageChangeListeners) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(newState);
                }
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Page offsets are reported only when scrolling stops and only in horizontal mode, so
            // vertical pagers never receive onPageScrolled.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    View lastView = layoutManager.findViewByPosition(lastPosition);
                    // With no laid-out item, no view is found for the position, and nothing is
                    // reported.
                    if (lastView == null) {
                        return;
                    }
                    // The offset is the number of pixels of the last visible item that are on
                    // screen. With width 1080 and left 540, the offset is 540; with left 0, the
                    // item fills the width and the offset is 1080.
                    int offSet = recyclerView.getWidth() - lastView.getLeft();
                    for (OnPageChangeListener listener : mOnPageChangeListeners) {
                        if (listener != null) {
                            listener.onPageScrolled(lastPosition, offSet);
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The selected page is derived from the last visible item rather than the first.
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            View lastView = layoutManager.findViewByPosition(lastPosition);
            if (lastView == null) {
                return;
            }
            boolean horizontal = mOrientation == LinearLayoutManager.HORIZONTAL;
            // Despite its name, this holds the height when the orientation is vertical.
            int recyclerWidth = horizontal ? recyclerView.getWidth() : recyclerView.getHeight();
            int lastStart = horizontal ? lastView.getLeft() : lastView.getTop();
            // If more than half of the viewport is covered by the last visible item, that item is
            // selected; otherwise the item before it is. Width 1080 and start 400 gives 680 > 540,
            // so lastPosition is selected; start 700 gives 380, so lastPosition - 1 is selected.
            // This runs on every scroll step, so listeners can receive the same position many
            // times.
            if (recyclerWidth - lastStart > recyclerWidth / 2) {
                for (OnPageChangeListener listener : mOnPageChangeListeners) {
                    if (listener != null) {
                        listener.onPageSelected(lastPosition);
                    }
                }
            } else {
                for (OnPageChangeListener listener : mOnPageChangeListeners) {
                    if (listener != null) {
                        listener.onPageSelected(lastPosition - 1);
                    }
                }
            }
        }
    };

    /**
     * Duplicates are detected with contains, which uses equals, so a listener added twice is
     * notified once.
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (!mOnPageChangeListeners.contains(listener)) {
            mOnPageChangeListeners.add(listener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Every listener is dropped on detach, so callers must add them again if the view is
        // reattached.
        mOnPageChangeListeners.clear();
        super.onDetachedFromWindow();
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners.contains(listener)) {
            mOnPageChangeListeners.remove(listener);
        }
    }

    /**
     * 设置滚动方向
     */
    public void setOrientation(int orientation) {
        // Updating the field also switches the width/left versus height/top geometry used by
        // onScrolled. The idle offset report stays horizontal-only.
        mOrientation = orientation;
        mLayoutManager.setOrientation(mOrientation);
        setLayoutManager(mLayoutManager);
    }

    public interface OnPageChangeListener {

        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);

        /**
         * offset is in pixels, as computed in onScrollStateChanged.
         */
        void onPageScrolled(int position, int offset);

    }

}
