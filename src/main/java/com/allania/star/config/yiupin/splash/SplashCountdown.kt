/*
 * Drives the splash countdown. The caller sets secondsLeft and calls updateCountdown, which shows
 * the number and schedules countdownTask one second later on the main thread. Each tick either
 * reschedules through updateCountdown or, at zero, calls jumpToMain. jumpToMain also handles an
 * early exit with an optional link.
 */
package com.allania.star.config.yiupin.splash

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.main.controller.MainActivity
import app.crop.task.AppRouter
import app.crop.task.RouterRequestBuilder
import plugin.PluginLifecycle
import service.ServiceRouter

class SplashCountdown(@JvmField val activity: Activity) {
    @JvmField var imageView: QuanotoImageView? = null
    @JvmField var countdownView: TextView? = null
    @JvmField var adContainer: LinearLayout? = null
    @JvmField var secondsLeft: Int = 0
    val handler = Handler(Looper.getMainLooper())
    /**
     * One tick a second: counts down and opens the main screen on the tick that reaches 0.
     */
    val countdownTask = Runnable {
        secondsLeft--
        if (secondsLeft > 0) {
            updateCountdown(secondsLeft)
        } else {
            jumpToMain(null)
        }
    }

    fun updateCountdown(seconds: Int) {
        countdownView?.text = seconds.toString()
        // Clears every pending callback on this handler first, so at most one tick is queued. For
        // example, starting at 3 shows 3, 2 and 1, and the third tick opens the main screen.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(countdownTask, 1000)
    }

    fun jumpToMain(url: String?) {
        // Cancels any pending tick so it cannot fire after the activity finishes.
        handler.removeCallbacksAndMessages(null)
        val lifecycle = ServiceRouter.getService(PluginLifecycle::class.java)
        lifecycle.release()
        val request = AppRouter(activity).routeActivity(MainActivity::class.java)
        // CLEAR_TOP is added to the existing flags instead of replacing them.
        request.flags = request.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (!TextUtils.isEmpty(url)) {
            request.putExtra<RouterRequestBuilder>("splash_link_url", url)
        }
        request.start()
        activity.finish()
    }

}
