/*
 * Declares lookup of the main Activity class, which may be null, and its launch.
 */
package com.allania.base.service.home

import android.app.Activity
import android.content.Context

import com.quanoto.base.service.IService

interface YiupinHomeService : IService {
    fun getTargetMainClass(): Class<out Activity>?
    fun startTargetMainActivity(context: Context)
}
