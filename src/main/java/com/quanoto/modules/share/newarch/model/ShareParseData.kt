/*
 * Open, mutable, serializable holder of share content and settings: texts per destination, image
 * and link URLs, nickname styling, tracking data, per-channel settings and sheet configuration.
 */
package com.quanoto.modules.share.newarch.model

import com.alibaba.fastjson.JSONObject
import java.io.Serializable
import com.quanoto.modules.share.SheetConfig

/**
 * Every constructor parameter defaults to zero or null, so an instance can be built with no
 * arguments and filled field by field. shareChannels maps a nullable string key to a nullable
 * ShareChannel, and the class is open so it can be subclassed.
 */
open class ShareParseData( var shareType: Int = 0, var shareTitle: String? = null, var shareDes: String? = null, // 除去朋友圈之外的分享内容
        var shareCircleDes: String? = null, // 朋友圈的分享内容
        var shareImageUrl: String? = null, // 分享图片
        var shareLink: String? = null, // 分享链接
        var shareLogo: String? = null, var shareWeiboDes: String? = null, // 微博分享特定内容
        var shareWebTarget: String? = null, // 分享到web的链接
        var weixinLink: String? = null, // 微信小程序的链接
        var headerImgUrl: String? = null, // 头像
        var nickName: String? = null, // 昵称
        var createImgTimeCostSecond: Int = 0, // 创建图片超时时间(秒)
        var trackDict: JSONObject? = null, // 埋点数据
        var contentList: List<String>? = null, // 文字内容
        var shareChannels: Map<String?, ShareChannel?>? = null, // 分享渠道的配置
        var nickTextColor: String? = null, //昵称的颜色
        var nickTextSize: Int = 0, //昵称的字体大小
        var nickTextStyle: Int = 0, // 昵称字体加粗类型
        var shareWXMiniProgram: Int = 0,
        var sheetConfig: SheetConfig? = null,
        var shareLogoWXMiniProgram: String? = null

) : Serializable
