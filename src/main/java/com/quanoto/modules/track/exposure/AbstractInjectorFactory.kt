/*
 * Base for scroll injectors: each subclass hooks one kind of ViewGroup and calls an
 * IExposureAction once its summed scroll distance reaches a limit of ten dp. The totals start at
 * that limit, so the first counted scroll event triggers a check at once.
 */
package com.quanoto.modules.track.exposure

import android.view.ViewGroup
import app.util.AppHelper

/**
 * 为不同类型的ViewGroup注入滑动监听，滑动距离累计达到阈值时触发曝光检测
 */
abstract class AbstractInjectorFactory {

    companion object {
        /**
         * 该值值代表触发曝光滑动的最小距离
         */
        @JvmField
        val SCROLL_DISTANCE = AppHelper.dpToPx(1) * 10
    }

    /**
     * 滑动超过该距离，开启曝光策略
     */
    @JvmField
    internal var mScrollDistanceLimit = SCROLL_DISTANCE

    /**
     * 手指总共滑动距离，初始值等于阈值，使第一次滑动即触发曝光检测
     */
    @JvmField
    internal var mTotalDistanceX = SCROLL_DISTANCE

    /**
     * 手指总共滑动距离，初始值等于阈值，使第一次滑动即触发曝光检测
     */
    @JvmField
    internal var mTotalDistanceY = SCROLL_DISTANCE

    /**
     * 默认需要ViewGroup作为被观察者，且固定其Scroll方法
     */
    internal abstract fun inject(viewGroup: ViewGroup, exposureAction: IExposureAction)
}
