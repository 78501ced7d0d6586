/*
 * Looks up the statistics record for a share target and appends tracking parameters to a share
 * URL. Registered subscribers of ShareChannelBridge that implement IShareStatics are checked
 * first, then the bridge's static options, and an empty ShareStatistics is the last resort.
 * getStatisticsUrl uses that record to add shareTo, shareOs and, when absent, datid to the URL's
 * query.
 */
package com.quanoto.modules.share.core.log

import android.net.Uri
import app.util.AppHelper
import com.quanoto.base.util.StringUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.modules.share.core.bridge.IShareStatics
import com.quanoto.modules.share.core.bridge.ShareChannelBridge
import com.quanoto.modules.share.core.model.ShareStatistics

object ShareStatisticsHelper {
    @JvmStatic
    fun getStatisticsItem(target : Int) : ShareStatistics {
        var statisticsItem: ShareStatistics? = null
        val bridge = ShareChannelBridge.instance
        // Once a subscriber matches, the options scan is skipped even if its getStatisticsItem
        // returned null, so the empty default is used instead of a static option.
        var found = false
        // 先查已注册的分享渠道, 再查静态配置
        for (i in 0 until bridge.mSubscribers.size()) {
            // Entries are walked by position, and each value is fetched by the key stored at that
            // position.
            val share = bridge.mSubscribers.get(bridge.mSubscribers.keyAt(i))
            if (share is IShareStatics && share.index() == target) {
                statisticsItem = share.getStatisticsItem()
                found = true
                break
            }
        }
        if (!found) {
            for (option in bridge.options) {
                if (option.target == target) {
                    statisticsItem = option.statistics
                    break
                }
            }
        }
        // A match in neither place yields an empty record, so callers always get a non-null value.
        if (statisticsItem == null) {
            statisticsItem = ShareStatistics()
        }
        return statisticsItem!!
    }

    @JvmStatic
    fun getStatisticsUrl(target: Int, url: String?): String {
        val statisticsItem = getStatisticsItem(target)
        if (statisticsItem == null) {
            return ""
        }
        var params = "shareTo=" + statisticsItem.tail + "&shareOs=android"
        var pureUrl = url
        if (StringUtils.isNotBlank(url)) {
            if (StringUtils.isNotBlank(url) && url!!.contains("?")) {
                val uri = Uri.parse(url)
                // The query is rebuilt from parsed parameters, so a name that repeats keeps only
                // its first value, parameter order follows the map, and a fragment after the query
                // is not carried over.
                pureUrl = url.substring(0, url.indexOf("?"))
                val names = uri.queryParameterNames
                val cleanParams: MutableMap<String, String> = HashMap()
                if (names != null) {
                    for (name in names) {
                        cleanParams[StringBuilder().append(name).toString()] =
                            uri.getQueryParameter(name)!!
                    }
                    if (cleanParams.size > 0) {
                        pureUrl = "$pureUrl?${UrlUtils.paramsToString(cleanParams)}"
                    }
                }
            }
            try {
                // datid is added only when the URL does not already carry one; a blank URL skips
                // this block and gets only shareTo and shareOs.
                if (StringUtils.isBlank(Uri.parse(pureUrl).getQueryParameter("datid"))) {
                    params += "&datid=" + statisticsItem.dataid
                }
            } catch (e: Exception) {
                AppHelper.i("get share id exception")
            }
        }
        // A null result from assembleUrl becomes an empty string.
        return UrlUtils.assembleUrl(pureUrl, params) ?: ""
    }
}
