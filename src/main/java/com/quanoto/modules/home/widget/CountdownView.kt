/*
 * Shows the time left until a target timestamp as hours, minutes and seconds built by a
 * CountdownFormatter. setFeatureTime stores the target and renders at once through the shared
 * refresh Runnable. Each later draw, while the view is visible and the target is still ahead,
 * posts that Runnable again shortly before the next whole second. Changing the text redraws the
 * view, so the cycle repeats each second until the remaining time reaches zero.
 */
package com.quanoto.modules.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.time.CountdownFormatter
import app.util.DateUtils

@SuppressLint("AppCompatCustomView")
class CountdownView : TextView {
    private val SECOND = 1000L
    private val MINUTE = 60 * SECOND
    private val HOUR = 60 * MINUTE
    private var featureTime = 0L
    private val timeText = CountdownFormatter()

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Keeps onDraw called, because onDraw is what schedules the next tick.
        setWillNotDraw(false)
    }

    /**
     * A single Runnable instance, so removeCallbacks in onDraw can find and cancel the pending
     * tick.
     */
    private val refresh = Runnable { refreshCountdown(this@CountdownView) }

    companion object {
        @JvmStatic
        private fun refreshCountdown(view: CountdownView) {
            val now = DateUtils.getCurrentTime()
            val interval = view.featureTime - now
            if (interval > 0) {
                // Example: 3,725,000 ms left gives h = 1; 125,000 ms remain, so m = 2; 5,000 ms
                // remain, so s = 5.
                val h = interval / view.HOUR
                val m = (interval % (view.HOUR)) / (view.MINUTE)
                val s = (interval % (view.MINUTE)) / view.SECOND
                view.timeText.updateTime(h, m, s)
            } else {
                // A target already passed shows all zeros instead of negative values.
                view.timeText.updateTime(0, 0, 0)
            }
            view.text = view.timeText.toString()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (visibility == View.VISIBLE) {
            val now = DateUtils.getCurrentTime()
            if ((featureTime - now) > 0) {
                //采用取余保证接近整秒更新
                val delay = 1000-(now%1000)-4;
                // onDraw can run several times in one second, so any tick already queued is
                // dropped first to keep only one pending.
                removeCallbacks(refresh)
                postDelayed(refresh, delay)
            }
        }
    }

    fun setDividerText(divider: String) {
        timeText?.separator = divider;
    }

    fun setFeatureTime(featureTime: Long) {
        this.featureTime = featureTime
        // Runs on the calling thread and renders immediately, so the first value appears without
        // waiting for a draw.
        refresh.run()
    }

    fun getFeatureTime(): Long {
        return featureTime;
    }

}
