/*
 * Schedules a timed gray-out of home views and tells registered listeners when it starts and ends.
 * Each new HomeGrayConfig cancels both pending notifications and posts fresh ones based on its
 * startTime and endTime. The posted tasks then call every listener with whatever config is current
 * when they run. config and listeners are shared state read by those tasks, and setGrayscale
 * desaturates a view for listeners.
 */
package com.quanoto.modules.home

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import app.task.ThreadManager
import app.task.callback.WeakRunnable
import app.util.DateUtils
import com.quanoto.modules.home.model.HomeGrayConfig

/**
 * @文件描述: 灰色背景管理器
 */
object HomeGrayManager {
    /**
     * 灰色背景信息
     */
    @JvmField
    var config: HomeGrayConfig? = null

    @JvmField
    val listeners = arrayListOf<GrayListener>()

    /**
     * Takes fetched home config text: stores it and applies its gray config.
     */
    @JvmField
    val grayConfigObserver: (String) -> Unit = HomeConfigUpdater { updateGrayConfig(it?.homeGrayConfig) }

    /**
     * Takes fetched home config text and only stores it.
     */
    @JvmField
    val homeConfigObserver: (String) -> Unit = HomeConfigUpdater(null)

    /**
     * A listener already in the list is not added twice. Either way the schedule is rebuilt from
     * the current config, so while a gray period is running every registered listener, not only
     * this one, gets startGray again.
     */
    fun addListener(listener: GrayListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        // 立即回调一次
        updateGrayConfig(config)
    }

    /**
     * 更新灰色背景信息
     */
    fun updateGrayConfig(newConfig: HomeGrayConfig?) {
        // 取消之前的通知
        ThreadManager.getInstance().removeCallbacks(startTask)
        ThreadManager.getInstance().removeCallbacks(endTask)
        config = newConfig
        newConfig?.let {
            // 如果已到预计结束时间则不发送灰色背景
            val current = DateUtils.getCurrentTime()
            // Example: startTime 100, endTime 500 and current 300 give endDelay 200 and startDelay
            // -200, so the end task is posted after 200 and the start task at once. With current
            // 600, endDelay is -100 and neither task is posted.
            val endDelay = it.endTime - current
            val startDelay = it.startTime - current
            if (endDelay > 0) {
                // 触发灰色的结束通知
                ThreadManager.getInstance().postDelayedTask(endTask, endDelay)
                // 触发灰色的开始通知
                if (startDelay > 0) {
                    ThreadManager.getInstance().postDelayedTask(startTask, startDelay)
                } else {
                    ThreadManager.getInstance().postTask(startTask)
                }
            }
        }
    }

    /**
     * 设置View灰色
     */
    fun setGrayscale(target: View, saturation: Float) {
        // 绘制一个灰色画笔
        val grayPaint = Paint()
        val colorMatrix = ColorMatrix()
        // Saturation 0 turns the view fully gray and 1 keeps its colors; the hardware layer draws
        // the view and its children through this paint's filter.
        colorMatrix.setSaturation(saturation)
        grayPaint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        target.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint)
    }

    /**
     * Kept as single fixed instances so that removeCallbacks in updateGrayConfig can find and
     * cancel the ones posted earlier.
     */
    private val startTask: WeakRunnable = GrayTask(GrayStartTask)
    private val endTask: WeakRunnable = GrayTask(GrayEndTask)

    private class GrayTask(r: Runnable) : WeakRunnable(r, null)

    /**
     * 通知任务 开始上灰
     */
    object GrayStartTask : Runnable {
        override fun run() {
            for (listener in listeners) {
                listener.startGray(config)
            }
        }
    }

    /**
     * 通知任务 取消上灰
     */
    object GrayEndTask : Runnable {
        override fun run() {
            for (listener in listeners) {
                listener.endGray(config)
            }
        }
    }

    interface GrayListener {
        /**
         * 开始上灰
         */
        fun startGray(config: HomeGrayConfig?)

        /**
         * 取消上灰
         */
        fun endGray(config: HomeGrayConfig?)
    }
}
