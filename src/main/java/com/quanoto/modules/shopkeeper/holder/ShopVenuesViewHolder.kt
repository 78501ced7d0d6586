package com.quanoto.modules.shopkeeper.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.yiupin.R
import com.quanoto.base.ui.recyclerview.LinearDividerItemDecoration
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.adapter.comm.MultiTypeAdapter
import com.quanoto.modules.shopkeeper.model.ChecklistGoodsInfos
import com.quanoto.modules.shopkeeper.model.ShopVenuesData
import lib.ui.kit.util.DialogUtils
import lib.app.base.util.AppUtils
import lib.app.nav.router.request.RequestDispatcher
import lib.app.core.brick.adapter.holder.HolderActionListener
import lib.app.core.brick.adapter.holder.OnItemClickListener
import lib.app.core.brick.adapter.holder.HolderBinding
import lib.app.core.brick.adapter.holder.ViewTypeRegistry

/**
 * modelType 0 binds this holder to the outer venue row. Its goods cards are bound by the inner
 * adapter.
 */
@HolderBinding(model = ShopVenuesData::class, modelType = 0)
class ShopVenuesViewHolder(itemView: View) : BaseViewHolder<ShopVenuesData>(itemView) {

    private val recyclerView:RecyclerView
    private val typeAdapter:MultiTypeAdapter

    class LayoutId: BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.fj
        }
    }

    /**
     * The inner list scrolls horizontally inside the outer list. Nested scrolling is off so it
     * does not drive the outer scroll, and it is unfocusable so it does not take focus from the
     * outer list.
     */
    init {
        recyclerView = getView(R.id.a43) as RecyclerView
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusable = false
        recyclerView.isFocusableInTouchMode = false
        recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        val typeRegistry = ViewTypeRegistry().apply {
            register(ShopVenuesGoodsViewHolder::class.java)
        }
        typeAdapter = MultiTypeAdapter(typeRegistry)
        val decoration = LinearDividerItemDecoration(context,LinearLayoutManager.HORIZONTAL)
        // The divider is spacing only: 8dp between cards, colour 0 (transparent) and no drawable,
        // so nothing is painted.
        decoration.setDividerSize(0,DialogUtils.dpToPx(8),DialogUtils.dpToPx(0))
        decoration.setDividerColor(0)
        decoration.setDividerDrawable(null)
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = typeAdapter
    }

    override fun bindVM(item: ShopVenuesData?, position: Int, listener: HolderActionListener?) {

        item ?: return
        (getView(R.id.acg) as TextView).text = item.title
        // The listener is replaced on every bind, so clicks always carry the current row's
        // context.
        typeAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(
                vh: BaseViewHolder<*>?,
                position: Int,
                type: Int,
                data: Any?
            ) {
                if (data is ChecklistGoodsInfos) {
                    val request = RequestDispatcher(context).url("https://m.mall.example/product/detail.html?goodsId=${data.goodsId}")
                    request.start(request.startOptions)
                    // The position here is the card's index in the inner list, tracked 1-based.
                    AppUtils.trackEvent(context,"venue_card_goods","${position + 1}")
                }
            }
        })
        typeAdapter.setData(item.checklistGoodsInfos)
        // Each of these views sends its own id as the action code, so one listener can tell them
        // apart.
        getView(R.id.aar).setOnClickListener {
            sendAction(listener,position,R.id.aar,item)
        }
        getView(R.id.ach).setOnClickListener {
            sendAction(listener,position,R.id.ach,item)
        }
        getView(R.id.abo).setOnClickListener {
            sendAction(listener,position,R.id.abo,item)
        }
        getView(R.id.ac4).setOnClickListener {
            sendAction(listener,position,R.id.ac4,item)
        }
    }


}
