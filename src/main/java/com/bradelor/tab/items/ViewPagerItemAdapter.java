/*
 * A ViewPager adapter whose page keys are the page views themselves, so the pager can pair a child
 * view with its key by identity alone.
 */
package com.bradelor.tab.items;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Adapter of ViewPager for custom pager items.
 */
public class ViewPagerItemAdapter extends PagerAdapter {

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        throw null;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        throw null;
    }

    /**
     * A key matches only the very same view instance; equals is never consulted.
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public final int getCount() {
        throw null;
    }

    @Override
    public final float getPageWidth(int position) {
        throw null;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        throw null;
    }
}
