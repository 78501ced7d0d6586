/*
 * Renders the history-messages divider row in the message list by putting the HistoryMsgTips text
 * into tv_msg_tips, with the nested LayoutId giving the layout resource for the row.
 */
package com.allania.star.messagecenter.module.home.holder

import android.view.View
import android.widget.TextView
import com.quanoto.modules.brick.adapter.comm.BaseHolder
import com.quanoto.modules.brick.adapter.comm.BrickAdapter
import com.quanoto.modules.brick.adapter.comm.HolderBinding
import com.allania.star.messagecenter.R
import com.allania.star.messagecenter.module.home.model.rsp.HistoryMsgTips

/**
 * The binding ties HistoryMsgTips items to this holder under modelType 4.
 */
@HolderBinding(model = HistoryMsgTips::class, modelType = 4)
class MsgHistoryDividerHolder(itemView: View) : BaseHolder<HistoryMsgTips>(itemView) {
    override fun bindVM(model: HistoryMsgTips, position: Int, adapter: BrickAdapter) {
        val textView: TextView = getView(R.id.tv_msg_tips)
        textView.text = model.tips
    }

    /**
     * It returns the same layout as MsgNewDividerHolder, so the two divider rows differ only in
     * their bound model and modelType.
     */
    class LayoutId : BaseHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.messagecenter_view_tips
        }
    }
}
