/*
 * Sends one POST that logs a record for the current account, identified by the phone number from
 * AccountService. The function returns at once, because the request runs in the app-wide coroutine
 * scope. A failure only reaches the debug log.
 */
@file:JvmName("LogRecordUtil")

package com.allania.base.record

import app.account.AccountService
import app.share.AppContextHolder
import app.util.DebugLog
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.NetUrls
import com.quanoto.modules.net.ext.BooleanResponseParser
import com.quanoto.modules.net.ext.awaitRequest
import kotlinx.coroutines.launch
import service.ServiceRouter

fun reportRecord() {
    val accountService = ServiceRouter.getService(
        AccountService::class.java
    )
    // If the service or the phone is missing, the request is still sent, with an empty accountId.
    val accountId = accountService?.phone ?: ""
    val flowLogType = 17
    val bizType = 10010
    val map = hashMapOf<String, Any>(
        "accountId" to accountId,
        "flowLogType" to flowLogType,
        "bizType" to bizType
    )
    AppContextHolder.appScope().launch {
        val result = awaitRequest(NetRequest<Boolean>(
            "POST",
            NetUrls.yiupinUrl("/dist/api"),
            "/shop/home/logRecord",
        ).apply {
            this.tag = map
        }, BooleanResponseParser())
        // A check against true catches both a false result and a null one.
        if (result.result != true) {
            DebugLog.logErrorTag("logRecord", "logRecord failed result = $result")
        }
    }
}
