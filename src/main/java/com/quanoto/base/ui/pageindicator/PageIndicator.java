/*
 * Lets page indicators receive ViewPager page changes; declares no members.
 */
package com.quanoto.base.ui.pageindicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
