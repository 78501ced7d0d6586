/*
 * Translates platform tracking events into UT click and exposure actions sent against the top
 * activity. trackEvent chooses the action by type code and names it from the UT_ or uT_ keys in
 * params. It then copies the remaining params through filter as extra UT keys. Type codes other
 * than the two handled are ignored.
 */
package com.quanoto.modules.kmm

import com.zalmefen.yiupin.kmm.platform_apis.track.ITrack
import com.quanoto.base.util.ActivityUtils
import com.quanoto.modules.track.TrackActionMotion
import com.quanoto.modules.track.ut.UTClickAction
import com.quanoto.modules.track.ut.UTExposureAction

import java.util.LinkedHashMap

class KMMTrack : ITrack {
    companion object {
        @JvmField
        val UT_KEYS = listOf("monitor", "UT_component",
            "uT_component", "UT_event", "uT_event", "UT_spmC", "uT_spmC", "UT_spmD", "uT_spmD")

        @JvmStatic
        fun filter(params: Any): Map<String, String> {
            val map = LinkedHashMap<String, String>()
            if (params is Map<*, *>) {
                for ((key, value) in params) {
                    if (key != null && value != null && !UT_KEYS.contains(key)) {
                        map[key.toString()] = value.toString()
                    }
                }
            }
            return map
        }


        @JvmStatic
        fun getSpmC(params: Map<*, *>): String? {
            // The UT_ spelling wins when both spellings are present.
            return (params["UT_spmC"] ?: params["uT_spmC"])?.toString()
        }

        @JvmStatic
        fun getSpmD(params: Map<*, *>): String? {
            return (params["UT_spmD"] ?: params["uT_spmD"])?.toString()
        }
    }

    override fun trackEvent(type: Int, params: Map<String, String>) {
        when (type) {
            // click event
            2101 -> {
                val clickAction = UTClickAction().startBuild()
                val action = clickAction.setCtrName(
                    (params["UT_event"] ?: params["uT_event"]).takeIf {
                        !it.isNullOrEmpty()
                    } ?: params["UT_spmC"]
                    ?: params["uT_spmC"]
                    ?: "click"
                ).buildSpmC(getSpmC(params))
                    .buildSpmD(getSpmD(params))
                    .buildUTKeys(filter(params))
                    .commit()
                TrackActionMotion.sendAction(
                    ActivityUtils.getTopActivity(),
                    action
                )
            }

            // exposure event
            2201 -> {
                val exposureAction = UTExposureAction().startBuild()
                val action = exposureAction.setViewName(
                    (params["UT_component"] ?: params["uT_component"]).takeIf {
                        !it.isNullOrEmpty()
                    } ?: params["UT_spmC"]
                    ?: params["uT_spmC"]
                    ?: "component"
                ).buildSpmC(getSpmC(params))
                    .buildSpmD(getSpmD(params))
                    .buildUTKeys(filter(params))
                    .commit()
                TrackActionMotion.sendAction(
                    ActivityUtils.getTopActivity(),
                    action
                )
            }
        }
    }
}
