package com.quanoto.modules.shopkeeper.request

import com.quanoto.modules.brick.component.BaseManager
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.shopkeeper.model.UpgradeProgress

/**
 * Requests the shopkeeper upgrade progress for a source; the reply reaches callBack through
 * UpdateProgressListener on the engine's callback thread.
 */
fun requestUpdateProgress(source: String, callBack: BaseManager.UIDataCallBack<UpgradeProgress>) {
    QuanotoRequestEngine().apply {
        val builder = QuanotoRequestBuilder<UpgradeProgress>().apply {
            path = "/api/shopSelfBuy/upgradeProgressV2"
            headers = mapOf("source" to source)
            parser = UpdateProgressParser()
            listener = UpdateProgressListener(callBack)
        }
        requestWithQuanotoHost(builder)
        addRequestMethod(builder, "GET")
        executeOkHttpRequest(builder)
    }
}
