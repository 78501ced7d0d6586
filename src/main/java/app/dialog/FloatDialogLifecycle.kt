/*
 * Serializes queued float dialogs: NativeDialogRouter sets showing when it opens the first one and
 * offers later requests to the queue. Each destroyed FloatActivity then hands the next entry to
 * the top activity. The object registers itself as a lifecycle listener only when first accessed,
 * so nothing is tracked until code touches it.
 */
package app.dialog

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.share.AppContextHolder
import app.util.ActivityStack
import com.quanoto.modules.dialog.FloatActivity
import java.util.concurrent.LinkedBlockingQueue

object FloatDialogLifecycle : Application.ActivityLifecycleCallbacks {

    @JvmField
    internal var showing = false
    @JvmField
    internal val queue = LinkedBlockingQueue<DialogIntent>()

    /**
     * Runs once, on first access; if no application context is available, no callbacks are
     * registered and the queue is never drained.
     */
    init {
        AppContextHolder.getAppContext()?.let {
            it.registerActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    // When a float dialog closes, the next queued one is opened from the top activity.
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is FloatActivity) {
            val next = queue.poll()
            next?.let {
                try {
                    val top = ActivityStack.getTopActivity()
                    val intent = it.run {
                        Intent(activity, FloatActivity::class.java).apply {
                            data = this@run.uri
                            this@run.extras?.let {
                                putExtras(it)
                            }
                        }
                    }

                    top.startActivity(intent)
                } catch (e: Exception) {
                }
            }

            // Cleared once no queued dialog was opened, so the next request opens directly.
            if (next == null) {
                showing = false
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }
}
