/*
 * Binds the bottom row of a material card. Its share and save buttons both send action 2 with the
 * item position and the clicked button's id, so the receiver tells the two apart by that id.
 */
package com.allania.star.goodsdetail.modules.material.holder

import android.view.View
import android.widget.LinearLayout
import com.allania.star.goodsdetail.modules.material.model.v.MaterialShowView
import com.zalmefen.yiupin.R.id as Ids
import com.zalmefen.yiupin.R.layout as Layouts
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding

/**
 * Sibling holders for the same model use model types 0 and 1, covering the top and image rows of
 * the card.
 */
@ViewHolderBinding(model = MaterialShowView::class, modelType = 2)
class GoodsDetailMaterialBotHolder(itemView: View) : BaseViewHolder<MaterialShowView>(itemView) {

    class LayoutId : BaseViewHolder.LayoutIdProvider { override fun get() = Layouts.goodsdetail_material_bot_layout }

    override fun bindVM(model: MaterialShowView, position: Int, adapter: ActionSender) {

        val shareTv = getView<LinearLayout>(Ids.ll_material_share_btn)
        shareTv.setOnClickListener {
            sendAction(adapter, 2, position, Ids.ll_material_share_btn)
        }

        val deleteTv = getView<LinearLayout>(Ids.ll_material_save_btn)
        deleteTv.setOnClickListener {
            sendAction(adapter, 2, position, Ids.ll_material_save_btn)
        }
    }
}
