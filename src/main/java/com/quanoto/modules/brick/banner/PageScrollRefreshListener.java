/*
 * Disables the pull-to-refresh layout while the pager drags or settles, and re-enables it when
 * scrolling stops. The other callbacks do nothing.
 */
package com.quanoto.modules.brick.banner;

import androidx.viewpager.widget.ViewPager;

import com.quanoto.base.ui.ptr.PtrFrameLayout;

public final class PageScrollRefreshListener implements ViewPager.OnPageChangeListener {
    public final PtrFrameLayout layout;

    public PageScrollRefreshListener(PtrFrameLayout frameLayout) {
        this.layout = frameLayout;
    }

    @Override
    public final void onPageScrollStateChanged(int n) {
        // State 0 is the ViewPager idle state; any other state disables refresh.
        this.layout.setEnabled(n == 0);
    }

    @Override
    public final void onPageScrolled(int n, float f, int n2) {
    }

    @Override
    public final void onPageSelected(int n) {
    }
}
