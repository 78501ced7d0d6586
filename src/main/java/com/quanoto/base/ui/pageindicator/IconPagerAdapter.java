/*
 * Contract for a pager adapter that supplies a page count and an icon resource for each page
 * index.
 */
package com.quanoto.base.ui.pageindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
