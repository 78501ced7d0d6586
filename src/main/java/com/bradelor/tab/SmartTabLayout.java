/*
 * Builds one tab per adapter page inside a weighted LinearLayout strip and keeps the tabs in step
 * with a ViewPager. setViewPager moves an internal page listener to the new pager and rebuilds the
 * tabs; that listener marks the selected tab and forwards each event to the caller's listener.
 * Options from setCustomTabView apply only at the next setViewPager, so call it first; setNeedBold
 * can come at any time because it re-marks the existing tabs.
 */
package com.bradelor.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab strip for a ViewPager: one tab a page, titled by the adapter's page titles. A click on a
 * tab selects its page and tells the tab-click listener; the selected tab is marked selected (and
 * its text bold when asked).
 */
public class SmartTabLayout extends HorizontalScrollView {

    /** Told which tab was clicked. */
    public interface TabOptionListener {
        void onTabClicked(int position);
    }

    private final LinearLayout mTabStrip;
    private final List<View> mTabViewList = new ArrayList<>();
    private int mTabLayoutId;
    private int mTabTextViewId;
    private boolean mNeedBold;
    private int mBoldTextViewId;
    private ViewPager mViewPager;
    private TabOptionListener mTabClickListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private ViewPager.OnPageChangeListener mInternalPageListener;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the visible width so the zero-width, weight-1 tabs share it
        // equally.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Tabs are inflated from layoutRes, their title set on the TextView textViewId. */
    public void setCustomTabView(int layoutRes, int textViewId) {
        mTabLayoutId = layoutRes;
        mTabTextViewId = textViewId;
    }

    /** The selected tab's TextView textViewId is drawn bold. */
    public void setNeedBold(boolean needBold, int textViewId) {
        mNeedBold = needBold;
        mBoldTextViewId = textViewId;
        // Re-marks existing tabs at once; before any pager is set the list is empty and nothing
        // changes.
        select(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }

    public void setOnTabClickListener(TabOptionListener listener) {
        mTabClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /**
     * The live list, cleared and refilled by each populateTabs.
     */
    public List<View> getTabViewList() {
        return mTabViewList;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so its page changes stop re-marking these tabs; on the
        // same pager it keeps a second listener from piling up.
        if (mViewPager != null && mInternalPageListener != null) {
            mViewPager.removeOnPageChangeListener(mInternalPageListener);
        }
        mViewPager = viewPager;
        mInternalPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The caller's listener is read at each event, so it may be set before or after
                // setViewPager.
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        viewPager.addOnPageChangeListener(mInternalPageListener);
        populateTabs();
    }

    private void populateTabs() {
        mTabStrip.removeAllViews();
        mTabViewList.clear();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A null adapter gives no tabs; a count changed later shows only after setViewPager runs
        // again.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab;
            TextView title;
            // Layout id 0 means no custom tab: a centred TextView is the whole tab.
            if (mTabLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(mTabLayoutId, mTabStrip, false);
                title = tab.findViewById(mTabTextViewId);
            } else {
                title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                tab = title;
            }
            // Null when textViewId is not in the inflated layout; the tab then stays untitled.
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
            }
            final int position = i;
            tab.setOnClickListener(v -> {
                if (mTabClickListener != null) {
                    // The listener hears the click before the pager moves; when the page changes,
                    // the tab marking follows from onPageSelected.
                    mTabClickListener.onTabClicked(position);
                }
                mViewPager.setCurrentItem(position);
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            mTabStrip.addView(tab, params);
            mTabViewList.add(tab);
        }
        // Marks the current page's tab, since no onPageSelected arrives for the page already
        // shown.
        select(mViewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabViewList.size(); i++) {
            View tab = mTabViewList.get(i);
            // A position outside the list leaves every tab unselected.
            tab.setSelected(i == position);
            // With mNeedBold off, typefaces set earlier are left as they are, so a tab made bold
            // stays bold.
            View text = mNeedBold ? tab.findViewById(mBoldTextViewId) : null;
            if (text instanceof TextView) {
                ((TextView) text).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
