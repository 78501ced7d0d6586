/*
 * Shopkeeper settings parsed from JSON, defaulting to a true switch and a batch-edit limit of 10.
 */
package com.quanoto.modules.shopkeeper.config

import com.quanoto.annotation.NotProguard

data class ShopkeeperConfig(var oneKeyOffshelvesSwitch:Boolean = true,
                            var shopManageBatchEditLimit:Int = 10):NotProguard {
}
