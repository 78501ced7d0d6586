/*
 * Media subtype with type code 2 that adds a duration in milliseconds and renders it as
 * zero-padded minutes and seconds.
 */
package com.quanoto.modules.camera.module

import java.util.Locale

class Video: Media() {
    init {
        mediaType = 2
    }

    var duration = 0L
    val formatDuration: String get() {
        val duration = duration
        // Formats the duration in milliseconds as mm:ss
        val minutes = (duration / 60000L).toInt()
        // For example, 125000 ms gives 02:05, and minutes are not wrapped at 60.
        val seconds = (duration / 1000L % 60L).toInt()
        return String.format(Locale.getDefault(), "%02d", minutes) + ":" +
            String.format(Locale.getDefault(), "%02d", seconds)
    }
}
