/*
 * Wraps one material item as a row in a multi-type list, where the type value selects a text,
 * image or button layout from the companion constants.
 */
package com.allania.star.goodsdetail.modules.material.model.v

import com.allania.star.goodsdetail.modules.material.model.MaterialItem
import java.io.Serializable
import com.quanoto.modules.brick.adapter.model.MultiType
import item.MsgItem

/**
 * 展示层 UI ViewModel
 */
data class MaterialShowView(var materialData: MaterialItem = MaterialItem(),
        var imgUrl: String = "",
        var imgIndex: Int = 0,
        var isShowBotFun: Boolean = false,//是否显示功能按钮
        var spanSizeCount: Int = 3,//一行显示个数
        var type: Int = 0,
        var isExpanded: Boolean = false,//是否展开
        var itemDotIndex: Int = 0,
        var itemDotId: String = ""
) : MultiType, MsgItem, Serializable {
    /**
     * Returns the type field as set, with no check against the companion constants.
     */
    override fun type(): Int {
        return type
    }

    /**
     * The default type of 0 equals MATERIAL_INFO.
     */
    companion object {
        const val MATERIAL_INFO: Int = 0;//文案
        const val MATERIAL_IMG: Int = 1;//素材图片
        const val MATERIAL_FUNCTION: Int = 2;//功能按钮
    }
}
