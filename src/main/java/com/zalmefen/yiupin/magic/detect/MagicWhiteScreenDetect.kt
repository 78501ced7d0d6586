/*
 * Runs a white-screen check on a view after a delay and picks the strategy by name. It posts the
 * result or any error to the listener through MainScope.
 */
package com.zalmefen.yiupin.magic.detect

import android.view.View
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * White Screen Detect
 */
class MagicWhiteScreenDetect(var listener: IWhiteScreenListener?) {

    interface IWhiteScreenListener {
        fun onError(e: Throwable)
        fun onResult(result: Boolean)
    }

    var job: Job? = null

    private suspend fun analyze(
        delayTime: Long,
        strategy: String,
        view: View
    ) {
        delay(delayTime)

        val startTime = System.currentTimeMillis()

        try {
            // Any unknown strategy name falls back to DefaultStrategy, just like
            // "strategy_default".
            val strategyFinal =
                when (strategy) {
                    "strategy_default" -> DefaultStrategy()
                    "strategy_progressive" -> ProgressiveStrategy()
                    else -> DefaultStrategy()
                }

            // An unmeasured view is rejected here, so the listener gets onError and the strategy
            // never runs.
            if (view.measuredWidth == 0 || view.measuredHeight == 0) {
                throw RuntimeException("view.measuredWidth == 0 || view.measuredHeight == 0 !!!")
            }

            val result = strategyFinal.detect(view)

            // MainScope runs the listener calls on the main thread, whatever context analyze ran
            // in.
            MainScope().launch {
                listener?.onResult(result)
            }

        } catch (e: Throwable) {
            MainScope().launch {
                listener?.onError(e)
            }
        }

        val coastTime = System.currentTimeMillis() - startTime
    }
}
