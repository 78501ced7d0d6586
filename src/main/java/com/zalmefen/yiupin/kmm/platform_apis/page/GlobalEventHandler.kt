/*
 * Decides whether an onTap param map is a global event, and handles it if so. First it reports any
 * "monitor" map through ITrack, then it looks up a handler by the map's "type" and returns what
 * that handler returns.
 */
package com.zalmefen.yiupin.kmm.platform_apis.page

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.track.ITrack

internal object GlobalEventHandler {

    /**
     * Keyed by each handler's type(); associateBy keeps the last handler if two share a type.
     */
    private val HANDLER_FACTORY = mutableListOf<IEventHandler>(
        ToUrlHandler(), JSApiHandler(), PageCloseHandler(), GlobalRequestHandler()
    ).associateBy({ it.type() }, { it })

    fun handleEvent(param: Any?): Boolean {
        // Params that are not a map are never global, so the page's own handler receives them.
        if (param is Map<*, *>) {
            // Report the attached monitor data before dispatching the event
            (param["monitor"] as? Map<*, *>)?.also {
                (CommonApi.findApi<ITrack>())?.also { track ->
                    val eventData = mutableMapOf<String, String>()
                    // Entries with a null key or value are dropped, and the rest are turned into
                    // strings.
                    it.forEach { me ->
                        if (me.key != null && me.value != null) {
                            eventData[me.key.toString()] = me.value.toString()
                        }
                    }
                    // Tracking happens before dispatch, even when no handler matches the type.
                    track.trackEvent(2101, eventData)
                }
            }
            // A missing or unknown "type" falls through to false.
            HANDLER_FACTORY[(param["type"] as? String)]?.also {
                // The nested "params" is passed only when it is a map; otherwise the handler gets
                // null.
                return if (param["params"] is Map<*, *>) {
                    it.handle(param["params"] as Map<*, *>)
                } else {
                    it.handle(null)
                }
            }
        }
        return false
    }

}
