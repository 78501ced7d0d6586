/*
 * Text view that shows the current page of a QuanotoViewPager as a counter such as "3 / 5". A
 * caller first passes the pager, start position and total to attachToRecyclerView, which scrolls
 * the pager and sets the text. While the view is in the window it listens for page changes and
 * updates the text in onPageSelected, and setCurrentPosition can reset total and position later.
 * mTotalCount is shared by both paths and bounds every text update.
 */
package com.allania.star.goodsdetail.modules.detail.indicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanoto.base.R;
import com.allania.star.goodsdetail.modules.detail.pager.PageIndicator;
import com.allania.star.goodsdetail.modules.detail.viewpager.QuanotoViewPager;

/**
 * Des   : 用于展示页码
 */

public class NumberPageIndicator extends AppCompatTextView implements PageIndicator {
    public QuanotoViewPager mQuanotoViewPager;
    // 总数量
    public int mTotalCount;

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
        setBackground(getContext().getResources().getDrawable(R.drawable.number_page_indicator));
    }

    /**
     * Pages are shown 1-based: position 2 with a total of 5 gives "3 / 5", and a position at or
     * past the total leaves the old text in place.
     */
    private void setContent(int position) {
        if (position >= mTotalCount) {
            return;
        }
        setText((position + 1) + " / " + mTotalCount);
    }

    /**
     * Needs mQuanotoViewPager set, so it must follow attachToRecyclerView. Out-of-range positions
     * fall back to 0. With a total of 0 the pager still scrolls to 0 but no text is set.
     */
    private void setPosition(int position, int totalCount) {
        mTotalCount = totalCount;
        if (position >= mTotalCount || position <= -1) {
            position = 0;
        }
        mQuanotoViewPager.scrollToPosition(position);
        setContent(position);
    }

    /**
     * @param quanotoViewPager 需要watch的Recycler
     * @param totalCount     总数量
     */
    @Override
    public void attachToRecyclerView(QuanotoViewPager quanotoViewPager, int position, int totalCount) {
        if (quanotoViewPager == null) {
            return;
        }
        mQuanotoViewPager = quanotoViewPager;
        setPosition(position, totalCount);
    }

    @Override
    public void setCurrentPosition(int position, int totalCount) {
        setPosition(position, totalCount);
    }

    @Override
    public void onAttachedToWindow() {
        // The listener is added only here, so the pager must be attached before the view reaches
        // the window for page changes to update the text.
        super.onAttachedToWindow();
        if (mQuanotoViewPager != null) {
            mQuanotoViewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the listener on detach stops the pager from holding and updating this view once
        // it has left the window.
        if (mQuanotoViewPager != null) {
            mQuanotoViewPager.removeOnPageChangeListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, int positionOffset) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        setContent(position);
    }
}
