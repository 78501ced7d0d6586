/*
 * Hosts a video picker fragment: it reads optional minimum and maximum durations from the
 * launching intent and passes them to the fragment as arguments in milliseconds. The fragment is
 * placed in the layout container during onCreate, and if that transaction throws, the error is
 * reported instead of crashing the screen.
 */
package com.quanoto.modules.brick.video.videopicker

import android.os.Bundle
import com.zalmefen.yiupin.R
import com.quanoto.core.util.ErrorReporter
import com.quanoto.media.video.picker.VideoPickerFragment
import com.quanoto.modules.brick.component.BaseActivity
import com.bradelor.title.TitleLayout

/**
 * 视频选择页面<br>
 */

class VideoPickerActivity : BaseActivity() {

    /**
     * These keys name the intent extras, whose values are read as whole seconds.
     */
    companion object {
        const val MAX_DURATION = "max_duration"
        const val MIN_DURATION = "min_duration"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read as seconds and scaled to milliseconds, so 15 becomes 15000; a missing
        // extra gives 0.
        val maxDuration: Long = intent!!.getLongExtra(MAX_DURATION, 0) * 1000
        val minDuration: Long = intent!!.getLongExtra(MIN_DURATION, 0) * 1000
        setContentView(R.layout.aq)
        mTitleLayout = findViewById<TitleLayout>(R.id.video_picker_title)
        val bundle = Bundle()
        // A maximum of zero or less means no upper limit is passed on
        if (maxDuration > 0) {
            bundle.putLong("max_duration", maxDuration)
        }
        // The minimum is always passed, as 0 when the intent carried none.
        bundle.putLong("min_duration", minDuration)
        val fragment: VideoPickerFragment = VideoPickerFragment()
        fragment.arguments = bundle
        try {
            val transaction = supportFragmentManager.beginTransaction()
            // Any fragment already in the container is replaced, and the commit still goes through
            // if the activity state has already been saved.
            transaction.replace(R.id.jk, fragment).commitAllowingStateLoss()
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }

    }
}
