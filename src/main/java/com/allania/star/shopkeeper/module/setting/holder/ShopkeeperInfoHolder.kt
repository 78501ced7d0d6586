/*
 * Binds a ShopkeeperInfoItem as a tappable row with a title, a value, optional top spacing and an
 * optional divider. A tap sends the item's key and its stored value through the adapter's
 * ActionSender.
 */
package com.allania.star.shopkeeper.module.setting.holder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import model.message.ShopkeeperInfoItem
import app.util.ScreenUtils

@ViewHolderBinding(model = ShopkeeperInfoItem::class)
class ShopkeeperInfoHolder(itemView: View): BaseViewHolder<ShopkeeperInfoItem>(itemView) {

    class LayoutId: BaseViewHolder.LayoutIdProvider {
        override fun get() = R.layout.shopkeeper_view_item_setting
    }

    override fun bindVM(model: ShopkeeperInfoItem, type: Int, adapter: ActionSender) {
        (mItemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // The margin is set to 10 dp or reset to 0 on every bind, so a recycled row does not
            // keep spacing from an earlier item. The safe cast skips parents whose layout params
            // have no margins.
            topMargin =  if(model.topSpacing) ScreenUtils.dpToPxTruncated(10) else 0
        }
        getView<TextView>(R.id.iv_shopkeeper_content).apply {
            // An empty value falls back to the hint, so value "" with hint "Not set" displays "Not
            // set".
            val value = if(model.value.isNotEmpty()) model.value else model.hint
            if (value.isNullOrEmpty()){
                // INVISIBLE rather than GONE keeps the text's space in the row when both value and
                // hint are empty.
                visibility = View.INVISIBLE
            }else{
                visibility = View.VISIBLE
                text = value
            }
        }
        getView<TextView>(R.id.iv_shopkeeper_title).text = model.title
        getView<LinearLayout>(R.id.ll_shopkeeper_info).setOnClickListener { onInfoClick(this, adapter, type, model, it) }
        val vDivider = getView<View>(R.id.v_divider)
        if (model.showDivider){
            vDivider.visibility = View.VISIBLE
        }else{
            vDivider.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun onInfoClick(holder: ShopkeeperInfoHolder, adapter: ActionSender, type: Int, model: ShopkeeperInfoItem, view: View?) {
            holder.sendAction(adapter, type, R.id.ll_shopkeeper_info, model.key, model.value)
        }
    }
}
