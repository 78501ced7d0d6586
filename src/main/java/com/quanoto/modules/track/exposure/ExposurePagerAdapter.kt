/*
 * PagerAdapter base that fixes instantiateItem: subclasses build each page in createPageView, and
 * every page is tagged with its position.
 */
package com.quanoto.modules.track.exposure

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * 自定义ViewPager的Adapter类
 */
abstract class ExposurePagerAdapter : PagerAdapter(), ExposurePagerListener {

    /**
     * The page view itself is returned as the page key. It is not added to the container here, so
     * createPageView has to add it.
     */
    final override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createPageView(container, position)
        view.tag = "EXPOSURE_VIEW_PAGER_$position"
        return view
    }

    /**
     * 创建显示的页面view
     */
    abstract fun createPageView(container: ViewGroup, position: Int): View
}
