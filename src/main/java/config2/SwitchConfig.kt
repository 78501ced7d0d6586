/*
 * Holds mobile switch flags in a shared map filled from the "mobileSwitch" local data string,
 * parsed as JSON. isSwitchOn reloads when FlowUtils judges the "#init" entry not true, then reads
 * the named value as a boolean.
 */
package config2

import co.touchlab.stately.collections.IsoMutableMap
import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt
import com.taobao.analysis.flow.FlowUtils
import com.zalmefen.yiupin.kmm.platform_apis.model.ILocalData
import config.ConfigHolder

/**
 * 一些开关的配置
 */
object SwitchConfig {
    @JvmField
    val switchCache = IsoMutableMap<String, Any>()

    /**
     * Unknown switches read as false. When FlowUtils.isNotTrue accepts the "#init" entry, the switches are
     * reloaded first.
     */
    fun isSwitchOn(name: String): Boolean {
        if (FlowUtils.isNotTrue(switchCache["#init"])) {
            loadSwitches()
        }
        val value = switchCache[name]
        return if (value != null) FlowUtils.toBoolean(value) else false
    }

    fun loadSwitches() {
        try {
            val localData = ConfigHolder.instance.configs[ILocalData::class] as? ILocalData
            val key = localData?.getData("mobileSwitch", null)
            if (key != null) {
                // The cache is cleared only when local data exists, so a missing entry keeps the
                // previous switches.
                switchCache.clear()
                key.toString().let {
                    if (it.isNotEmpty()) {
                        val map = JSONExt.getJson().decodeFromString(JSONExt.AnySerializer, it)
                        if (map is Map<*, *>) {
                            @Suppress("UNCHECKED_CAST")
                            switchCache.putAll(map as Map<String, Any>)
                        }
                    }
                    // The mark is set even for an empty string or for JSON that is not an object.
                    FlowUtils.markInit(switchCache)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
