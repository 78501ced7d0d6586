/*
 * A vertical wheel picker built on ScrollView. setItems fills one LinearLayout with offset blank
 * rows, then the items, then offset blank rows. onMeasure sizes the view to 2*offset+1 rows, each
 * as tall as the first row. Every scroll change recomputes the selected index from scrollY and
 * recolours the rows. Each scroll change or finger lift restarts a 100 ms timer for onScrollEnd,
 * which snaps to the selected row and tells the listener only once the scroll already rests on it.
 */
package com.quanoto.modules.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text rows: shows offset rows above and below the selected one, snaps to the nearest
 * row when scrolling stops and tells the listener which row is selected.
 */
public class TextWheelView extends ScrollView {

    public interface OnWheelScrollListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");

    private final LinearLayout mContainer;
    private final List<String> mItems = new ArrayList<>();
    /**
     * Number of blank rows at each end, which is also how many rows show above and below the
     * selected one. The default of 1 gives a three-row wheel.
     */
    private int mOffset = 1;
    /**
     * Zero means the rows are not measured yet. Every row is assumed to be as tall as the first
     * one.
     */
    private int mItemHeight;
    private int mSelectedIndex;
    private OnWheelScrollListener mListener;
    /**
     * Kept in a single field so that removeCallbacks cancels the very Runnable posted earlier,
     * which debounces the end-of-scroll check.
     */
    private final Runnable mScrollEnd = this::onScrollEnd;

    public TextWheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
    }

    public void setOnWheelScrollListener(OnWheelScrollListener listener) {
        mListener = listener;
    }

    /**
     * offset blank rows pad both ends so that the first and the last item can reach the middle.
     */
    public void setItems(int offset, List<String> items) {
        mOffset = offset;
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mContainer.removeAllViews();
        for (int i = 0; i < offset; i++) {
            mContainer.addView(createItem(""));
        }
        for (String item : mItems) {
            mContainer.addView(createItem(item));
        }
        for (int i = 0; i < offset; i++) {
            mContainer.addView(createItem(""));
        }
        mSelectedIndex = 0;
        // Resetting to zero makes the next onMeasure measure the new first row again.
        mItemHeight = 0;
        refreshColors();
        requestLayout();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    private TextView createItem(String text) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setSingleLine(true);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        return textView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mItemHeight == 0 && mContainer.getChildCount() > 0) {
            View first = mContainer.getChildAt(0);
            // Measures the first row with unlimited height to get its natural height. That row is
            // blank when offset > 0, but it shares the single-line, 16sp, 10dp-padding setup of
            // every row.
            first.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = first.getMeasuredHeight();
        }
        if (mItemHeight > 0) {
            // For example, offset 2 and a 48 px row give 48 * 5 = 240 px: two rows above the
            // middle one and two below.
            setMeasuredDimension(getMeasuredWidth(), mItemHeight * (mOffset * 2 + 1));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mItemHeight > 0) {
            // Because offset blank rows sit above item 0, a scrollY of 0 puts item 0 in the
            // middle. For example, t = 70 with 48 px rows rounds 1.46 to item 1. With an empty
            // list the clamp gives min(index, -1), then max(0, ...) = 0.
            int index = Math.round((float) t / mItemHeight);
            mSelectedIndex = Math.max(0, Math.min(index, mItems.size() - 1));
            refreshColors();
        }
        removeCallbacks(mScrollEnd);
        // Restarting the timer on every scroll step means onScrollEnd runs only after scrolling,
        // including a fling, has paused for 100 ms.
        postDelayed(mScrollEnd, 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A lift that causes no further scrolling, such as a tap, still schedules the snap check.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(mScrollEnd);
            postDelayed(mScrollEnd, 100);
        }
        return super.onTouchEvent(ev);
    }

    private void onScrollEnd() {
        if (mItemHeight <= 0 || mItems.isEmpty()) {
            return;
        }
        int target = mSelectedIndex * mItemHeight;
        // When the scroll is not aligned, smoothScrollTo fires more onScrollChanged calls that
        // reschedule this method. The listener is told on the later run that finds the scroll
        // aligned.
        if (getScrollY() != target) {
            smoothScrollTo(0, target);
            return;
        }
        if (mListener != null) {
            mListener.onSelected(mSelectedIndex, mItems.get(mSelectedIndex));
        }
    }

    private void refreshColors() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView textView = (TextView) mContainer.getChildAt(i);
            // Child i shows item i - mOffset, so the selected item's row is child mSelectedIndex +
            // mOffset. The blank padding rows never match.
            textView.setTextColor(i - mOffset == mSelectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
