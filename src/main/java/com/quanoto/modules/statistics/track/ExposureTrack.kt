/*
 * Holds one exposure's data and sends it to the tracking dispatcher once its view has stayed
 * visible long enough. prevTime marks the start of the visible period and is set by the injector
 * and tracker. startExposure measures the elapsed time since prevTime, and if it passes the check,
 * sendExposure sends one event per ExposureItem.
 */
package com.quanoto.modules.statistics.track

import android.content.Context
import android.os.SystemClock
import app.collection.CollectionUtils
import app.share.ErrorLogger
import app.track.TrackDispatcher
import app.util.DebugLog
import com.quanoto.modules.track.ut.UTExposureAction
import java.io.Serializable

/**
 * 定义一条曝光的属性
 */
data class ExposureTrack(
    var prevTime: Long = 0L,
    var achieveExposurePercent: Boolean = false,
    var id: String? = null,
    var actionType: String? = null,
    var exContent: List<ExposureItem> = ArrayList()
) : Serializable {

    /**
     * 开始曝光
     */
    fun startExposure(context: Context?) {
        val curr: Long = SystemClock.elapsedRealtime()
        // A prevTime of 0 means timing never started, so nothing is sent. For example, prevTime
        // 10000 with curr 10600 gives 600 ms, which is at least 500, so the items are sent; curr
        // 10400 gives 400 ms and nothing is sent.
        if (prevTime > 0 && (curr - prevTime) >= 500L) {
            DebugLog.traceEvent("-----> start exposure!!! -----> duration = ${curr - prevTime} -----> $this")
            // An exception from one item stops the remaining items in the loop, and it is reported
            // rather than rethrown.
            try {
                if (!CollectionUtils.isEmpty(exContent)) for (item in exContent) {
                    sendExposure(context, this, item)
                }
            } catch (t: Throwable) {
                ErrorLogger.report(t)
            }

        } else {
            DebugLog.traceEvent("-----> not satisfy exposure!!!")
        }
    }

    companion object {

        const val serialVersionUID = 6691870525008987526L

        /**
         * 单个曝光描述项曝光
         *
         * @param context
         * @param track   曝光容器
         * @param item    曝光描述对象
         */
        fun sendExposure(
            context: Context?,
            track: ExposureTrack?,
            item: ExposureItem?
        ) {
            // If either the item or the track is null, nothing is sent. Each event combines the
            // track's id and actionType with the item's zone, position, scm and goodsId.
            if (item != null && track != null) {
                TrackDispatcher.track(
                    context, UTExposureAction().startBuild().buildUTKey("ID", track.id)
                    .buildSpmC(item.Zone).buildSpmD(item.position)
                    .buildUTScm(item.scm).buildUTKey("actionType", track.actionType)
                    .buildUTKey("goodsId", item.goodsId).commit()
                )
                DebugLog.traceMessage(item.hashCode().toString())
            }
        }
    }
}
