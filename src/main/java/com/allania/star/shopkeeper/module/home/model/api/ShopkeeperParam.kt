/*
 * Home has no fields; it only names the store home endpoint path.
 */
package com.allania.star.shopkeeper.module.home.model.api

import java.io.Serializable

interface ShopkeeperParam {
    class Home : Serializable{
        companion object {
            const val path = "/api/storeHome"
        }
    }
}
