/*
 * Pairs a weakly held view with its ExposureTrack and a numeric key. Equality and hashing depend
 * only on that key.
 */
package com.quanoto.modules.track.exposure

import android.os.SystemClock
import android.view.View
import com.quanoto.modules.statistics.track.ExposureTrack
import java.lang.ref.WeakReference
import java.util.Random

/**
 * 保存数据信息的含有索引key的实体类
 */
class ExposureRecord constructor(view: View, val track: ExposureTrack) {

    val startTime: Long

    val key: Long?

    val viewRef: WeakReference<View>

    init {
        val random = Random()
        startTime = SystemClock.elapsedRealtime()
        // The creation time in milliseconds is multiplied by 1000, and three random digits fill
        // the low places. For example, startTime 5000 with digits 4, 7, 1 gives 5000471. Records
        // made in the same millisecond differ only in these digits.
        key = startTime * 1000 + random.nextInt(10) * 100 + random.nextInt(10) * 10 + random.nextInt(10)
        viewRef = WeakReference(view)
    }

    override fun equals(other: Any?): Boolean {
        return other is ExposureRecord && other.key == key
    }

    /**
     * Folds the 64-bit key into an Int, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        val value = key!!
        return (value xor (value ushr 32)).toInt()
    }

    override fun toString(): String {
        return key!!.toString()
    }
}
