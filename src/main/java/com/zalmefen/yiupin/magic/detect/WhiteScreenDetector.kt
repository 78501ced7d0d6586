package com.zalmefen.yiupin.magic.detect

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 白屏检测工具类
 * @param listener 检测结果回调
 */
class WhiteScreenDetector(var listener: ResultListener?) {

    var job: Job? = null

    /**
     * @param timeout 开始检测前等待的时间（以毫秒为单位）
     */
    fun start(view: View, timeout: Long) {
        // Fixed value, so the progressive strategy is always chosen below.
        val strategyType = "strategy_progressive"

        // dispatcher：在IO线程协程中执行新开启的子协程
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                delay(timeout)
                val strategy: AbstractStrategy = if (strategyType == "strategy_progressive") {
                    ProgressiveStrategy()
                } else {
                    DefaultStrategy()
                }
                // The view is read and onResult runs on the main thread; onError runs on an IO thread.
                withContext(Dispatchers.Main) { listener?.onResult(strategy.detect(view)) }
            } catch (e: Throwable) {
                listener?.onError(e)
            }
        }
    }

    interface ResultListener {
        fun onResult(result: Boolean)
        fun onError(e: Throwable)
    }
}
