/*
 * Adapter model wrapping one Banner.
 */
package com.allania.star.shopkeeper.module.home.model.v

import com.quanoto.modules.brick.adapter.model.AdapterModel
import com.allania.star.shopkeeper.module.home.model.rsp.Banner
import java.io.Serializable

/**
 * The Banner defaults to an empty one.
 */
data class StoreResourceModel(var banner: Banner = Banner()): AdapterModel,Serializable
