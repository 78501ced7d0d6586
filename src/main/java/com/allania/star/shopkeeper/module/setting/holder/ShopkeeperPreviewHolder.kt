/*
 * Binds a ShopkeeperPreviewItem without displaying any of its data. The row only reports taps on
 * its info area to the adapter as an action with the info-area id and a null payload.
 */
package com.allania.star.shopkeeper.module.setting.holder

import android.view.View
import android.widget.LinearLayout
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import model.message.ShopkeeperPreviewItem
@ViewHolderBinding(model = ShopkeeperPreviewItem::class)
class ShopkeeperPreviewHolder(itemView: View): BaseViewHolder<ShopkeeperPreviewItem>(itemView) {

    class LayoutId: BaseViewHolder.LayoutIdProvider {
        override fun get() = R.layout.shopkeeper_view_preview_setting
    }

    override fun bindVM(model: ShopkeeperPreviewItem, type: Int, adapter: ActionSender) {
        // The listener is installed again on every bind, capturing the current adapter and type.
        getView<LinearLayout>(R.id.ll_shopkeeper_info).setOnClickListener {
            sendAction(adapter,type,R.id.ll_shopkeeper_info,null)
        }
    }
}
