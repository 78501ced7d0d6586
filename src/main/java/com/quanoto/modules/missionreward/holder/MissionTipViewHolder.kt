package com.quanoto.modules.missionreward.holder

import android.view.View
import android.widget.TextView

import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.missionreward.model.MissionTip

import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding

/**
 * modelType 2 ties this holder to MissionTip items. The reward card uses 0 and the title uses 1.
 */
@ViewHolderBinding(model = MissionTip::class, modelType = 2)
class MissionTipViewHolder(itemView: View) : BaseViewHolder<MissionTip>(itemView) {

    override fun bindVM(model: MissionTip?, position: Int, holderActionListener: ActionSender?) {
        val charSequence = model?.tip
        // A null or empty tip clears the text, so a reused view does not keep the text it
        // showed before.
        if (charSequence != null && charSequence.isNotEmpty()) {
            val name = getView<TextView>(R.id.ace)
            name.text = charSequence
        } else {
            getView<TextView>(R.id.ace).text = ""
        }
    }

    class LayoutId : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.fd
        }

    }
}
