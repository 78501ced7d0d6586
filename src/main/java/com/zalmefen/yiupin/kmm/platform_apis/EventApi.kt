/*
 * Keeps, in memory, lists of callbacks grouped by event key and delivers events to them
 * synchronously, in the order they were registered; an empty list stays in the map after its last
 * callback is removed.
 */
package com.zalmefen.yiupin.kmm.platform_apis

object EventApi {

    private val callBackListMap = mutableMapOf<String, MutableList<EventCallBack>>()

    fun notifyEvent(key: String, param: Map<String, Any?>?) {
        // Iterating a copy lets a callback register or unregister during delivery without changing
        // the list being walked.
        callBackListMap[key]?.toList()?.forEach {
            it.onEvent(key, param)
        }
    }

    fun registerEventCallBack(key: String, callBack: EventCallBack) {
        var list = callBackListMap[key]
        if (list == null) {
            list = mutableListOf()
            callBackListMap[key] = list
        }
        // The same callback is stored only once per key, so registering it twice still gives one
        // delivery.
        if (!list.contains(callBack)) {
            list.add(callBack)
        }
    }

    fun unRegisterEventCallBack(key: String, callBack: EventCallBack) {
        val list = callBackListMap[key]
        if (list?.contains(callBack) == true) {
            list.remove(callBack)
        }
    }

}
