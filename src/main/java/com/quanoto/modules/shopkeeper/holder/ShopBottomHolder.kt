/*
 * Shows a ShopBottomModel, registered as modelType 20, by writing its text into the TextView
 * R.id.a5i of layout R.layout.iz.
 */
package com.quanoto.modules.shopkeeper.holder

import android.view.View
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import com.quanoto.modules.shopkeeper.model.ShopBottomModel

@ViewHolderBinding(model = ShopBottomModel::class, modelType = 20)
class ShopBottomHolder(itemView: View) :BaseViewHolder<ShopBottomModel>(itemView){

    class LayoutId: BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.iz
        }
    }

    override fun bindVM(model: ShopBottomModel?, position: Int, actionListener: ActionSender?) {
        val textView = getView<View>(R.id.a5i) as TextView
        // A null model sets null text, which TextView shows as empty, so a recycled view keeps no
        // stale text.
        textView.text = model?.text
    }
}
