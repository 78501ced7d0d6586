/*
 * Wraps an ExposureTrack with a weak reference to its view and a generated id, so list membership
 * and equality depend on the id alone.
 */
package com.quanoto.modules.track.exposure

import android.os.SystemClock
import android.view.View
import com.quanoto.modules.statistics.track.ExposureTrack
import java.lang.ref.WeakReference
import java.util.Random

/**
 * 观察列表中的元素
 *
 */
class ExposureBO {

    @JvmField
    internal val mId: Long?
    /**
     * 统计组件，曝光需要track及时间
     *
     */
    @JvmField
    internal val exposureTrack: ExposureTrack
    /**
     * 弱引用防止内存溢出
     */
    @JvmField
    internal val viewRef: WeakReference<View>

    /**
     * 数据创建的时间，id会用到
     */
    @JvmField
    internal val mDataTime: Long

    constructor(view: View, exposureTrack: ExposureTrack) {
        mDataTime = SystemClock.elapsedRealtime()
        val random = Random()
        // Three random decimal digits are appended to the creation time: elapsedRealtime 5000 with
        // draws 1, 2 and 3 gives 5000123, so two items made in the same millisecond can still
        // share an id.
        mId = mDataTime * 1000L + 100L * random.nextInt(10) + 10L * random.nextInt(10) + random.nextInt(10).toLong()
        viewRef = WeakReference(view)
        this.exposureTrack = exposureTrack
    }

    override fun equals(other: Any?): Boolean {
        return other is ExposureBO && other.mId == mId
    }

    override fun hashCode(): Int {
        return mId!!.hashCode()
    }

    override fun toString(): String {
        return mId!!.toString()
    }
}
