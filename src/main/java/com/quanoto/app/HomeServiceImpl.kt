/*
 * Implements the home service around MainActivity: one method returns its class, and the other
 * starts it through the activity router.
 */
package com.quanoto.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.core.center.router.RouterRequestBuilder
import com.quanoto.modules.main.controller.MainActivity
import com.allania.base.service.home.YiupinHomeService

class HomeServiceImpl : YiupinHomeService {

    override fun startTargetMainActivity(context: Context) {
        val builder: RouterRequestBuilder =
            ActivityRouterInternal(context).destination(MainActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the top and finishes the
        // activities above it, instead of adding another instance.
        builder.addFlags<RouterRequestBuilder>(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        builder.start(null)
    }

    override fun getTargetMainClass(): Class<out Activity>? {
        return MainActivity::class.java
    }
}
