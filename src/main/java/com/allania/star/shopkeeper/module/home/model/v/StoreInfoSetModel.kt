/*
 * Adapter model that carries a target string and a list of ConfigFArea entries.
 */
package com.allania.star.shopkeeper.module.home.model.v

import com.quanoto.modules.brick.adapter.model.AdapterModel
import com.allania.star.shopkeeper.module.home.model.rsp.ConfigFArea
import java.io.Serializable

/**
 * The target defaults to a fixed settings-page path string.
 */
class StoreInfoSetModel(var target:String = "/native/personal-center/setting\\.html"): AdapterModel,Serializable {

    var mFrea : MutableList<ConfigFArea> = mutableListOf()
}
