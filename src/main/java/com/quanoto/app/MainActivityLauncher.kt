/*
 * When attachContext runs, it builds an AppRouter request for MainActivity, adds the clear-top
 * flag and starts it. release does nothing.
 */
package com.quanoto.app

import android.content.Context
import android.content.Intent
import com.quanoto.modules.main.controller.MainActivity
import plugin.PluginLifecycle
import app.crop.task.AppRouter

class MainActivityLauncher : PluginLifecycle {
    final override fun attachContext(context: Context) {
        val request = AppRouter(context).routeActivity(MainActivity::class.java)
        // Or-ing with the current flags keeps any flags the router already set.
        request.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or request.flags
        request.start()
    }

    final override fun release() {
        /*nothing*/
    }
}
