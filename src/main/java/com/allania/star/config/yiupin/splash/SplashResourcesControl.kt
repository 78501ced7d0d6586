/*
 * Drives the splash screen by holding its views, counting down the display seconds and moving to
 * the home activity. SplashSuccessAction sets time and calls refreshTime, which shows the number
 * and schedules timeRunnable one second later. Each tick lowers time until it reaches zero, and
 * then toMainActivity runs. Every exit clears the handler first.
 */
package com.allania.star.config.yiupin.splash

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quanoto.base.service.ServiceManager
import com.quanoto.core.async.LifefulRunnable
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.core.center.router.RouterRequestBuilder
import com.quanoto.core.thread.ThreadCore
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.net.cookie.dotUTClick
import com.allania.base.service.home.YiupinHomeService
import com.allania.star.config.yiupin.splash.model.SplashSourcesModel

class SplashResourcesControl(val activity: Activity) {

    var imageView: QuanotoImageView? = null
    var timeTextView: TextView? = null
    var skipLayout: LinearLayout? = null
    var time = 0

    /**
     * Handler() with no argument binds to the looper of the thread that creates it, so the control
     * must be built on a thread that has a looper.
     */
    val handler = Handler()
    /**
     * Example: refreshTime(3) shows 3. The following ticks show 2 and then 1, and the tick that
     * reaches 0 opens the home screen.
     */
    val timeRunnable = Runnable {
        time--
        if (time > 0) {
            refreshTime(time)
        } else {
            toMainActivity()
        }
    }

    private fun onSkipClick(view: View?) {
        toMainActivity()
    }

    private fun onModelClick(model: SplashSourcesModel) {
        toMainActivity(model.linkUrl)
        activity.dotUTClick("open-screen", null, model.scm)
    }

    // 在主线程执行，非主线程时投递到 UI Handler
    fun runInMain(action: () -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action()
        } else {
            val runnable = LifefulRunnable(Runnable { action() }, null)
            val uiHandler: Handler? = ThreadCore.getInstance().mUIHandler
            uiHandler?.postDelayed(runnable, 0L)
        }
    }

    fun refreshTime(time: Int) {
        timeTextView?.text = time.toString()
        // Clearing pending callbacks keeps one tick queued at most, so repeated calls do not speed
        // up the countdown.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(timeRunnable, 1000)
    }

    fun toMainActivity(url: String? = null) {
        // Stops the countdown so that no tick fires after the activity has finished.
        handler.removeCallbacksAndMessages(null)
        //展示首页
        val homeCls = ServiceManager.getService(YiupinHomeService::class.java).getTargetMainClass()
        val routerIntent = ActivityRouterInternal(activity).destination(homeCls)
        routerIntent.addFlags<RouterRequestBuilder>(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Only a non-empty link is attached, so skips and timeouts start the home screen with no
        // extra data.
        if (!TextUtils.isEmpty(url)) {
            routerIntent.data<RouterRequestBuilder>("splash_link_url", url)
        }
        routerIntent.start(null)
        activity.finish()
    }

}
