/*
 * Renders a checklist card (modelType 1) as a title over a horizontal RecyclerView of its goods,
 * shown through a ShopkeeperListAdapter whose factory registers only ShopVenuesGoodsViewHolder.
 * The inner list, adapter and spacing are built once per holder in init and reused on every bind.
 * On each bind, bindVM swaps in the new goods and a new click listener. A tap on an inner goods
 * item opens its detail page and records a click event, while the card's four buttons pass their
 * own view id and the model to the outer listener through sendAction.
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
import com.quanoto.modules.shopkeeper.model.ThemeChecklistDtos
import app.util.ScreenUtils
import ui.setViewVisible
import app.crop.task.AppRouter
import com.quanoto.modules.track.ut.UTTrackHelper
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import com.quanoto.modules.shopkeeper.view.ShopkeeperListAdapter
import com.quanoto.modules.shopkeeper.view.ShopkeeperListAdapter.OnItemClickListener
import com.quanoto.modules.brick.adapter.comm.MultiTypeFactory

@ViewHolderBinding(model = ThemeChecklistDtos::class, modelType = 1)
class ShopCheckListViewHolder(itemView: View) :BaseViewHolder<ThemeChecklistDtos>(itemView){

    /**
     * Property initializers run in declaration order before init, so recyclerView is ready when
     * init configures it.
     */
    val recyclerView = getView<View>(R.id.a43) as RecyclerView
    val typeAdapter: ShopkeeperListAdapter

    init {
        // With nested scrolling and focus turned off, the outer list keeps scroll and focus
        // handling.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusable = false
        recyclerView.isFocusableInTouchMode = false

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        val typeRegistry = MultiTypeFactory()
        typeRegistry.register(ShopVenuesGoodsViewHolder::class.java)
        typeAdapter = ShopkeeperListAdapter(typeRegistry)
        val linearDividerItemDecoration = LinearDividerItemDecoration(context)
        // Orientation 0 matches the horizontal list. The settings give 8dp gaps between items, no
        // head or bottom spacing, colour 0 and no divider drawable.
        linearDividerItemDecoration.mOrientation = 0
        linearDividerItemDecoration.headSpacing = 0
        linearDividerItemDecoration.contentSpacing = ScreenUtils.dpToPxTruncated(8)
        linearDividerItemDecoration.bottomSpacing = ScreenUtils.dpToPxTruncated(0)
        linearDividerItemDecoration.backgroundColor = 0
        linearDividerItemDecoration.mDivider = null
        recyclerView.addItemDecoration(linearDividerItemDecoration)
        recyclerView.adapter = typeAdapter
    }

    class LayoutId: BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.fj
        }
    }

    override fun bindVM(model: ThemeChecklistDtos?, position: Int, actionListener: ActionSender?) {
        if(model != null) {
            val textView = getView<View>(R.id.acg) as TextView
            textView.text = model.title

            typeAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(holder: BaseViewHolder<*>?, position: Int, subPosition: Int, data: Any?) {
                    if (data is ChecklistGoodsInfos) {
                        AppRouter(context).route("https://m.shop.example/product/detail.html?goodsId=" + data.goodsId).start()
                        // Uses the listener's own position parameter, which shadows the card's
                        // position, so the third goods item is tracked as "3".
                        UTTrackHelper.trackClickSpm(context, "topic_list_goods", (position + 1).toString())
                    }
                }
            })

            // Runs on every bind, so the reused adapter shows this card's goods and not those of
            // the card it last held.
            typeAdapter.replaceItems(model.checklistGoodsInfos)

            // Each button sends its own view id as the action code, so the listener can tell the
            // four apart for the same position and model.
            getView<View>(R.id.aar).setOnClickListener {
                sendAction(actionListener, position, R.id.aar, model)
            }

            getView<View>(R.id.ach).setOnClickListener {
                sendAction(actionListener, position, R.id.ach, model)
            }

            val addGoodsTv: TextView = getView<View>(R.id.abo) as TextView
            addGoodsTv.setText(R.string.ey)
            addGoodsTv.setOnClickListener {
                sendAction(actionListener, position, R.id.abo, model);
            }

            getView<View>(R.id.ac4).setOnClickListener {
                sendAction(actionListener, position, R.id.ac4, model);
            }
        }
    }

}
