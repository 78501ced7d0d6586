/*
 * Receiver for events sent through EventApi.notifyEvent under a registered key.
 */
package com.zalmefen.yiupin.kmm.platform_apis

interface EventCallBack {

    fun onEvent(key: String, param: Map<String, Any?>?)

}
