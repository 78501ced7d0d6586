/*
 * Input model for ShopkeeperSettingHolder, which pads iconList in place, reads redDotModel for the
 * red dots and uses hasTopView to pick padding and background.
 */
package com.allania.star.shopkeeper.module.home.model.v

import com.quanoto.modules.brick.adapter.model.AdapterModel
import com.allania.base.model.OneRowRedDotModel
import com.allania.star.shopkeeper.module.home.model.rsp.Icon
import java.io.Serializable

class StoreSettingModel(var iconList:MutableList<Icon> = mutableListOf(),
                        var redDotModel: OneRowRedDotModel = OneRowRedDotModel(),
                        var hasTopView: Boolean = false): AdapterModel,Serializable
