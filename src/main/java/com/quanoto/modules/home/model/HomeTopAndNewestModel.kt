package com.quanoto.modules.home.model

/**
 * 首页彩妆榜和新品渲染模板
 */
class HomeTopAndNewestModel(
    var topListModel: HomeActivityModel? = null,

    var newGoodsModel: HomeActivityModel? = null
) : HomeActivityModel(104)
