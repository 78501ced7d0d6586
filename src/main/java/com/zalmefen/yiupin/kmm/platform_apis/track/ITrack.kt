/*
 * Platform hook that reports an event by numeric id with string parameters.
 */
package com.zalmefen.yiupin.kmm.platform_apis.track

interface ITrack {

    fun trackEvent(eventId: Int, params: Map<String, String>)
}
