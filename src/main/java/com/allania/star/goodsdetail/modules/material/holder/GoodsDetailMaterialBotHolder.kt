package com.allania.star.goodsdetail.modules.material.holder

import android.view.View
import android.widget.LinearLayout
import com.allania.star.goodsdetail.modules.material.model.v.MaterialShowView
import com.zalmefen.yiupin.R.id as Ids
import com.zalmefen.yiupin.R.layout as Layouts
import com.quanoto.modules.brick.adapter.comm.BaseHolder
import com.quanoto.modules.brick.adapter.comm.BrickAdapter
import com.quanoto.modules.brick.adapter.comm.HolderBinding

/**
 * modelType 2 routes MaterialShowView items of this type to this holder.
 */
@HolderBinding(model = MaterialShowView::class, modelType = 2)
class GoodsDetailMaterialBotHolder(itemView: View) : BaseHolder<MaterialShowView>(itemView) {

    class LayoutId : BaseHolder.LayoutIdProvider { override fun get() = Layouts.goodsdetail_material_bot_layout }

    /**
     * Both buttons send action type 2, told apart only by the view id passed as payload.
     */
    override fun bindVM(model: MaterialShowView, position: Int, adapter: BrickAdapter) {

        val shareTv = getView<LinearLayout>(Ids.ll_material_share_btn)
        shareTv.setOnClickListener {
            sendAction(adapter, position, 2, Ids.ll_material_share_btn)
        }

        val deleteTv = getView<LinearLayout>(Ids.ll_material_save_btn)
        deleteTv.setOnClickListener {
            sendAction(adapter, position, 2, Ids.ll_material_save_btn)
        }
    }
}
