/*
 * Holds feature switches loaded lazily from the locally stored mobileSwitch JSON into one
 * IsoMutableMap shared by all callers; get triggers the load and getBoolean reads a switch with a
 * fallback.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.util

import ch.qos.logback.core.util.isFalse
import ch.qos.logback.core.util.isTrue

import co.touchlab.stately.collections.IsoMutableMap

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.model.ILocalData
import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt

object CodeSwitch {
    val codeSwitchMap = IsoMutableMap<String, Any?>()
    operator fun get(key: String): Any? {
        // update runs on lookup while the #init marker reads as false; update sets the marker only
        // after it finds stored data.
        if (codeSwitchMap["#init"].isFalse()) {
            update()
        }
        return codeSwitchMap[key]
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        // The default applies only when the key is absent or null; e.g.
        // getBoolean("shareListPost", true) with no such key returns true.
        return get(key)?.isTrue() ?: default
    }

    fun update() {
        try {
            val data = (CommonApi.apiMap[ILocalData::class] as? ILocalData)?.getData("mobileSwitch", null)
            if (data != null) {
                // Cleared before parsing, so a parse failure leaves no switches and no #init
                // marker, while an empty string leaves no switches but still sets the marker.
                codeSwitchMap.clear()
                val swtichString = data.toString()
                if (swtichString.length > 0){
                    (JSONExt.getJson().decodeFromString(JSONExt.AnySerializer, swtichString) as? Map<String, Any?>)?.let {
                        codeSwitchMap.putAll(it)
                    }
                }
                codeSwitchMap["#init"] = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
