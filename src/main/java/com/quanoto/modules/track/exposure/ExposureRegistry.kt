/*
 * Looks up registered injectors and decides exposure. findInjectorPair searches InjectorMap for an
 * owner class's (weak container, injector) pair. isMostlyVisible measures a view through one
 * shared scratch Rect, and isExposureDue checks a record's track time.
 */
package com.quanoto.modules.track.exposure

import android.graphics.Rect
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

object ExposureRegistry {

    /**
     * Scratch rect that every isMostlyVisible call clears and overwrites.
     */
    @JvmField
    val visibleRect = Rect()

    /**
     * A partly shown view counts when more than 30% of its height is visible;
     * a fully laid out one when it is visible on screen.
     */
    @JvmStatic
    fun isMostlyVisible(view: View?): Boolean {
        if (view == null) {
            return false
        }
        val rect: Rect = visibleRect
        rect.setEmpty()
        view.getLocalVisibleRect(rect)
        val viewHeight = view.height
        var exposed = false
        // A zero-height view is never exposed. Integer math applies: with height 200, 61 visible
        // pixels give 30, which is not over 30, while 62 give 31, which counts.
        if (viewHeight != 0) {
            val height = rect.bottom - rect.top
            if (height < viewHeight) {
                exposed = Math.abs(height) * 100 / viewHeight > 30
            } else {
                // When fully shown locally, global visibility decides, so a view positioned off
                // screen still returns false.
                exposed = view.getGlobalVisibleRect(rect, null)
            }
        }
        return exposed
    }

    @JvmStatic
    fun findInjectorPair(
        clazz: Class<*>?, recyclerView: ViewGroup?
    ): Pair<WeakReference<ViewGroup>, ExposureInjector>? {
        if (clazz == null || recyclerView == null) {
            return null
        }
        val injectors: List<Pair<WeakReference<ViewGroup>, ExposureInjector>>? =
            InjectorMap.getInstance().injectorMap[clazz]
        if (injectors == null || injectors.count() <= 0) {
            return null
        }
        for (p in injectors) {
            // References whose container has been collected are skipped.
            if (p.first.get() != null && p.first.get() == recyclerView) {
                return p
            }
        }
        return null
    }

    @JvmStatic
    fun isExposureDue(exposureRecord: ExposureRecord): Boolean {
        val track = exposureRecord.track
        // Due only when a track exists and its prevTime is 0 or negative.
        return track != null && track.prevTime <= 0
    }

}
