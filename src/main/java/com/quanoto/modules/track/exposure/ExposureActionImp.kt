/*
 * Keeps the list of views being watched for exposure. onAttach swaps a view's ExposureTrack tag
 * for an ExposureBO wrapper and adds it to the list. onScroll stamps a start time on each listed
 * item that has none yet, once its view is visible. onDetach then reports the exposure through the
 * track and drops the item.
 */
package com.quanoto.modules.track.exposure

import android.os.SystemClock
import android.view.View
import com.quanoto.base.R
import com.quanoto.modules.statistics.track.ExposureTrack

/**
 * 行为观察者实现，曝光相关的代码在这里执行、添加或移除某个View的曝光，并注入
 */
internal class ExposureActionImp : IExposureAction {

    @JvmField
    val mExposureBOList = ArrayList<ExposureBO>()

    /**
     * 将View上绑定的ExposureTrack包装为ExposureBO，并加入观察列表
     */
    override fun onAttach(view: View?) {
        val obj = view?.getTag(R.id.exposure_track_tag)
        if (view != null && obj is ExposureTrack) {
            val exposureTrack = obj
            val exposureBO = ExposureBO(view, exposureTrack)
            // Replacing the tag means a second onAttach for the same view finds an ExposureBO, not
            // an ExposureTrack, and adds nothing.
            view.setTag(R.id.exposure_track_tag, exposureBO)
            mExposureBOList.add(exposureBO)
        }
    }


    override fun onDetach(view: View?) {
        var obj = view?.getTag(R.id.exposure_track_tag)
        // contains and remove go through ExposureBO.equals, which compares ids only.
        if (view != null && obj is ExposureBO && mExposureBOList.contains(obj)) {
            (obj as ExposureBO).exposureTrack.startExposure(
                view.context
            )
            mExposureBOList.remove(obj)
        }
    }

    override fun onScroll() {
        if (mExposureBOList.isNotEmpty()) {
            val count = mExposureBOList.size
            for (i in 0 until count) {
                var item = mExposureBOList[i]
                if (ExposureUtil.isTimeEmpty(item)) {
                    var view = item.viewRef.get()
                    if (ExposureUtil.assumeIsVisible(view)) {
                        //先将prev time写入，然后在detach时通过区间进行统计曝光
                        item.exposureTrack.prevTime = SystemClock.elapsedRealtime()
                    }
                }
            }
        }
    }
}
