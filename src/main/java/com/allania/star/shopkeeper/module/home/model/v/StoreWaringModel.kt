/*
 * Data-free marker model that selects ShopkeeperWarningHolder.
 */
package com.allania.star.shopkeeper.module.home.model.v

import com.quanoto.modules.brick.adapter.model.AdapterModel
import java.io.Serializable

class StoreWaringModel: AdapterModel,Serializable
