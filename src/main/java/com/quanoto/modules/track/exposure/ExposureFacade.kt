/*
 * Entry point for exposure tracking. registerExposure builds an ExposureInjector for a lifecycle
 * owner and a container, hooks the container's scrolling through the matching factory and records
 * the pair in InjectorMap. onDataBind later tags a bound item view with its ExposureTrack, clears
 * its start time and registers it with that injector's tracker. Binding returns early when
 * InjectorMap has no current class or no matching container.
 */
package com.quanoto.modules.track.exposure

import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ListView
import android.widget.ScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.quanoto.base.R
import com.quanoto.modules.statistics.track.ExposureTrack
import com.tencent.mm.opensdk.utils.Log
import java.lang.ref.SoftReference

object ExposureFacade {
    /**
     * 给View绑定数据并同时绑定曝光统计，统计数据应该更新到本身，而后通过复用注册到曝光统计集合中
     */
    @JvmStatic
    fun onDataBind(view: View?, exposureTrack: ExposureTrack?) {
        var viewGroupClass = InjectorMap.getInstance().currentClass
        if (viewGroupClass == null ||
            view == null || exposureTrack == null) {
            return
        }
        var injectorMap = InjectorMap.getInstance()
            .injectorMap
        var injectorList = injectorMap.get(viewGroupClass)
        // Unless exactly one container is listed, the match waits for the posted runnable and uses
        // the view's direct parent, so by then the view must be a direct child of a registered
        // container.
        if (injectorList == null || injectorList.size > 1) {
            view.post {
                var viewParent = view.parent
                var viewGroup: ViewGroup? = null
                if (viewParent is ViewGroup) {
                    viewGroup = viewParent
                }
                if (viewGroupClass != null && viewGroup != null && exposureTrack != null) {
                    var pair = ExposureUtil.findMatchPair(viewGroupClass, viewGroup)
                    if (pair != null) {
                        var exposureInjector = pair?.second
                        if (exposureInjector != null) {
                            // Resetting prevTime to 0 makes isTimeEmpty true again, so a reused
                            // view gets a fresh start time on the next scroll.
                            exposureTrack.prevTime = 0L
                            view.setTag(R.id.exposure_track_tag, exposureTrack)
                            exposureInjector.tracker.registerView(view)
                        }
                    }
                }
            }
        } else if (injectorList.size == 1) {
            var pair = injectorList.get(0)
            // If the weak reference was cleared, the overload below receives a null container and
            // returns.
            onDataBind(viewGroupClass, pair?.first?.get(), view, exposureTrack)
        }
    }

    /**
     * Binds only when viewGroup is registered under class c; an unregistered pair is silently
     * ignored.
     */
    @JvmStatic
    fun onDataBind(c: Class<*>?, viewGroup: ViewGroup?, view: View?, exposureTrack: ExposureTrack?) {
        if (c == null || viewGroup == null ||
            view == null || exposureTrack == null) {
            return
        }
        var pair = ExposureUtil.findMatchPair(c, viewGroup)
        if (pair != null) {
            var exposureInjector = pair?.second
            if (exposureInjector != null) {
                exposureTrack.prevTime = 0L
                view.setTag(R.id.exposure_track_tag, exposureTrack)
                exposureInjector.tracker.registerView(view)
            }
        }
    }

    /**
     * 注册一个可以常驻的viewGroup，只针对viewGroup进行注册，适用于任何固定的viewGroup。
     * 仅支持简单viewGroup的注册
     *
     * @param lifecycleOwner 生命周期，统一管理
     * @param viewGroup 注册的viewGroup
     */
    @JvmStatic
    fun registerExposure(lifecycleOwner: LifecycleOwner, viewGroup: ViewGroup) {
        // Registration is keyed by the owner's class and the container's identity, so a repeat
        // call for the same pair only logs a warning.
        if (ExposureUtil.findMatchPair(lifecycleOwner.javaClass, viewGroup) == null) {
            val exposureInjector = ExposureInjector()
            exposureInjector.lifecycleOwnerRef = SoftReference(lifecycleOwner)
            lifecycleOwner.lifecycle.addObserver(exposureInjector)
            val tracker = exposureInjector.tracker
            when (viewGroup) {
                is RecyclerView -> {
                    RecyclerViewInjectorFactory().inject(viewGroup, tracker)
                }
                is ListView -> {
                    ListViewInjectorFactory().inject(viewGroup, tracker)
                }
                is ScrollView -> {
                    ScrollViewInjectorFactory().inject(viewGroup, tracker)
                }
                is HorizontalScrollView -> {
                    ScrollViewInjectorFactory().inject(viewGroup, tracker)
                }
                is ViewPager -> {
                    ViewPagerInjectorFactory().inject(viewGroup, tracker)
                }
                else -> {
                    // Other container types throw here, after the lifecycle observer was added but
                    // before InjectorMap records anything.
                    throw IllegalArgumentException("${ExposureInjector::class.java}:inject unknown ViewGroup")
                }
            }
            InjectorMap.getInstance()
                .register(lifecycleOwner.javaClass, viewGroup, exposureInjector)
        } else {
            Log.w(
                ExposureFacade::class.java.simpleName,
                "Already registered: ${viewGroup.javaClass.canonicalName}"
            )
        }
    }
}
