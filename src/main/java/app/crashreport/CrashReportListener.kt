package app.crashreport

import com.alibaba.motu.crashreporter.p_2

/**
 * The mini-program container's navigator: init closes the top page, report opens the url of a
 * navigation request and answers its callbacks.
 */
interface CrashReportListener {

    fun init()

    fun <TOption : p_2> report(option: TOption)
}
