/*
 * Global tap handler, where handle returns true when the tap is consumed.
 */
package com.zalmefen.yiupin.kmm.platform_apis.page

internal interface IEventHandler {

    fun type(): String

    fun handle(map: Map<*, *>?): Boolean

}
