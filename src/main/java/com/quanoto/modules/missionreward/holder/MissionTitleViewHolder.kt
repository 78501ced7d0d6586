/*
 * Binds a MissionTitle to its list item by writing the title into one TextView, or clearing that
 * view when there is no title. The annotation registers the holder for model type 1.
 */
package com.quanoto.modules.missionreward.holder

import android.view.View
import android.widget.TextView

import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.missionreward.model.MissionTitle

import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding

@ViewHolderBinding(model = MissionTitle::class, modelType = 1)
class MissionTitleViewHolder(itemView: View) : BaseViewHolder<MissionTitle>(itemView) {

    override fun bindVM(model: MissionTitle?, position: Int, holderActionListener: ActionSender?) {
        val charSequence = model?.title
        // A null or empty title clears the text, so a reused view does not keep the text it showed
        // before.
        if (charSequence != null && charSequence.isNotEmpty()) {
            val name = getView<TextView>(R.id.acg)
            name.text = charSequence
        } else {
            getView<TextView>(R.id.acg).text = ""
        }
    }

    /**
     * Gives the adapter the layout resource it inflates for title rows.
     */
    class LayoutId : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.fe
        }

    }
}
