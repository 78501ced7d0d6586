/*
 * Keeps one injector's exposure records and drives them from scroll and attach/detach events.
 * registerView replaces a view's ExposureTrack tag with a new ExposureRecord and stores that
 * record. When the view leaves, onItemExposed sends its exposure once and drops the record.
 * onExposed restarts timing for records that are due and mostly visible.
 */
package com.quanoto.modules.track.exposure

import android.os.SystemClock
import android.view.View
import com.zalmefen.yiupin.R
import com.quanoto.modules.statistics.track.ExposureTrack

/**
 * 各类视图的曝光事件处理器
 */
class ExposureTracker : ExposureCallback, IExposureAction {

    /**
     * 得到当前有曝光信息的所有注册的对象
     */
    val records = ArrayList<ExposureRecord>()

    override fun onExposed() {
        if (records.isNotEmpty()) for (i in records.indices) {
            records[i].let {
                if (ExposureRegistry.isExposureDue(it) &&
                        ExposureRegistry.isMostlyVisible(it.viewRef.get())) {
                    it.track.prevTime = SystemClock.elapsedRealtime()
                }
            }
        }
    }

    /**
     * A view is sent only if its tag is a record still in the list, so a second detach sends
     * nothing. The tag stays a record, so a later registerView on the same view also does nothing.
     */
    override fun onItemExposed(view: View?) {
        view?.getTag(R.id.exposure_track_tag).let {
            if (it is ExposureRecord && records.contains(it)) {
                it.track.startExposure(view?.context)
                records.remove(it)
            }
        }
    }

    /**
     * The scroll-listener factories report through IExposureAction: a view that appears is
     * registered, one that leaves is sent, and a scroll restarts timing.
     */
    override fun onAttach(view: View?) = registerView(view)

    override fun onDetach(view: View?) = onItemExposed(view)

    override fun onScroll() = onExposed()

    /**
     * 注册不同类型View的处理器
     */
    fun registerView(view: View?) {
        view?.getTag(R.id.exposure_track_tag).let {
            if (it is ExposureTrack) {
                val record = ExposureRecord(view!!, it)
                view.setTag(R.id.exposure_track_tag, record)
                records.add(record)
            }
        }
    }
}
