package com.zalmefen.yiupin.kmm.platform_apis.log

/**
 * Log output that the platform supplies to the shared pages.
 */
interface ILog {

    fun info(message: String)

    fun error(message: String)
}
