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
import com.quanoto.modules.shopkeeper.model.ThemeChecklistDtos
import app.kit.android.display.DialogUtils
import app.base.common.util.AppUtils
import app.base.nav.core.router.RequestDispatcher
import app.base.ui.brick.adapter.holder.HolderActionListener
import app.base.ui.brick.adapter.holder.HolderBinding
import app.base.ui.brick.adapter.holder.OnItemClickListener
import app.base.ui.brick.adapter.holder.ViewTypeRegistry

@HolderBinding(model = ThemeChecklistDtos::class, modelType = 1)
class ShopCheckListViewHolder(itemView: View) :BaseViewHolder<ThemeChecklistDtos>(itemView){

    val recyclerView = getView(R.id.a43) as RecyclerView
    val typeAdapter: MultiTypeAdapter

    /**
     * Nested scrolling and focus are turned off so the horizontal row does not compete with the
     * outer list.
     */
    init {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusable = false
        recyclerView.isFocusableInTouchMode = false

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Only ShopVenuesGoodsViewHolder is registered, so every checklistGoodsInfos entry must be
        // its model type.
        val typeRegistry = ViewTypeRegistry()
        typeRegistry.register(ShopVenuesGoodsViewHolder::class.java)
        typeAdapter = MultiTypeAdapter(typeRegistry)
        val linearDividerItemDecoration = LinearDividerItemDecoration(context, 0)
        // An 8dp spacing with no colour and no drawable makes the decoration a plain gap.
        linearDividerItemDecoration.setSpacing( 0,  DialogUtils.dpToPx(8),  DialogUtils.dpToPx(0))
        linearDividerItemDecoration.setColor(0)
        linearDividerItemDecoration.setDrawable(null)
        recyclerView.addItemDecoration(linearDividerItemDecoration)
        recyclerView.adapter = typeAdapter
    }

    class LayoutId: BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.fj
        }
    }

    override fun bindVM(model: ThemeChecklistDtos?, position: Int, actionListener: HolderActionListener?) {
        // A null model returns without rebinding, leaving the recycled view and its listeners as
        // they were.
        if(model != null) {
            val textView = getView(R.id.acg) as TextView
            textView.text = model.title

            // The listener is replaced on every bind, so clicks always reflect the current row.
            typeAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(holder: BaseViewHolder<*>?, position: Int, subPosition: Int, data: Any?) {
                    if (data is ChecklistGoodsInfos) {
                        val requestDispatcher = RequestDispatcher(context);
                        val requestPermission =
                            requestDispatcher.buildRequest("https://m.shop.example/product/detail.html?goodsId=" + data.goodsId);
                        requestPermission.dispatch(requestPermission.defaultOptions)
                        // This position is the inner item's and shadows the row position. The
                        // event reports it 1-based, so the first goods item sends "1".
                        AppUtils.trackEvent(context, "topic_list_goods", (position + 1).toString())
                    }
                }
            })

            typeAdapter.setData(model.checklistGoodsInfos)

            // Each button passes its own view id as the action code, letting one listener dispatch
            // every checklist action.
            getView(R.id.aar).setOnClickListener {
                sendAction(actionListener, position, R.id.aar, model)
            }

            getView(R.id.ach).setOnClickListener {
                sendAction(actionListener, position, R.id.ach, model)
            }

            val addGoodsTv: TextView = getView(R.id.abo) as TextView
            addGoodsTv.setText(R.string.ey)
            addGoodsTv.setOnClickListener {
                sendAction(actionListener, position, R.id.abo, model);
            }

            getView(R.id.ac4).setOnClickListener {
                sendAction(actionListener, position, R.id.ac4, model);
            }
        }
    }

}
