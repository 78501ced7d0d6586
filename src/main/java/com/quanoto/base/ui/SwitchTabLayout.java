/*
 * Builds a row of equal-width TextView tabs through setTabs and selects the first; a click on a
 * tab other than mCurrentTab restyles through setCurrentTab and then tells the listener, while
 * direct setCurrentTab calls stay silent. mCurrentTab is -1 while no tab is selected.
 * setCurrentTab casts every child to TextView, so children should come only from setTabs.
 */
package com.quanoto.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 横向切换标签：一排等宽的文字标签，选中的一个高亮，点击切换并通知监听。
 */
public class SwitchTabLayout extends LinearLayout {

    public interface OnSwitchListener {
        void onSwitch(int index);
    }

    /**
     * A switch listener that hears the switch as a tab selection.
     */
    public interface TabSelectListener extends OnSwitchListener {
        void onTabSelected(int index);

        @Override
        default void onSwitch(int index) {
            // Lets implementers write only onTabSelected; the layout still calls onSwitch.
            onTabSelected(index);
        }
    }

    private static final int SELECTED_COLOR = 0xFFFF3B30;
    private static final int NORMAL_COLOR = 0xFF666666;

    private OnSwitchListener mOnSwitchListener;
    private int mCurrentTab = -1;

    public SwitchTabLayout(Context context) {
        this(context, null);
    }

    public SwitchTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the tabs; the first one is selected.
     */
    public SwitchTabLayout setTabs(String[] tabs) {
        removeAllViews();
        // Stays -1 for an empty array, as nothing gets selected below.
        mCurrentTab = -1;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the selected tab does nothing, and the listener is not told.
                    if (index != mCurrentTab) {
                        setCurrentTab(index);
                        if (mOnSwitchListener != null) {
                            mOnSwitchListener.onSwitch(index);
                        }
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (tabs.length > 0) {
            // The first tab is highlighted without calling the listener.
            setCurrentTab(0);
        }
        return this;
    }

    /**
     * Highlights the tab at index without telling the listener; an index out of range is ignored.
     */
    public void setCurrentTab(int index) {
        // With three tabs, index 3 or -1 returns here and mCurrentTab keeps its value.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        mCurrentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == index;
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The selected colour's RGB at alpha 0x14, a faint tint behind the selected tab.
            tab.setBackgroundColor(selected ? 0x14FF3B30 : Color.TRANSPARENT);
        }
    }

    public SwitchTabLayout setOnSwitchListener(OnSwitchListener listener) {
        mOnSwitchListener = listener;
        return this;
    }
}
