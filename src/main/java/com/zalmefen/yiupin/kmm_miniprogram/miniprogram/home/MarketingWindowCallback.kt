/*
 * Decides whether a fetched marketing window may be shown, using a per-md5 record in
 * StorageBackend that holds a save time and a display count. Within 24 hours of saveTime it shows
 * only while the count is below popUpCount; otherwise it starts a fresh record stamped now.
 * Showing and saving are done by HomeDialogLogic.showMarketingDialog.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import data.StorageBackend
import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.model.MarketingLocalModel
import config.ConfigHolder
import kotlinx.serialization.decodeFromString
import logging.LogSink
import net.rentarex.ApiStatus
import request.ResultCallback

class MarketingWindowCallback(private val homeDialogLogic: HomeDialogLogic): ResultCallback<Map<String, Any>> {

    override fun onSuccess(key: String, data: Map<String, Any>) {
        if (data.isEmpty())return

        //弹窗条数及弹窗过期时间

        val md5 = data["md5"]?.toString() ?: ""
        // A missing md5 becomes empty here, so it stops like an empty value.
        if (md5.isEmpty()) return

        // Defaults to 2 when absent or not a number.
        val popUpCount = (data["popUpCount"] as? Number) ?: 2

        val key = "marketing_window_${md5}"
        val cacheData =
            (ConfigHolder.instance.services[StorageBackend::class] as? StorageBackend)?.getValue(key, null)
        val nowTime = System.currentTimeMillis()
        val cacheModel = try {
            // A missing entry turns into the text "null", which fails to decode and falls back to
            // a new model, as does any corrupt entry.
            JSONExt.getJson().decodeFromString<MarketingLocalModel>(cacheData.toString())
        } catch (e: Throwable) {
            MarketingLocalModel()
        }
        val saveTime = cacheModel.saveTime
        val cacheShowCount = cacheModel.showCount
        // 24 × 60 × 60 × 1000 = 86,400,000 ms. Later displays do not move saveTime: with
        // popUpCount 2 and a 10-hour-old record holding showCount 1, the dialog shows once more
        // and is then blocked until the day runs out.
        if (nowTime.minus(saveTime) < 24.times(60).times(60).times(
                1000
            )
        ) {//缓存存在未过期
            if (cacheShowCount < popUpCount.toInt()) {//未达到弹窗条数直接展示
                homeDialogLogic.showMarketingDialog(data,key,cacheModel)
            }
        } else {// 过期或者没有缓存弹窗
            val marketingModel = MarketingLocalModel()
            marketingModel.saveTime = nowTime
            homeDialogLogic.showMarketingDialog(data,key,marketingModel)
        }

    }

    override fun onFailure(key: String, errorModel: ApiStatus) {
        val log = "requestMarketing error = $errorModel"
        (ConfigHolder.instance.services[LogSink::class] as? LogSink)?.log(log)
    }
}
