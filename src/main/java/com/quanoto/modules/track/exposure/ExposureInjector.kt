/*
 * Ties one screen's exposure records to its lifecycle. On resume it restarts timing for records
 * whose views are mostly visible, and on pause it sends exposure for those views. On destroy it
 * clears its records and removes its entry from the shared InjectorMap. The observer removal and
 * the currentClass update only take effect if lifecycleOwnerRef has been set and its owner is
 * still reachable.
 */
package com.quanoto.modules.track.exposure

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.SoftReference

class ExposureInjector : LifecycleObserver {

    /**
     * 保存负责曝光会上报的各组件信息
     */
    val tracker: ExposureTracker = ExposureTracker()

    var lifecycleOwnerRef: SoftReference<LifecycleOwner>? = null

    /**
     * Removes the whole map entry, meaning the host class together with all its pairs, for the
     * first entry that contains this injector. Empty lists are skipped and stay in the map.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun clearData() {
        lifecycleOwnerRef?.get()?.lifecycle?.removeObserver(this)
        tracker.records.clear()
        val iterator = InjectorMap.getInstance().injectorMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val pairs = entry.value
            if (pairs.size <= 0) continue
            for (i in pairs.indices) {
                if (this == pairs[i].second) {
                    iterator.remove()
                    return
                }
            }
        }
    }

    /**
     * 恢复曝光时间
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResumeAttach() {
        // Marks the owner's class as current. The value becomes null if the reference is unset or
        // has been cleared.
        InjectorMap.getInstance().currentClass = lifecycleOwnerRef?.get()?.javaClass
        tracker.records.let {
            if (it.isEmpty()) return
            it.forEach { r ->
                if (ExposureRegistry.isMostlyVisible(r.viewRef.get())) {
                    r.track.prevTime = SystemClock.elapsedRealtime()
                }
            }
        }
    }

    /**
     * 发送曝光信息
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseDetach() {
        tracker.records.let {
            if (it.isEmpty()) return
            it.forEach { r ->
                if (ExposureRegistry.isMostlyVisible(r.viewRef.get())) {
                    // When a record is due, its creation time replaces prevTime, so the duration
                    // check in startExposure counts from registration.
                    if (ExposureRegistry.isExposureDue(r)) {
                        r.track.prevTime = r.startTime
                    }
                    // Records are kept after sending, so the same view can send again after the
                    // next resume and pause. The context is null if the view has been collected.
                    r.track.startExposure(r.viewRef.get()?.context)
                }
            }
        }
    }
}
