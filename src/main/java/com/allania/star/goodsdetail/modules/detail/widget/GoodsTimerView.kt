/*
 * Counts down a remaining duration in milliseconds and shows it as a row of boxed digit pairs
 * separated by colon labels. refreshTime stores the time, rebuilds every child view and posts
 * countDownRunnable one second later on the main-thread handler. The runnable subtracts 1000 and
 * calls refreshTime again, so the loop keeps itself going. Once the time reaches zero,
 * onTimeOverListener fires and no further tick is posted. Durations of a day or more show only a
 * whole-day count followed by a 天 label, and shorter ones show hours, minutes and seconds; destroy
 * drops any pending tick so the loop stops.
 */
package com.allania.star.goodsdetail.modules.detail.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.text.DecimalFormat
import java.util.Calendar
import java.util.TimeZone
import com.zalmefen.yiupin.R.color as Colors
import com.zalmefen.yiupin.R.drawable as Drawables
import com.quanoto.base.util.ScreenUtils as DisplayUtils

class GoodsTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val timeHandler = Handler(Looper.getMainLooper())
    private var remainingTime: Long = 0

    var onTimeOverListener: (() -> Unit)? = null

    /**
     * Each tick lowers the stored time by one second and re-renders. refreshTime reposts this
     * runnable, so ticks continue until the time is 0 or below.
     */
    private val countDownRunnable = Runnable {
        remainingTime -= 1000
        refreshTime(remainingTime)
    }

    private fun createTimeDistance(timeChar: String): TextView {
        val timeDistance = TextView(context)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.leftMargin = DisplayUtils.dpToPx(2.0f)
        params.rightMargin = DisplayUtils.dpToPx(2.0f)
        timeDistance.layoutParams = params
        timeDistance.text = timeChar
        timeDistance.gravity = Gravity.CENTER
        timeDistance.setTextColor(ContextCompat.getColor(context, Colors.black_333333))
        timeDistance.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(12.0f).toFloat())
        return timeDistance
    }

    private fun createTimeTextView(timeText: String): TextView {
        val timeTextView = TextView(context)
        timeTextView.layoutParams = ViewGroup.LayoutParams(DisplayUtils.dpToPx(18.0f), DisplayUtils.dpToPx(18.0f))
        timeTextView.setBackgroundResource(Drawables.goodsdetail_shape_seckill_black)
        timeTextView.text = timeText
        timeTextView.gravity = Gravity.CENTER
        timeTextView.setTextColor(ContextCompat.getColor(context, Colors.white))
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(12.0f).toFloat())
        return timeTextView
    }

    /**
     * Adds one boxed label per value with a colon label between neighbours: three values give box
     * : box : box, and a single value gives one box with no colon.
     */
    private fun initTimeView(vararg times: String) {
        for (i in times.indices) {
            if (i != 0) {
                addView(createTimeDistance(":"))
            }
            addView(createTimeTextView(times[i]))
        }
    }

    fun destroy() {
        timeHandler.removeCallbacksAndMessages(null)
    }

    fun refreshTime(time: Long) {
        // A zero or negative time fires the listener without storing the time, clearing views or
        // posting another tick, so the last rendered digits stay on screen.
        if (time <= 0) {
            onTimeOverListener?.invoke()
            return
        }
        remainingTime = time
        removeAllViews()
        // 86400000 ms is one day. For example, 90000000 ms gives dayCount 1, shown as 01 followed
        // by 天, and the leftover hours are not shown.
        if (time >= 86400000) {
            val dayCount = time / 86400000
            val dfDay = DecimalFormat("00")
            initTimeView(dfDay.format(dayCount))
            addView(createTimeDistance("天"))
        } else {
            // Reading a GMT calendar at the raw millisecond value splits it into hour, minute and
            // second of day with no zone offset; for example, 3723000 ms shows 01:02:03.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
            calendar.timeInMillis = time
            val df = DecimalFormat("00")
            initTimeView(
                df.format(calendar[Calendar.HOUR_OF_DAY].toLong()),
                df.format(calendar[Calendar.MINUTE].toLong()),
                df.format(calendar[Calendar.SECOND].toLong())
            )
        }
        // Removing first keeps at most one pending tick, even when refreshTime is called from
        // outside while a countdown is already running.
        timeHandler.removeCallbacks(countDownRunnable)
        timeHandler.postDelayed(countDownRunnable, 1000)
    }
}
