/*
 * Carries one shared checklist: its ID, title, optional link, poster background image address and
 * optional list of goods.
 */
package com.quanoto.modules.main.model

import java.io.Serializable

data class ShareListResponse(         //分享列表响应数据
    var checkListId: Long = 0, //清单ID
    var title: String = "", //清单title
    var link: String? = null, //清单链接地址
    var sharePosterBackGroudPic: String = "", //分享海报背景图地址
    var checklistGoodsInfos: MutableList<ListGoodsInfo>? = null, //清单下商品列表信息
) : Serializable
