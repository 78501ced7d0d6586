/*
 * Mutable data class carrying a title message and a content message.
 */
package com.quanoto.modules.shopkeeper.model

import com.quanoto.annotation.NotProguard

data class NewShopkeeperInfoModel(var newShopperTitleMsg: String = "", var newShopperContentMsg: String = "") : NotProguard
