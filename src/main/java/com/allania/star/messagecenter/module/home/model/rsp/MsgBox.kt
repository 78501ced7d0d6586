package com.allania.star.messagecenter.module.home.model.rsp

import androidx.annotation.Keep

@Keep
data class MsgBox(
    var data: MsgBoxData = MsgBoxData()
) {
    /**
     * Row type codes returned by MsgItem.type(); each value must stay unique so row kinds can be
     * told apart.
     */
    companion object {
        const val SHOW_TYPE_PARENT = 1             //标题 - 顶级父类
        const val SHOW_TYPE_CHILD = 2              //标题 - 子类
        const val SHOW_TYPE_MSG_NEW = 3            //通知 - 最新
        const val SHOW_TYPE_MSG_HISTORY = 4        //通知 - 历史
        const val SHOW_TYPE_DIVIDER = 5            //分割线
        const val SHOW_TYPE_HEADER = 6             //二级页面 - 通知头
        const val SHOW_TYPE_ITEM_DETAIL = 7        //二级页面 - 通知
        const val SHOW_TYPE_ERROR = 8              //数据错误
    }
}
