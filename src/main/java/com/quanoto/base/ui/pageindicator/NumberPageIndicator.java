/*
 * Shows "current / total" for a ViewPager. It registers itself as that pager's page change
 * listener and rewrites its text on each page selection, while scroll events are ignored. Only one
 * pager is followed at a time.
 */
package com.quanoto.base.ui.pageindicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmefen.yiupin.R;

/**
 * 数字页码指示器：以 "当前 / 总数" 展示所跟随的 ViewPager 的页码
 */
public class NumberPageIndicator extends AppCompatTextView implements PageIndicator {
    public ViewPager mViewPager;

    public NumberPageIndicator(Context context) {
        super(context);
        initView();
    }

    public NumberPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NumberPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.number_page_indicator);
    }

    /**
     * Follows the pager from now on (a pager followed before is let go) and shows initialPosition.
     */
    public void setViewPager(ViewPager viewPager, int initialPosition) {
        if (mViewPager != null) {
            // Unhooked first so that a previously followed pager stops changing this text.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // A null pager leaves the indicator following nothing, with its old text still shown.
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(this);
        setContent(initialPosition);
    }

    /**
     * Shows a one-based label, e.g. position 2 of 5 gives "3 / 5"; nothing changes without pages.
     */
    private void setContent(int position) {
        // The total is read on every call, so a change in the adapter's count shows on the next
        // selection.
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int total = adapter == null ? 0 : adapter.getCount();
        if (total <= 0) {
            return;
        }
        if (position < 0 || position >= total) {
            // Out-of-range positions show as the first page, e.g. position 7 with 5 pages gives "1
            // / 5".
            position = 0;
        }
        setText((position + 1) + " / " + total);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setContent(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
