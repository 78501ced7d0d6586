package com.allania.star.search.ui

/**
 * The time of the last goods click that went through on the search result list, shared by the
 * list's rows so that clicks within 500 ms of it are dropped.
 */
object ClickThrottle {
    @JvmField
    var lastClickTime: Long = 0L
}
