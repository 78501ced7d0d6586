/*
 * Runs a paged RecyclerView list inside an activity. bindView calls bindListView, which collects
 * header and footer items, passes the activity to RecyclerHost.RecyclerSetup.bind and keeps the
 * recycler's adapter. attachAdapter registers view holder classes from those extras and the
 * subclass. When load more is enabled, initData and onLoadMore request pages by pageNo, and
 * subclasses hand each loaded page to setAdapterData.
 */
package com.quanoto.modules.brick.base.ui.list

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ExtraItemView
import app.recycler.RecyclerHost
import app.refresh.RefreshLayout
import com.zalmefen.yiupin.R
import com.quanoto.base.ui.recyclerview.LinearDividerItemDecoration
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.adapter.comm.MultiTypeAdapter
import com.quanoto.modules.brick.adapter.comm.MultiTypeFactory
import com.quanoto.modules.brick.base.ui.BaseCompatActivity
import adapter.ItemModel

abstract class BaseListActivity<Data : ItemModel> : BaseCompatActivity(), RecyclerHost<Data, MultiTypeAdapter> {

    /**
     * Both lists are set by bindListView. Each entry gives the factory one holder class and gives
     * the list one data item.
     */
    var footers: MutableList<ExtraItemView<*, *>>? = null
    var headers: MutableList<ExtraItemView<*, *>>? = null
    var adapter: MultiTypeAdapter? = null

    /**
     * Stays 0 unless initData resets it to 1. setAdapterData treats any value above 1 as a
     * follow-up page to append.
     */
    var pageNo = 0
    var pageSize = 10

    @LayoutRes
    override abstract fun inflateLayoutId(): Int

    /**
     * 附带上headers及footers的实际数据集合
     */
    private fun getRealData(list: MutableList<Data>?): List<ItemModel>? {
        var dataList = list
        // With no headers and no footers, the list is returned as given, so a null list stays
        // null.
        if (headers == null && footers == null) return dataList
        val realData = mutableListOf<ItemModel>()
        headers?.forEach { realData.add(it.data) }
        // For example, 2 headers, 3 items and 1 footer give 6 entries: the two headers first, then
        // the items, then the footer.
        if (dataList == null) dataList = mutableListOf()
        realData.addAll(dataList)
        footers?.forEach { realData.add(it.data) }
        return realData
    }

    open fun getHolders(): MutableList<Class<out BaseViewHolder<*>>>? {
        return null
    }

    open fun attachHeaders(): MutableList<ExtraItemView<*, *>>? {
        return null
    }

    open fun attachFooters(): MutableList<ExtraItemView<*, *>>? {
        return null
    }

    /**
     * Headers and footers are assigned before binding because attachAdapter reads them.
     */
    open fun bindListView(): RecyclerView? {
        headers = attachHeaders()
        footers = attachFooters()

        val recycler = RecyclerHost.RecyclerSetup.bind(this)
        // The cast is nullable, so a null recycler or a missing adapter leaves adapter null.
        adapter = recycler?.adapter as MultiTypeAdapter?
        return recycler
    }

    override fun findRecyclerView(): RecyclerView? {
        return findViewById(R.id.recycler_view_common)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return LinearDividerItemDecoration.createDefault(this)
    }

    override fun getListLayoutMgt(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    /**
     * Holder classes are registered in list order: headers, then subclass holders, then footers.
     */
    override fun attachAdapter(): MultiTypeAdapter {
        val factory = MultiTypeFactory()
        headers?.forEach { factory.register(it.holder) }
        getHolders()?.forEach { factory.register(it) }
        footers?.forEach { factory.register(it.holder) }
        return MultiTypeAdapter(factory)
    }

    override fun bindView() {
        super.bindView()
        bindListView()
    }

    override fun initData() {
        super.initData()
        if (enableLoadMore()) {
            //开启加载更多，重置状态
            pageNo = 1
            // This requests page 1. A non-empty result with load more enabled then moves pageNo to
            // 2, so the next onLoadMore fetches page 2.
            initDataByPageNo(pageNo)
            refreshLayout?.setNoMoreData(false)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        initDataByPageNo(pageNo)
    }

    /**
     * pageNo grows only after a non-empty page and only while the refresh layout allows load more.
     */
    open fun setAdapterData(list: MutableList<Data>?) {
        if (!list.isNullOrEmpty()) {
            if (pageNo > 1) {
                val adapterDataCount = if (adapter?.items != null) adapter?.items!!.size else 0
                // Example: with 1 header, 10 items and 1 footer shown (12 entries), the new items
                // go in at 11, 12 and so on, which keeps the footer last.
                var listIndex = adapterDataCount - (footers?.size ?: 0)
                list.forEach {
                    adapter?.let { currentAdapter ->
                        currentAdapter.items?.let { items ->
                            items.add(listIndex, it)
                            currentAdapter.notifyDataChanged()
                        }
                    }
                    listIndex++
                }
            } else {
                adapter?.replaceItems(getRealData(list))
            }
            //判断是否还有更多
            if (refreshLayout?.isEnableLoadMore() == true) pageNo++
        } else if (pageNo > 1) {
            // An empty follow-up page shows the message and marks the refresh layout as having no
            // more data.
            showMsg("没有更多内容了")
            refreshLayout?.setNoMoreData(true)
        } else {
            // On the first page, an empty or null list still resets the list to just the headers
            // and footers.
            adapter?.replaceItems(getRealData(list))
        }
    }
}
