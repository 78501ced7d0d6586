/*
 * Pairs two store config requests with their endpoint paths; Edit carries the list of config
 * entries to update.
 */
package com.allania.star.shopkeeper.module.setting.model.api

import com.allania.star.shopkeeper.module.home.model.rsp.StoreConfigInfo
import java.io.Serializable

interface StoreConfigInfoParam {
    data class Edit(
        val storeConfigInfo: MutableList<StoreConfigInfo> = mutableListOf()
    ): Serializable {
        companion object {
            const val path = "/api/shopConfig/updateConfig"
        }
    }

    /**
     * Home has no fields; its path names the privacy config endpoint.
     */
    class Home : Serializable {
        companion object {
            const val path = "/api/shopPrivacyConfig"
        }
    }
}
