/*
 * Binds list items of modelType 11 to layout R.layout.jn and shows nothing from the model. It only
 * reports taps on view R.id.ts through sendAction, passing that view id, the position and the
 * model.
 */
package com.quanoto.modules.shopkeeper.holder

import android.view.View
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.shopkeeper.model.ShopAddCheckListModel
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding

@ViewHolderBinding(model = ShopAddCheckListModel::class, modelType = 11)
class ShopAddCheckListHolder(itemView: View) :BaseViewHolder<ShopAddCheckListModel>(itemView) {
    class LayoutId: BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.jn
        }
    }

    override fun bindVM(model: ShopAddCheckListModel?, position: Int, actionListener: ActionSender?) {
        getView<View>(R.id.ts).setOnClickListener {
            // The listener is set again on every bind, so a recycled view reports its current
            // position and model.
            sendAction(actionListener, position, R.id.ts, model)
        }
    }
}
