package com.quanoto.modules.shopkeeper.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

/**
 * @brief 精选模型
 */

data class ShopCheckListModel(

        @JSONField(name = "themeChecklistDtos")
        var themeChecklistDtos: MutableList<ThemeChecklistDtos>? = null,
        @JSONField(name = "totalSize")
        var totalSize: Int = 0) : NotProguard
