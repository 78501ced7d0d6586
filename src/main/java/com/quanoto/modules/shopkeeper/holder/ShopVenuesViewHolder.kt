/*
 * Binds one venue block: a title, a horizontal list of goods cards, and four clickable areas. The
 * init block builds the inner RecyclerView once per holder, and each bindVM only swaps its data
 * and listeners. A tap on an inner goods card opens the product detail page for its goodsId and
 * records a click with the card's 1-based index. The four outer areas go through sendAction, each
 * using its own view id as the action code.
 */
package com.quanoto.modules.shopkeeper.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.yiupin.R
import com.quanoto.base.ui.recyclerview.LinearDividerItemDecoration
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.shopkeeper.model.ChecklistGoodsInfos
import com.quanoto.modules.shopkeeper.model.ShopVenuesData
import app.util.ScreenUtils
import ui.setViewVisible
import app.crop.task.AppRouter
import com.quanoto.modules.track.ut.UTTrackHelper
import adapter.holder.ActionSender
import com.quanoto.modules.shopkeeper.view.ShopkeeperListAdapter
import com.quanoto.modules.shopkeeper.view.ShopkeeperListAdapter.OnItemClickListener
import adapter.holder.ViewHolderBinding
import com.quanoto.modules.brick.adapter.comm.MultiTypeFactory

@ViewHolderBinding(model = ShopVenuesData::class, modelType = 0)
class ShopVenuesViewHolder(itemView: View) : BaseViewHolder<ShopVenuesData>(itemView) {

    /**
     * Set once in init and reused across every bind of this holder.
     */
    private val recyclerView:RecyclerView
    private val typeAdapter:ShopkeeperListAdapter

    class LayoutId: BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.fj
        }
    }

    init {
        recyclerView = getView<View>(R.id.a43) as RecyclerView
        // Turns off nested scrolling and focus so the inner list does not scroll along with its
        // parent or take focus.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusable = false
        recyclerView.isFocusableInTouchMode = false
        recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        // Only ShopVenuesGoodsViewHolder is registered, so the inner adapter can build goods cards
        // only.
        val typeRegistry = MultiTypeFactory().apply {
            register(ShopVenuesGoodsViewHolder::class.java)
        }
        typeAdapter = ShopkeeperListAdapter(typeRegistry)
        val decoration = LinearDividerItemDecoration(context)
        // Sets horizontal spacing: 0 before the first card and 8dp between cards, with no divider
        // drawable and a color of 0.
        decoration.mOrientation = LinearLayoutManager.HORIZONTAL
        decoration.headSpacing = 0
        decoration.contentSpacing = ScreenUtils.dpToPxTruncated(8)
        decoration.bottomSpacing = ScreenUtils.dpToPxTruncated(0)
        decoration.backgroundColor = 0
        decoration.mDivider = null
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = typeAdapter
    }

    override fun bindVM(item: ShopVenuesData?, position: Int, listener: ActionSender?) {

        item ?: return
        (getView<View>(R.id.acg) as TextView).text = item.title
        // The listener is reinstalled on every bind. Inside it, position is the inner card index
        // and shadows the outer position, so the third card is tracked as "3".
        typeAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(
                vh: BaseViewHolder<*>?,
                position: Int,
                type: Int,
                data: Any?
            ) {
                // Clicks carrying any other data type are ignored.
                if (data is ChecklistGoodsInfos) {
                    AppRouter(context).route("https://m.mall.example/product/detail.html?goodsId=${data.goodsId}").start()
                    UTTrackHelper.trackClickSpm(context,"venue_card_goods","${position + 1}")
                }
            }
        })
        // Replaces the inner list's items with this venue's goods on each bind.
        typeAdapter.replaceItems(item.checklistGoodsInfos)
        // Each area passes its own view id as the action code, so the listener can tell the four
        // areas apart.
        getView<View>(R.id.aar).setOnClickListener {
            sendAction(listener,position,R.id.aar,item)
        }
        getView<View>(R.id.ach).setOnClickListener {
            sendAction(listener,position,R.id.ach,item)
        }
        getView<View>(R.id.abo).setOnClickListener {
            sendAction(listener,position,R.id.abo,item)
        }
        getView<View>(R.id.ac4).setOnClickListener {
            sendAction(listener,position,R.id.ac4,item)
        }
    }


}
