package com.allania.star.messagecenter.module.home.holder

import ui.setViewVisible
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import android.view.View
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.allania.star.messagecenter.module.home.model.rsp.MsgHeader

/**
 * 消息中心顶部信息
 */
@ViewHolderBinding(model = MsgHeader::class, modelType = 6)
class MsgHeaderHolder(itemView: View) : BaseViewHolder<MsgHeader?>(itemView) {

    class LayoutId : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.messagecenter_view_home_header
        }
    }

    override fun bindVM(header: MsgHeader?, sender: Int, listener: ActionSender?) {
        val redEarnings = getView<TextView>(R.id.red_earnings)
        val redPlatform = getView<View>(R.id.red_platform)
        // A null header hides both badges, but the click listeners below are still set.
        if (header == null) {
            setViewVisible(redEarnings, false)
            setViewVisible(redPlatform, false)
        } else {
            setViewVisible(redEarnings, header.earningsNum > 0)
            // The count is capped at 99, e.g. 150 shows as 99.
            redEarnings.text = if (header.earningsNum < 99) {
                header.earningsNum.toString()
            } else {
                99.toString()
            }
            setViewVisible(redPlatform, header.platformNum > 0)
        }
        // Action ids 1 and 2 tell the earnings and platform entries apart; no payload is sent.
        getView<View>(R.id.layout_earnings).setOnClickListener {
            sendAction(listener, sender, 1, null)
        }
        getView<View>(R.id.layout_platform).setOnClickListener {
            sendAction(listener, sender, 2, null)
        }
    }
}
