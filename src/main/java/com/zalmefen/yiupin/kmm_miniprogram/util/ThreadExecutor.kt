/*
 * Runs lambdas either on one shared background thread pool or on the Android main thread.
 */
package com.zalmefen.yiupin.kmm_miniprogram.util

import android.os.Handler
import android.os.Looper

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadExecutor {

    val threadPoolExecutor = ThreadPoolExecutor(3, 10, 30, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(100))

    private val handler = Handler(Looper.getMainLooper())

    fun execute(action: () -> Unit) {
        threadPoolExecutor.execute { action.invoke() }
    }

    fun runInMain(action: () -> Unit) {
        // On the main thread the action runs at once; from any other thread it is posted to run
        // later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.invoke()
        } else handler.post { action.invoke() }
    }
}
