package com.allania.star.messagecenter.module.home.holder

import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import android.view.View
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.allania.star.messagecenter.module.home.model.rsp.MsgBoxDivider

/**
 * 消息分割线，用于隔开大类
 */
@ViewHolderBinding(model = MsgBoxDivider::class, modelType = 5)
class MsgCategoryDividerHolder(itemView: View) : BaseViewHolder<MsgBoxDivider>(itemView) {

    class LayoutId : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.messagecenter_view_divider
        }
    }

    /**
     * Nothing to bind; the layout alone draws the divider between categories.
     */
    override fun bindVM(model: MsgBoxDivider, sender: Int, adapter: ActionSender) {
    }

}
