/*
 * Binds the shopkeeper info-set row. A header text sends the model's target, and a container is
 * rebuilt on each bind with one inflated item per config entry that has content. Every click calls
 * the holder's sendAction with the adapter, a position, a view id and a payload. The header sends
 * position 0 and its own id. Config items send the bound position, the item text id and a
 * ShopActionModel built from the entry.
 */
package com.allania.star.shopkeeper.module.home.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quanoto.modules.brick.adapter.comm.BaseHolder
import com.quanoto.modules.brick.adapter.comm.BrickAdapter
import com.quanoto.modules.brick.adapter.comm.HolderBinding
import com.allania.star.shopkeeper.R
import com.allania.star.shopkeeper.module.home.model.ShopActionModel
import com.allania.star.shopkeeper.module.home.model.rsp.ConfigFArea
import com.allania.star.shopkeeper.module.home.model.v.StoreInfoSetModel

@HolderBinding(model = StoreInfoSetModel::class)
class ShopkeeperInfoSetHolder(itemView: View) : BaseHolder<StoreInfoSetModel>(itemView) {
    override fun bindVM(model: StoreInfoSetModel, position: Int, adapter: BrickAdapter) {
        getView<TextView>(R.id.tv_shopkeeper_info_set).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sendAction(adapter, 0, R.id.tv_shopkeeper_info_set, model.target)
            }

        })

        val config = getView<ViewGroup>(R.id.view_shopkeeper_info_set_config_container)
        // With no entries the container is only hidden and keeps any earlier children. Otherwise
        // it is cleared first, so rebinding a recycled holder does not stack items from the last
        // bind.
        if (model.mFrea.isEmpty()) {
            config.visibility = View.GONE
        } else {
            config.removeAllViews()
            config.visibility = View.VISIBLE
            model.mFrea.forEach { item ->
                if (item.content.isNotEmpty()) {
                    // Inflating with attachToRoot false takes the container's layout params but
                    // leaves the adding to addView below.
                    val view = LayoutInflater.from(config.context).inflate(R.layout.shopkeeper_include_infoset_item, config, false)
                    val textView = view.findViewById<TextView>(R.id.tv_shopkeeper_info_config)
                    textView.text = item.content
                    view.setOnClickListener(ConfigItemClickListener(item, config, this, model, adapter, position))
                    config.addView(view)
                }
            }
        }
    }

    /**
     * Captures the entry and the bind-time position so that a later click sends what was bound at
     * that time.
     */
    class ConfigItemClickListener(
            private val area: ConfigFArea,
            private val group: ViewGroup,
            private val holder: ShopkeeperInfoSetHolder,
            private val model: StoreInfoSetModel,
            private val adapter: BrickAdapter,
            private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The action takes the entry's link, its content and its biMark.
            val action = ShopActionModel(area.link, area.content, biMark = area.biMark)
            holder.sendAction(adapter, position, R.id.tv_shopkeeper_info_config, action)
        }
    }

    class LayoutId : BaseHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.shopkeeper_view_info_set_layout
        }
    }
}
