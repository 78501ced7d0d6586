package com.allania.star.goodsdetail.modules.detail.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Feeds the title's tab strip: one page per tab, "商品" (the goods detail) and "素材" (the
 * material fragment, tab index 1). The pages are empty views; the activity shows the content
 * itself when a tab is clicked.
 */
public class GoodsDetailPagerAdapter extends PagerAdapter {

    private static final String[] TITLES = {"商品", "素材"};

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = new View(container.getContext());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
