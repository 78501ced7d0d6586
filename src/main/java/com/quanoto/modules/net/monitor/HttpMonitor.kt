/*
 * Records and reports HTTP request metrics while a monitor is installed and switched on.
 * responseRecord fills a NetMonitorModel from an OkHttp Response. upload later copies that model
 * into a NetworkStat and sends it as an "api" record through the AES page object. Both calls
 * return at once while isOpen is false or the model is null. upload sends whatever fields
 * responseRecord or other callers have set.
 */
package com.quanoto.modules.net.monitor

import android.text.TextUtils
import com.alibaba.aes.AES
import com.alibaba.aes.AESInternal
import com.alibaba.aes.AESPageObject
import com.alibaba.aes.NetworkStat
import okhttp3.Response

object HttpMonitor {
    /**
     * This is the global switch source; while it is null, all recording and uploading is skipped.
     */
    @JvmField
    var httpRequestMonitor: HttpRequestMonitor? = null

    @JvmStatic
    fun isOpen(): Boolean {
        // Reading the field once keeps the null check and the switch read on the same object.
        val monitor = httpRequestMonitor
        return monitor != null && monitor.switch
    }

    @JvmStatic
    fun responseRecord(model: NetMonitorModel?, response: Response) {
        if (!isOpen() || model == null) return
        model.success = response.isSuccessful
        model.msg = response.message
        model.status = response.code.toString()
        model.traceId = response.header("eagleeye-traceid").orEmpty()
        // OkHttp timestamps are in milliseconds, so sent 1000 and received 1250 store "250".
        model.duration = (response.receivedResponseAtMillis - response.sentRequestAtMillis).toString()
    }

    @JvmStatic
    fun upload(model: NetMonitorModel?) {
        if (!isOpen() || model == null) return
        val mtopStat: NetworkStat = NetworkStat.MtopStat(model.url, model.success, model.status, model.duration)
        mtopStat.msg = model.msg
        mtopStat.code = model.code
        mtopStat.traceId = model.traceId
        mtopStat.params = model.params
        model.response
        mtopStat.headers = model.headers
        mtopStat.method = model.method
        mtopStat.body = model.body
        // The page object is read at send time, so the record attaches to whichever page is
        // current then.
        val aes: AESInternal = AES.sAes
        val pageObject: AESPageObject = AES.currentPageObject
        // Report the request as an "api" record; optional fields are only added when non-empty
        val map = HashMap<String, String>()
        map["url"] = mtopStat.url
        map["success"] = mtopStat.success.toString()
        if (!TextUtils.isEmpty(mtopStat.msg)) {
            map["msg"] = mtopStat.msg
        }
        map["status"] = mtopStat.status
        if (!TextUtils.isEmpty(mtopStat.code)) {
            map["code"] = mtopStat.code
        }
        map["duration"] = mtopStat.duration
        if (!TextUtils.isEmpty(mtopStat.traceId)) {
            map["trace_id"] = mtopStat.traceId
        }
        if (!TextUtils.isEmpty(mtopStat.params)) {
            map["params"] = mtopStat.params
        }
        if (!TextUtils.isEmpty(mtopStat.headers)) {
            map["headers"] = mtopStat.headers
        }
        map["rtype"] = mtopStat.rType
        map["method"] = mtopStat.method
        if (!TextUtils.isEmpty(mtopStat.body)) {
            map["body"] = mtopStat.body
        }
        map["type"] = "api"
        aes.sendUt(pageObject, map)
    }
}
