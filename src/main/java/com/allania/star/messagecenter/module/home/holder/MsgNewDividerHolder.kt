/*
 * Renders the new-messages divider row in the message list by putting the NewMsgTips text into
 * tv_msg_tips, with the nested LayoutId giving the layout resource for the row.
 */
package com.allania.star.messagecenter.module.home.holder

import android.view.View
import android.widget.TextView
import com.quanoto.modules.brick.adapter.comm.BaseHolder
import com.quanoto.modules.brick.adapter.comm.BrickAdapter
import com.quanoto.modules.brick.adapter.comm.HolderBinding
import com.allania.star.messagecenter.R
import com.allania.star.messagecenter.module.home.model.rsp.NewMsgTips

/**
 * The binding ties NewMsgTips items to this holder under modelType 3.
 */
@HolderBinding(model = NewMsgTips::class, modelType = 3)
class MsgNewDividerHolder(itemView: View) : BaseHolder<NewMsgTips>(itemView) {
    override fun bindVM(model: NewMsgTips, position: Int, adapter: BrickAdapter) {
        val textView: TextView = getView(R.id.tv_msg_tips)
        textView.text = model.tips
    }

    /**
     * It returns the same layout as MsgHistoryDividerHolder, so the two divider rows differ only
     * in their bound model and modelType.
     */
    class LayoutId : BaseHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.messagecenter_view_tips
        }
    }
}
