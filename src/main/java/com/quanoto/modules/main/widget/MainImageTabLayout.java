/*
 * Lays out a horizontal row of MainCustomImageView tabs, one for each non-null model passed to
 * setData, each with an equal share of the width. It tracks a current and a previous tab index. A
 * click or setSelectedTab copies current into previous, then switchTab deselects the previous tab
 * and selects the current one. Clicks are also passed to an optional d listener. Tabs are found by
 * list index for selection and by a tabType tag for badges.
 */
package com.quanoto.modules.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.a.d;
import com.quanoto.base.util.collections.a_2;
import com.quanoto.modules.main.model.tab.HomeBottomTabModel;

import java.util.ArrayList;
import java.util.List;

public class MainImageTabLayout extends LinearLayout implements View.OnClickListener {
    private List<HomeBottomTabModel.IconModel> mTabModelList;
    private int mCurrentTabIndex;
    private int mPrevTabIndex;
    private List<MainCustomImageView> mTabViewList;
    private d mTabClickListener;

    public MainImageTabLayout(Context context) {
        this(context, null);
    }

    public MainImageTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainImageTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        mTabViewList = new ArrayList<>();
    }

    private MainCustomImageView buildTabView(Context context, int position) {
        MainCustomImageView view = new MainCustomImageView(context);
        // This position tag is read back by onClick to learn which tab was tapped.
        view.setTag(position);
        view.setOnClickListener(this);
        // Zero width with weight 1 gives every tab the same width and overrides the params the tab
        // view set for itself.
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Saves the old index before overwriting it. If the tag is not an Integer, the current
        // index stays the same and the same tab ends up reselected.
        mPrevTabIndex = mCurrentTabIndex;
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            mCurrentTabIndex = (Integer) tag;
        }
        switchTab();

        if (mTabClickListener != null) {
            mTabClickListener.onItemClick(v, mCurrentTabIndex);
        }
    }

    private void initTab() {
        for (int i = 0; i < mTabModelList.size(); i++) {
            HomeBottomTabModel.IconModel tabModel = mTabModelList.get(i);
            if (tabModel != null) {
                MainCustomImageView view = buildTabView(getContext(), i);
                // A second tag, keyed by R.id.ads, holds the tabType. getTabView uses it to route
                // badge updates.
                view.setTag(R.id.ads, tabModel.tabType);
                view.setData(tabModel);
                addView(view);

                // Calling setSelected after setData is what first draws the tab, because setData
                // only stores the model.
                view.setSelected(i == mCurrentTabIndex);
                mTabViewList.add(view);
            }
        }
    }

    private void switchTab() {
        // Deselecting before selecting matters when both indices are equal, for example when the
        // selected tab is tapped again: the tab ends up selected.
        updateTabSelectedStatus(mPrevTabIndex, false);
        updateTabSelectedStatus(mCurrentTabIndex, true);
    }

    private void updateTabSelectedStatus(int index, boolean isSelected) {
        // Indices outside the built tab list are ignored, so a too-large index from setSelectedTab
        // changes nothing.
        if (a_2.a(mTabViewList) || index < 0 || index >= mTabViewList.size()) {
            return;
        }
        mTabViewList.get(index).setSelected(isSelected);
    }

    public void setSelectedTab(int tabIndex) {
        // Negative indices become 0. Large ones pass through and are ignored when the tab is
        // updated.
        if (tabIndex < 0) {
            tabIndex = 0;
        }
        mPrevTabIndex = mCurrentTabIndex;
        mCurrentTabIndex = tabIndex;
        switchTab();
    }

    public void setData(List<HomeBottomTabModel.IconModel> data, int currentPosition) {
        // Returns before clearing, so any earlier tabs remain as child views while the whole
        // layout is hidden.
        if (data == null || data.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.mTabModelList = data;
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        this.mCurrentTabIndex = currentPosition;
        // Setting previous equal to current keeps the next switch from deselecting an index left
        // over from the old tab list.
        this.mPrevTabIndex = currentPosition;
        // Clears old children and the view list so initTab rebuilds both from the new data.
        removeAllViews();
        mTabViewList.clear();
        initTab();
    }

    public void showImageIndicator(int tabType, boolean show) {
        MainCustomImageView tabView = getTabView(tabType);
        if (tabView == null) {
            return;
        }
        tabView.showImageIndicator(show);
    }

    public void showTextIndicator(int tabType, String text, boolean show) {
        MainCustomImageView tabView = getTabView(tabType);
        if (tabView == null) {
            return;
        }
        tabView.showTextIndicator(text, show);
    }

    private MainCustomImageView getTabView(int tabType) {
        // Scans the children in order and returns the first one whose tabType matches. It returns
        // null when none match, and the callers then do nothing.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            if (childView != null) {
                Object tag = childView.getTag(R.id.ads);
                if (tag instanceof Integer) {
                    int tag_tabType = (int) tag;
                    if (tabType == tag_tabType) {
                        return (MainCustomImageView) childView;
                    }
                }
            }
        }
        return null;
    }

    public void setOnTabClickListener(d listener) {
        mTabClickListener = listener;
    }
}
