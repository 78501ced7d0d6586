package com.quanoto.modules.share.core.channel

import app.share.AppContextHolder
import com.tencent.tauth.Tencent

/**
 * The QQ channel's SDK entry: one Tencent instance for the app id in the manifest's meta-data, which the QQ share
 * screen hands its QQ and Qzone shares to.
 */
class QQShare private constructor() {
    val tencent: Tencent = Tencent.createInstance(
        com.taobao.analysis.flow.FlowUtils.getMetaDataValue(AppContextHolder.application, "com.quanoto.share.qq.appid"),
        AppContextHolder.application
    )

    companion object {
        val instance: QQShare by lazy { QQShare() }
    }
}
