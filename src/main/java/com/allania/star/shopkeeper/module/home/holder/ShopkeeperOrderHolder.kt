/*
 * Binds a StoreOrderModel into a one-row strip of order shortcuts with red-dot counts, plus a
 * "more" text link. Only when the model has at least four sale details, the first detail backs the
 * "more" link and the rest fill the row slots, paired by index with the counts in
 * oneRowRedDotList. A click on a slot or on "more" builds a ShopActionModel from a link and a tab
 * code. It then sends that through the adapter with the clicked view's id and the bound position.
 */
package com.allania.star.shopkeeper.module.home.holder

import android.view.View
import android.widget.TextView
import com.quanoto.modules.brick.adapter.comm.BrickAdapter
import com.quanoto.modules.brick.adapter.comm.BaseHolder
import com.quanoto.modules.brick.adapter.comm.HolderBinding
import com.allania.base.widget.personal.OneRowRedDotView
import com.allania.star.shopkeeper.R as ShopkeeperResources
import com.allania.star.shopkeeper.module.home.model.ShopActionModel
import com.allania.star.shopkeeper.module.home.model.v.StoreOrderModel

/**
 * The annotation ties this holder to StoreOrderModel, and LayoutId supplies the layout it
 * inflates.
 */
@HolderBinding(model = StoreOrderModel::class)
class ShopkeeperOrderHolder constructor(itemView: View) :
    BaseHolder<StoreOrderModel>(itemView) {
    class LayoutId : BaseHolder.LayoutIdProvider {
        override fun get(): Int {
            return ShopkeeperResources.layout.shopkeeper_view_order_layout
        }
    }

    /**
     * Looked up once, on first use, and reused each time the holder is rebound.
     */
    private val mOrderView: OneRowRedDotView by lazy { itemView.findViewById<OneRowRedDotView>(ShopkeeperResources.id.v_shopkeeper_order) }

    override fun bindVM(
        model: StoreOrderModel,
        position: Int,
        adapter: BrickAdapter
    ) {
        // With fewer than four entries nothing is bound or wired, so the views keep whatever they
        // showed before. Four entries give the "more" entry plus three slots, one for each of the
        // three tab codes below.
        if (model.storeSaleDetails.size >= 4) {
            // The first entry links to the full order list; the rest fill the row items.
            val allOrder = model.storeSaleDetails[0]
            val storeSaleDetails = model.storeSaleDetails.drop(1)

            for (i in 0 until mOrderView.childCount) {
                // A slot is filled only if both lists reach it; for example, with 5 child slots, 3
                // counts and 3 details, only slots 0 to 2 are set.
                if (i < model.oneRowRedDotList.size && i < storeSaleDetails.size) {
                    mOrderView.setRedDotLabelAutoSize(
                        i,
                        model.oneRowRedDotList[i].count
                    )
                    mOrderView.setTitleTx(i, storeSaleDetails[i].content)
                    mOrderView.setIconSize(
                        i,
                        24
                    )
                }
            }

            mOrderView.setOnEachClickListenerIndex(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The clicked child's tag is cast to its Int slot index, which picks the
                    // detail's link.
                    val index = v.tag as Int
                    val link = storeSaleDetails[index].link
                    // Indexes 0, 1 and 2 map to fixed tab codes, and any other index gets an empty
                    // string.
                    val tabCode = when (v.tag as Int) {
                        0 -> {
                            "待结算"
                        }
                        1 -> {
                            "已结算"
                        }
                        2 -> {
                            "已失效"
                        }
                        else -> {
                            ""
                        }
                    }
                    val action = ShopActionModel(link, tabCode)
                    sendAction(
                        adapter,
                        position,
                        ShopkeeperResources.id.v_shopkeeper_order,
                        action
                    )
                }
            })
            getView<TextView>(ShopkeeperResources.id.tv_shopkeeper_order_more).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Uses a fixed tab code with the link of the first entry kept aside above.
                        val action = ShopActionModel(allOrder.link, "全部订单")
                        sendAction(
                            adapter,
                            position,
                            ShopkeeperResources.id.tv_shopkeeper_order_more,
                            action
                        )
                    }
                })
        }

    }
}
