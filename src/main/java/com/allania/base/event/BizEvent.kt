/*
 * Generic business event wrapping a payload, with a mutable interception flag.
 */
package com.allania.base.event

/**
 * 业务范畴的事件
 */
class BizEvent<T>(var t: T) {

    /**
     * 是否拦截当前事件
     */
    var needIntercept = false

    val eventName: String = "bizEvent"

}
