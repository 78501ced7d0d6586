package resource

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.track.ITrack

/**
 * Reports the exposure of a home module from the monitor map that its jump link carries.
 */
object ResourceHelper {

    /**
     * Sends the monitor entries as an exposure event (2201) through the registered ITrack; null
     * keys or values are dropped and the rest go as strings. Nothing is sent without a tracker.
     */
    @JvmStatic
    fun reportExpose(monitor: Map<*, *>?) {
        if (monitor == null) return
        val track = CommonApi.findApi<ITrack>() ?: return
        val params = linkedMapOf<String, String>()
        monitor.forEach {
            if (it.key != null && it.value != null) {
                params[it.key.toString()] = it.value.toString()
            }
        }
        track.trackEvent(2201, params)
    }
}
