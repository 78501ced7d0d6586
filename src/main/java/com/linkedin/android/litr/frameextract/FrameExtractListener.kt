/*
 * Declares a callback, given a path and duration, for when frame extraction starts.
 */
package com.linkedin.android.litr.frameextract

interface FrameExtractListener {
    fun onStarted(path: String, duration: Long)
}
