package com.allania.star.goodsdetail.modules.detail.pager;

import com.allania.star.goodsdetail.modules.detail.viewpager.QuanotoViewPager;

/**
 * An indicator view of the goods detail banner: it follows the banner's pager and shows the
 * current page out of the item count (NumberPageIndicator shows "3 / 5").
 */
public interface PageIndicator extends QuanotoViewPager.OnPageChangeListener {
    void attachToRecyclerView(QuanotoViewPager quanotoViewPager, int position, int totalCount);

    void setCurrentPosition(int position, int totalCount);
}
