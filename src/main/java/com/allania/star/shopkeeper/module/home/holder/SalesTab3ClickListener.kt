/*
 * Handles a tap on the third sales tab. It pairs the sale info's todayOrderCountUrl with the third
 * tab's title string in a ShopActionModel and forwards it to ShopkeeperPersonalHolder.sendAction,
 * using the adapter and position captured at bind time.
 */
package com.allania.star.shopkeeper.module.home.holder

import android.view.View
import android.widget.TextView
import com.quanoto.modules.brick.adapter.comm.BrickAdapter
import com.allania.star.shopkeeper.R
import com.allania.star.shopkeeper.module.home.model.ShopActionModel
import com.allania.star.shopkeeper.module.home.model.rsp.StoreSaleInfo

internal class SalesTab3ClickListener(
    private val textView: TextView,
    private val holder: ShopkeeperPersonalHolder,
    private val salesInfo: StoreSaleInfo,
    private val adapter: BrickAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The title is fetched through the text view's context on each tap.
        val action = ShopActionModel(
            salesInfo.todayOrderCountUrl,
            textView.context.getString(R.string.shopkeeper_sales_tab3)
        )
        // The position is the one given to bindVM when the listener was created, so a rebind
        // installs a new listener.
        holder.sendAction(adapter, position, R.id.tv_shopkeeper_sales_tab3_value, action)
    }

}
