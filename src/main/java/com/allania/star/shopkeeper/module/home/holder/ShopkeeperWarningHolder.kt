/*
 * Binds a StoreWaringModel to a fixed frozen-state layout. The model carries no data, so the
 * holder only chooses which layout appears.
 */
package com.allania.star.shopkeeper.module.home.holder

import android.view.View
import com.quanoto.modules.brick.adapter.comm.BaseHolder
import com.quanoto.modules.brick.adapter.comm.BrickAdapter
import com.quanoto.modules.brick.adapter.comm.HolderBinding
import com.allania.star.shopkeeper.R
import com.allania.star.shopkeeper.module.home.model.v.StoreWaringModel

@HolderBinding(model = StoreWaringModel::class)
class ShopkeeperWarningHolder(itemView: View): BaseHolder<StoreWaringModel>(itemView){

    /**
     * Left empty: the layout is static and the model has no fields to show.
     */
    override fun bindVM(model: StoreWaringModel, position: Int, adapter: BrickAdapter) {
    }

    class LayoutId: BaseHolder.LayoutIdProvider{
        override fun get(): Int {
            return R.layout.shopkeeper_view_frozen_layout
        }
    }
}
