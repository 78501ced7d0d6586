/*
 * Holds share settings such as titles, descriptions, links, logos, nickname styling, per-channel
 * entries and mini-program options. Every property is a mutable var with a default, so an instance
 * can be built with no arguments and filled in later.
 */
package com.quanoto.modules.share.core.model

import com.alibaba.fastjson.JSONObject
import sheet.SheetConfig
import java.io.Serializable

/**
 * Open, so subclasses inherit these fields and the Serializable contract. Numeric fields default
 * to 0, and all other fields default to null. shareChannels maps a string key to a ShareChannel.
 */
open class ShareParseData(var shareType: Int = 0,
                          var shareTitle: String? = null,
                          var shareDes: String? = null,
                          var shareCircleDes: String? = null,
                          var shareImageUrl: String? = null,
                          var shareLink: String? = null,
                          var shareLogo: String? = null,
                          var shareWeiboDes: String? = null,
                          var shareWebTarget: String? = null,
                          var weixinLink: String? = null,
                          var headerImgUrl: String? = null,
                          var nickName: String? = null,
                          var createImgTimeCostSecond: Int = 0,
                          var trackDict: JSONObject? = null,
                          var contentList: List<String>? = null,
                          var shareChannels: Map<String, ShareChannel>? = null,
                          var nickTextColor: String? = null,
                          var nickTextSize: Int = 0,
                          var nickTextStyle: Int = 0,
                          var shareWXMiniProgram: Int = 0,
                          var sheetConfig: SheetConfig? = null,
                          var shareLogoWXMiniProgram: String? = null) : Serializable
