/*
 * Relays Mp4Composer's completion and failure to an ITransformerListener through the UI handler,
 * ignoring progress and written-time updates.
 */
package com.allania.base.share.convert

import android.os.Handler

import com.daasuu.mp4compose.composer.Mp4Composer
import com.quanoto.core.async.LifefulRunnable
import com.quanoto.core.thread.ThreadCore

/**
 * 转码监听
 */
class Mp4ComposerTransformListener(private val listener: ITransformerListener) : Mp4Composer.Listener {
    override fun onFailed(exception: Exception?) {
        // The call is wrapped in a LifefulRunnable with a null second argument and posted with
        // zero delay, so it runs later on the UI handler's thread rather than inline.
        val runnable = LifefulRunnable(Runnable {
            listener.onFailed(exception)
        }, null)
        val handler: Handler? = ThreadCore.getInstance().mUIHandler
        // If mUIHandler is null, the safe call drops the event and the listener never hears the
        // outcome.
        handler?.postDelayed(runnable, 0L)
    }

    override fun onCurrentWrittenVideoTime(timeUs: Long) {

    }

    override fun onProgress(progress: Double) {
    }

    override fun onCompleted() {
        val runnable = LifefulRunnable(Runnable {
            listener.onCompleted()
        }, null)
        val handler: Handler? = ThreadCore.getInstance().mUIHandler
        handler?.postDelayed(runnable, 0L)

    }
}
