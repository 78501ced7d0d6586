/*
 * Horizontally scrolling tab strip that builds one child per adapter item inside a single
 * horizontal LinearLayout and tracks the selected index. refreshView rebuilds the children from
 * the adapter and marks the first child as selected. Clicks and switchToPosition both go through
 * switchTab, which records the new selection. switchTab then posts a message to a main-looper
 * Handler, which smooth-scrolls the tab toward the centre. setAdapter only stores the adapter, so
 * refreshView must be called afterwards before any tabs appear.
 */
package com.quanoto.base.ui.flex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class TabLayout extends HorizontalScrollView {

    /**
     * Message code for the deferred centring scroll; pending ones are removed on detach.
     */
    private static final int SCROLL_TO_CENTER = 1;
    private OnTabItemClickListener mOnTabItemClickListener;

    private TabAdapter mAdapter;

    private LinearLayout mTabContainer;
    private TabItem mLastClickItem;
    private int mLastClickIndex = 0;

    /**
     * Bound to the main looper, so the centring scroll runs on the UI thread after the current
     * event finishes.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCROLL_TO_CENTER:
                    moveAnim((TabItem) msg.obj);
                    break;
            }
        }
    };

    public TabLayout(Context context) {
        super(context);
        initView();
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mTabContainer = new LinearLayout(getContext());
        // Wrap-content width lets the row grow wider than the viewport so it can scroll; the
        // height fills the scroll view.
        mTabContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabContainer);
        setHorizontalScrollBarEnabled(false);
    }

    public void setAdapter(TabAdapter adapter) {
        // Null is ignored, and the previous adapter stays in place.
        if (adapter != null) {
            mAdapter = adapter;
        }
    }

    private void fillView() {
        if (null == mTabContainer) {
            return;
        }
        // Old tabs are removed before the rebuild, so repeated calls do not duplicate them.
        mTabContainer.removeAllViews();
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            // createTabItem receives no position, so the adapter must return a fresh item on each
            // call.
            final TabItem tabItem = mAdapter.createTabItem();
            // The first item becomes the selection on every rebuild; no scroll is posted for it.
            if (i == 0) {
                mLastClickItem = tabItem;
                mLastClickIndex = i;
            }
            // Items that are not Views are neither added nor made clickable.
            if (tabItem instanceof View){
                mTabContainer.addView((View) tabItem);
                // A captured copy of i, so each listener switches to its own index.
                final int index = i;
                ((View) tabItem).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchTab(tabItem,index);
                    }
                });
            }
        }
    }

    public void switchToPosition(int position) {
        if (position < 0 
                || mAdapter == null 
                || position >= mAdapter.getItemCount()) {
            return;
        }
        // The child at this position is cast to TabItem, so it must implement that interface.
        TabItem tabItem = (TabItem) mTabContainer.getChildAt(position);
        switchTab(tabItem,position);
    }

    public void refreshView() {
        if (mAdapter == null) {
            return;
        }

        fillView();
    }


    private void moveAnim(TabItem item) {
        if (!(item instanceof View)) {
            return;
        }
        int scrollX = getScrollX();
        int width = getWidth();
        int itemW = ((View) item).getWidth();
        // Distance that puts the tab's centre at the viewport centre. For example, left 500, tab
        // width 100, scrollX 0 and width 400 give 500 + 50 - 0 - 200 = 350.
        int scrollDistance = ((View) item).getLeft() + itemW / 2 - scrollX - width / 2;
        int scrollRange = getScrollRange();
        // Clamped at the right end: with a range of 300, the example above scrolls to 300 instead
        // of 350.
        if (scrollX + scrollDistance > scrollRange) {
            scrollDistance = scrollRange - scrollX;
        }
        smoothScrollTo(scrollX + scrollDistance,0);
    }

    private void switchTab(TabItem item,final int index) {
        // Reselecting the current tab does nothing, not even a scroll.
        if (index == mLastClickIndex) {
            return;
        }
        mLastClickIndex = index;
        mLastClickItem = item;

        moveToCenter(mLastClickItem);
    }

    public int getCurrentPostion() {
        return mLastClickIndex;
    }

    private void moveToCenter(TabItem clickItem) {
        // Pooled message; the Handler receives it and calls moveAnim.
        Message message = Message.obtain();
        message.what = SCROLL_TO_CENTER;
        message.obj = clickItem;
        mHandler.sendMessage(message);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Drops a pending centring scroll so it does not run after the view is detached.
            mHandler.removeMessages(SCROLL_TO_CENTER);
        }
    }

    public void setOnTabItemClickListener(OnTabItemClickListener onTabItemClickListener) {
        this.mOnTabItemClickListener = onTabItemClickListener;
    }

    private int getScrollRange() {
        if (mTabContainer == null) {
            return 0;
        }
        // Content width minus the width inside the padding, never negative. For example, content
        // 1000, width 400 and padding 20 on each side give 1000 - 360 = 640.
        return Math.max(0, mTabContainer.getWidth()
                - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    public interface OnTabItemClickListener {

    }

    /**
     * One tab that the adapter creates; tabs that are Views are shown and centred when clicked.
     */
    public interface TabItem {
    }

    /**
     * 适配器
     */
    public interface TabAdapter {

        int getItemCount();

        TabItem createTabItem();
    }


}
