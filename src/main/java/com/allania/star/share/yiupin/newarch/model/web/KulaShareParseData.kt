/*
 * Share parameters for this app: the base ShareParseData fields, plus a success toast text, a
 * post-save URL, and contexts for choosing and saving images.
 */
package com.allania.star.share.yiupin.newarch.model.web

import com.alibaba.fastjson.JSONObject
import com.quanoto.modules.share.core.model.ShareChannel
import com.quanoto.modules.share.core.model.ShareParseData
import shop.goodsimage.SaveImgsContext
import shop.goodsimage.SelectImgsContext
import sheet.SheetConfig

/**
 * The first 22 constructor parameters are passed to ShareParseData by position, so their order
 * must match that constructor; only the last four become properties declared here. Every nullable
 * string defaults to an empty string rather than null. extra, channels, sheetConfig and the two
 * image contexts each default to a fresh instance.
 */
class KulaShareParseData(
    type: Int = 0,
    title: String? = "",
    desc: String? = "",
    imageUrl: String? = "",
    linkUrl: String? = "",
    shareUrl: String? = "",
    qrUrl: String? = "",
    miniId: String? = "",
    miniPath: String? = "",
    userName: String? = "",
    shareText: String? = "",
    shareTag: String? = "",
    style: Int = 0,
    extra: JSONObject? = JSONObject(),
    shareModelList: List<String>? = emptyList(),
    channels: MutableMap<String, ShareChannel>? = mutableMapOf(),
    materialContent: String? = "",
    channelType: Int = 0,
    sharePosition: Int = 0,
    shareCount: Int = 0,
    sheetConfig: SheetConfig? = SheetConfig(),
    shareId: String? = "",
    var successToastContent: String? = "",
    var afterSaveUrl: String? = "",
    var selectImgsContext: SelectImgsContext = SelectImgsContext(),
    var saveImgsContext: SaveImgsContext = SaveImgsContext(),
) : ShareParseData(
    type,
    title,
    desc,
    imageUrl,
    linkUrl,
    shareUrl,
    qrUrl,
    miniId,
    miniPath,
    userName,
    shareText,
    shareTag,
    style,
    extra,
    shareModelList,
    channels,
    materialContent,
    channelType,
    sharePosition,
    shareCount,
    sheetConfig,
    shareId
)
