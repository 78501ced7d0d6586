/*
 * Helpers for exposure: a visibility test that reuses one shared Rect, a check for tracks without
 * a start time, and a lookup of a registered injector by owner class and container identity.
 */
package com.quanoto.modules.track.exposure

import android.graphics.Rect
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference
import kotlin.math.abs

internal object ExposureUtil {

    const val VIEW_VISIBLE_RATE = 30

    @JvmField
    val visibleRect = Rect()

    /**
     * 曝光判断：View在本地完全不可见时返回false；
     * View的可见高度不足其高度时，可见比例大于 [VIEW_VISIBLE_RATE] 百分比返回true；
     * 否则以全局可见区域判断是否可见。[visibleRect] 为复用的可见区域
     */
    @JvmStatic
    fun assumeIsVisible(view: View?): Boolean {
        if (view == null) {
            return false
        }
        visibleRect.setEmpty()
        @Suppress("ALWAYS_NULL")
        val localVisible = view.getLocalVisibleRect(visibleRect)
        if (!localVisible) {
            return false
        }
        val height = view.height
        if (height != 0) {
            var visibleHeight = visibleRect.bottom - visibleRect.top
            if (visibleHeight < height) {
                // A partly visible view counts only above 30 percent of its height, with integer
                // division: 40 of 100 px gives 40 > 30, true; 30 of 100 gives false.
                return abs(visibleHeight) * 100 / height > VIEW_VISIBLE_RATE
            } else {
                return view.getGlobalVisibleRect(visibleRect, null)
            }
        }
        // A view with zero height is never counted as visible.
        return false
    }

    @JvmStatic
    fun isTimeEmpty(bo: ExposureBO?): Boolean {
        // A null item is not time-empty, so onScroll skips it; a prevTime of zero or less means no
        // start time yet.
        return bo != null && bo.exposureTrack.prevTime <= 0L
    }

    @JvmStatic
    fun findMatchPair(c: Class<*>?, viewGroup: ViewGroup?): Pair<WeakReference<ViewGroup>, ExposureInjector>? {
        if (c == null || viewGroup == null) {
            return null
        }
        var injectorList = InjectorMap.getInstance()
            .injectorMap.get(c)
        if (injectorList != null && injectorList.size > 0) {
            for (item in injectorList) {
                var data = item.first
                // The check is by identity, so only the exact registered instance matches, and a
                // cleared reference never does.
                if (data.get() != null && data.get() === viewGroup) {
                    return item
                }
            }
        }
        return null
    }
}
