/*
 * Bridges shared code to the platform's ITrack: expose sends a non-null map under the fixed event
 * id 2201, and handle converts the map to strings and forwards it.
 */
package com.zalmefen.yiupin.kmm.platform_apis.track

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi

/**
 * 即通过kmp调用原生的代码为原生的埋点事件做一个语法糖
 * 可以保证原生和kmp页面的事件代码一致
 */
object TrackHandler {

    @JvmStatic
    fun expose(params: Map<*, *>?) {
        if (null != params) {
            val eventId = 2201
            handle(eventId, params)
        }
    }

    @JvmStatic
    fun handle(eventId: Int, params: Map<*, *>) {
        // Looked up on every call; with no ITrack under this key, the event is silently dropped.
        val track = CommonApi.apiMap[ITrack::class] as? ITrack?
        if (null != track) {
            // LinkedHashMap keeps the entries in the source map's iteration order.
            val map = LinkedHashMap<String, String>()
            for ((k, v) in params) {
                // Null keys or values are skipped and the rest stringified, so {a=1, b=null} is
                // sent as {a="1"}.
                if (null != k && null != v) {
                    map[k.toString()] = v.toString()
                }
            }
            track.trackEvent(eventId, map)
        }
    }
}
