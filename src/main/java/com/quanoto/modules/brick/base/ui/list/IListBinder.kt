/*
 * Contract through which a screen supplies its RecyclerView, linear layout manager, item
 * decoration and adapter; the view, decoration and adapter may each be null.
 */
package com.quanoto.modules.brick.base.ui.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quanoto.modules.brick.adapter.model.Type

/**
 * 标记关联的RecyclerView以及其中的LayoutMgt，Adapter
 */
interface IListBinder<Data: Type, Adapter: RecyclerView.Adapter<*>> {

    fun findRecyclerView(): RecyclerView?

    fun getListLayoutMgt(): LinearLayoutManager

    fun getItemDecoration(): RecyclerView.ItemDecoration?

    fun attachAdapter(): Adapter?
}
