/*
 * Converts map-shaped tracking callbacks into click or exposure actions and dispatches them
 * against the top activity. onResult picks the action by event code and derives its name from
 * event, component or spmC keys. TrackParamsMapper pulls spmC and spmD and strips marker keys from
 * the remaining parameters.
 */
package app.bridge4

import app.track.TrackDispatcher
import app.util.ActivityStack
import callbacks.MapCallback
import com.quanoto.modules.track.ut.UTClickAction
import com.quanoto.modules.track.ut.UTExposureAction

class TrackingBridge : MapCallback {

    /**
     * Only 2101 and 2201 are handled; other codes do nothing. data must be a LinkedHashMap, or the
     * casts throw.
     */
    override fun onResult(event: Int, data: Map<String, String>) {
        when (event) {
            2101 -> {
                val builder = UTClickAction().startBuild()
                val map = data as LinkedHashMap<String, String>
                // The UT_ spelling wins whenever present, even if empty; e.g. {uT_event="",
                // UT_spmC=banner} falls back to banner, and with neither set the name becomes
                // "click".
                var event = map["UT_event"] ?: map["uT_event"]
                if (event == null || event.isEmpty()) {
                    event = map["UT_spmC"] ?: map["uT_spmC"]
                }
                val action = builder.setCtrName(event ?: "click")
                        .buildSpmC(TrackParamsMapper.getSpmC(data))
                        .buildSpmD(TrackParamsMapper.getSpmD(data))
                        .buildUTKeys(TrackParamsMapper.filterParams(data))
                        .commit()
                TrackDispatcher.track(ActivityStack.getTopActivity(), action)
            }
            2201 -> {
                val builder = UTExposureAction().startBuild()
                val map = data as LinkedHashMap<String, String>
                // Same fallback as the click case, ending in "component" when neither a component
                // name nor spmC is present.
                var event = map["UT_component"] ?: map["uT_component"]
                if (event == null || event.isEmpty()) {
                    event = map["UT_spmC"] ?: map["uT_spmC"]
                }
                val action = builder.setViewName(event ?: "component")
                        .buildSpmC(TrackParamsMapper.getSpmC(data))
                        .buildSpmD(TrackParamsMapper.getSpmD(data))
                        .buildUTKeys(TrackParamsMapper.filterParams(data))
                        .commit()
                TrackDispatcher.track(ActivityStack.getTopActivity(), action)
            }
        }
    }

    companion object TrackParamsMapper {
        /**
         * Keys removed by filterParams, covering both capitalisations of each marker key plus
         * monitor.
         */
        val trackKeys = listOf("monitor", "UT_component", "uT_component", "UT_event", "uT_event", "UT_spmC", "uT_spmC", "UT_spmD", "uT_spmD")

        /**
         * Copies non-null entries in insertion order minus trackKeys, stringifying keys and
         * values; e.g. {UT_event=buy, sku=42, monitor=1} yields {sku=42}. data must be a Map.
         */
        fun filterParams(data: Any?): Map<String, String> {
            return LinkedHashMap<String, String>().apply {
                (data as Map<String?, Any?>).forEach {
                    if (it.key != null && it.value != null) {
                        // 过滤特殊标注
                        if (it.key in trackKeys) {
                            return@forEach
                        }
                        put(it.key.toString(), it.value.toString())
                    }
                }
            }
        }

        /**
         * Like getSpmD, casts to LinkedHashMap, so other Map types throw; returns null when
         * neither spelling is present.
         */
        fun getSpmC(data: Map<*, *>): String? {
            val map = data as LinkedHashMap<*, *>
            return (map["UT_spmC"] ?: map["uT_spmC"])?.toString()
        }

        fun getSpmD(data: Map<*, *>): String? {
            val map = data as LinkedHashMap<*, *>
            return (map["UT_spmD"] ?: map["uT_spmD"])?.toString()
        }
    }
}
