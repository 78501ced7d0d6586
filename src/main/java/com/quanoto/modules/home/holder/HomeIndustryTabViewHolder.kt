/*
 * Shows a model's industry list as a horizontal row of tabs inside one home feed item and passes
 * tab selection on to the outer HomeAdapter. The inner adapter is built once in init with
 * HomeIndustryViewHolder as its only registered holder; bindView swaps in the list and a listener
 * tied to the current model and row position.
 */
package com.quanoto.modules.home.holder

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.holder.DefaultItemListener
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.adapter.comm.MultiTypeAdapter
import com.quanoto.modules.brick.adapter.comm.MultiTypeFactory
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.HomeIndustryInfoList

class HomeIndustryTabViewHolder(itemView: View) : BaseHomeViewHolder<HomeIndustryInfoList>(itemView) {

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    val typeAdapter: MultiTypeAdapter

    /**
     * Nested scrolling and focus are turned off for the inner list so it leaves scrolling and
     * focus to the enclosing feed.
     */
    init {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusable = false
        recyclerView.isFocusableInTouchMode = false
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val factory = MultiTypeFactory()
        factory.register(HomeIndustryViewHolder::class.java)
        typeAdapter = MultiTypeAdapter(factory)
        recyclerView.adapter = typeAdapter
    }

    override fun bindView(data: HomeIndustryInfoList, position: Int, adapter: HomeAdapter) {
        typeAdapter.replaceItems(data.industryInfoList)
        // Replaced on every bind so it captures this binding's data, position and adapter; it
        // stores the new index in the model, redraws every tab so the old selection is restyled
        // too, then forwards actionType, row position, model and tab index to the outer adapter.
        typeAdapter.actionListener = object : DefaultItemListener() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onBindPayload(holder: BaseViewHolder<*>?, index: Int, actionType: Int, payload: Any?) {
                data.setNewIndex(index)
                typeAdapter.notifyDataSetChanged()
                adapter.notifyItemEvent(actionType, position, data, index)
            }
        }
    }

}
