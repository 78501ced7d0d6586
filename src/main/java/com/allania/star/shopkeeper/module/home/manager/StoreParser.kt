/*
 * Turns a raw response string into a Store with the JSON utility, serving as the network parser
 * for store requests.
 */
package com.allania.star.shopkeeper.module.home.manager

import com.quanoto.base.util.json.JSON
import com.quanoto.modules.net.QuanotoSimpleParser
import com.allania.star.shopkeeper.module.home.model.rsp.Store

class StoreParser() : QuanotoSimpleParser<Store>() {
    override fun onSimpleParse(responseString: String?): Store =
        JSON.parseObject(responseString, Store::class.java) as Store
}
