/*
 * Hands the application to the tracking delegate held in TrackActionMotion.sDelegate. The task is
 * listed under "initial_all_process", with -900 as its fourth argument.
 */
package com.allania.star.initial.track

import android.app.Application

import app.util.AppHelper
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.modules.track.TrackActionMotion

import java.util.PriorityQueue

class TrackInitial : QueueIInitializer {
    override fun init(processName: String) {
        val application: Application = AppHelper.sApplication
        // No try block surrounds this call, so a failure from the delegate reaches the caller of
        // init.
        TrackActionMotion.sDelegate.initTrack(application)
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        val list = mutableListOf("initial_all_process")
        queue.add(
            InitialTask(
                list,
                TrackInitial::class.java.simpleName,
                null,
                -900,
                this
            )
        )
    }
}
