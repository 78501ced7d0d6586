/*
 * Binds a PrivacySwitchItem to a row with a title, a description and a SwitchView. Each toggle is
 * reported to the adapter's ActionSender with the switch's view id, the item key and the new
 * checked state.
 */
package com.allania.star.shopkeeper.module.setting.holder

import android.view.View
import android.widget.TextView
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.allania.base.widget.SwitchView
import model.message.PrivacySwitchItem
@ViewHolderBinding(model = PrivacySwitchItem::class)
class ShopkeeperDisplayHolder(itemView: View): BaseViewHolder<PrivacySwitchItem>(itemView) {

    class LayoutId: BaseViewHolder.LayoutIdProvider {
        override fun get() = R.layout.shopkeeper_view_display_setting
    }

    override fun bindVM(model: PrivacySwitchItem, type: Int, adapter: ActionSender) {
        getView<TextView>(R.id.iv_shopkeeper_title).text = model.title
        getView<TextView>(R.id.iv_shopkeeper_description).text = model.description
        getView<SwitchView>(R.id.switch_shopkeeper).apply {
            // The listener is replaced on every bind and captures this model, so a toggle always
            // reports the key of the item currently bound to the row.
            setOnCheckedChangeListener { _, isChecked ->
                sendAction(adapter,type,R.id.switch_shopkeeper,model.key,isChecked)
            }
            // The model's state is applied on every bind, so a recycled row shows this item's
            // checked value rather than the previous item's.
            setChecked(model.checked)
        }
    }
}
