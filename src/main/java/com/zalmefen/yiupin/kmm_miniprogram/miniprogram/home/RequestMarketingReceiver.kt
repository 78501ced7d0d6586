/*
 * Decides from a response map whether to show a marketing dialog, keeping a locally stored record
 * per md5 so that each dialog appears only a limited number of times in a 24-hour window. It hands
 * the map, its cache key and the record to HomeDialogLogic.showMarketingDialog. A failed request
 * is only logged.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.log.ILog
import com.zalmefen.yiupin.kmm.platform_apis.model.ILocalData
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.model.MarketingLocalModel
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataReceiver
import kotlinx.serialization.decodeFromString

class RequestMarketingReceiver(val logic: HomeDialogLogic): IDataReceiver<Any?> {
    override fun receiveData(key: String, data: Any?) {
        // The cast throws if data is null or is not a map.
        val resultData = data as Map<*, *>
        if (resultData.isEmpty()) {
            return
        }
        // A missing md5 becomes "", so both a missing and an empty md5 stop
        // here.
        val md5 = resultData["md5"]?.toString().orEmpty()
        if (md5.isEmpty()) {
            return
        }
        // popUpCount falls back to 2 when it is missing or not a number.
        val popCount  = resultData["popUpCount"] as? Number ?: 2
        // 每个营销弹窗按 md5 缓存展示次数，24 小时内最多弹 popUpCount 次
        val cacheKey = "marketing_window_$md5"
        val iLocalData = CommonApi.apiMap[ILocalData::class] as? ILocalData
        val localDataJson = iLocalData?.getData(cacheKey, null)
        val timestamp = System.currentTimeMillis()
        val localModel = try {
            // A null lookup becomes the text "null", which cannot decode into a
            // MarketingLocalModel. That case and any other bad stored value fall back to a fresh
            // default model.
            JSONExt.getJson().decodeFromString<MarketingLocalModel>(localDataJson.toString())
        } catch (t: Throwable) {
            MarketingLocalModel()
        }

        val lastShowTimestamp = localModel.saveTime
        val showCount = localModel.showCount

        // If the record was saved 10 hours ago with showCount 1 and popCount is 2, the dialog
        // shows. If it was saved 25 hours ago, the else branch shows the dialog whatever the
        // count.
        if (timestamp - lastShowTimestamp < 24*60*60*1000) {
            if (showCount < popCount.toInt()) {
                logic.showMarketingDialog(
                    resultData as Map<String, Any?>,
                    cacheKey,
                    localModel
                )
            }
        } else {
            // This shadows the stored record: a fresh model stamped with the current time starts a
            // new 24-hour window.
            val localModel = MarketingLocalModel()
            localModel.saveTime = timestamp
            logic.showMarketingDialog(
                resultData as Map<String, Any?>,
                cacheKey,
                localModel
            )
        }
    }

    override fun requestFailed(key: String, errorModel: NetErrorModel) {
        (CommonApi.apiMap[ILog::class] as? ILog)?.error("requestMarketing error = $errorModel")
    }
}
