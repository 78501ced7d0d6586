/*
 * Schedules the start and end of a gray display period, taken from HomeGrayConfig times measured
 * against server time, and delivers both events to registered listeners on the main looper. Each
 * setGrayConfig call cancels pending callbacks and reschedules from the new config. Adding a
 * listener reschedules with the current config, so a period already under way starts again for
 * every listener. setViewGray applies a saturation filter to a view.
 */
package com.quanoto.modules.home

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

import app.util.AppHelper
import com.quanoto.core.async.LifefulRunnable
import com.quanoto.core.thread.ThreadCore
import com.quanoto.modules.home.model.HomeGrayConfig

object GrayManager {

    /**
     * The runnables read this when they fire and do nothing if it is null.
     */
    private var grayConfig: HomeGrayConfig? = null
    private val grayListenerList = ArrayList<IGrayListener>()

    fun addGrayListener(grayListener: IGrayListener) {
        if (!grayListenerList.contains(grayListener)) {
            grayListenerList.add(grayListener)
        }
        setGrayConfig(grayConfig)
    }

    fun setGrayConfig(grayConfig: HomeGrayConfig?) {
        ThreadCore.getInstance().removeCallbacks(startGrayRunnable)
        ThreadCore.getInstance().removeCallbacks(endGrayRunnable)
        this.grayConfig = grayConfig
        grayConfig?.let{
            val currentTime = AppHelper.getServerTime()
            // For example, with start 100, end 500 and now 300, end fires after 200 and start
            // fires immediately. If the end is not in the future, neither event is scheduled.
            val endDear = it.endTime - currentTime
            val startDear = it.startTime - currentTime
            if (endDear > 0) {
                ThreadCore.getInstance().postOnMainLooper(endGrayRunnable, endDear)
                if (startDear > 0) {
                    ThreadCore.getInstance().postOnMainLooper(startGrayRunnable, startDear)
                } else {
                    ThreadCore.getInstance().postOnMainLooper(startGrayRunnable)
                }
            }
        }
    }

    private val startGrayRunnable: Runnable = GrayTaskRunnable(
        Runnable {
            val config = grayConfig ?: return@Runnable
            grayListenerList.forEach {
                it.startGray(config)
            }
        }
    )

    private val endGrayRunnable: Runnable = GrayTaskRunnable(
        Runnable {
            val config = grayConfig ?: return@Runnable
            grayListenerList.forEach {
                it.endGray(config)
            }
        }
    )

    /**
     * ColorMatrix saturation 0 gives grayscale and 1 leaves colours unchanged. The filter works
     * through a hardware layer, replacing the view's current layer type.
     */
    fun setViewGray(view: View, saturation: Float) {
        val paint = Paint()
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(saturation)
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    class GrayTaskRunnable : LifefulRunnable {

        constructor(runnable: Runnable) : super(runnable, null)

    }

    interface IGrayListener {

        fun startGray(grayConfig: HomeGrayConfig)

        fun endGray(grayConfig: HomeGrayConfig)

    }

}
