/*
 * Builds a debug screen of 100 fixed-height text rows inside a scroll view, tags each row with an
 * exposure track, and registers the scroll view for exposure tracking. Views are looked up in
 * onCreateView and rows are filled in onViewCreated. Registration comes only after every row has
 * been tagged and added.
 */
package com.quanoto.modules.debugpanel.exposure

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.bradelor.refresh.util.DensityUtil
import com.quanoto.modules.brick.component.BaseFragment
import com.quanoto.modules.statistics.track.ExposureItem
import com.quanoto.modules.statistics.track.ExposureTrack
import com.quanoto.modules.track.exposure.ExposureFacade

/**
 * ScrollView曝光测试用
 */
class ExposureTestScrollViewFragment : BaseFragment() {
    private lateinit var mScrollView: ScrollView
    private lateinit var mScrollLayout: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.h6, container, false)
        mScrollView = view.findViewById<View>(R.id.a0m) as ScrollView
        mScrollLayout = view.findViewById<View>(R.id.a0n) as LinearLayout
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //填充内容
        mScrollLayout.removeAllViews()
        var i = 0
        while (i < 100) {
            val textView = TextView(activity as Context)
            textView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(40f))
            textView.gravity = Gravity.CENTER
            textView.text = "SCROLL_VIEW:$i"
            val track = ExposureTrack()
            track.actionType = "SCROLL_VIEW"
            // The id includes the row index, giving each track a distinct id from SCROLL_VIEW:0 to
            // SCROLL_VIEW:99.
            track.id = "SCROLL_VIEW:$i"
            // Every track holds a single item with the same fixed values on each row.
            val list = ArrayList<ExposureItem>()
            val item = ExposureItem()
            item.trackid = "A"
            item.Zone = "A"
            item.resId = "0.0.0.0"
            list.add(item)
            track.exContent = list
            // The track is stored on the row view itself, under the exposure tag key.
            textView.setTag(com.quanoto.base.R.id.exposure_track_tag, track)
            mScrollLayout.addView(textView)
            i++
        }
        ExposureFacade.registerExposure(this, mScrollView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
