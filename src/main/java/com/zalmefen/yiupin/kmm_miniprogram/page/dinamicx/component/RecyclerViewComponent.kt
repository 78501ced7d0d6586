/*
 * Shows the page's content sections in a RecyclerView through a DinamicXAdapter on a grid layout.
 * attach builds the adapter and layout manager. Its span lookup gives each item its weight, or the
 * full span count when no weight is set. refreshView rebuilds the adapter's data and registers a
 * view type for each section id. It then sends range-level change notifications when that is
 * enough, and a full refresh otherwise.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalmefen.yiupin.kmm_miniprogram.lib.R
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.DinamicXAdapter
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.PageDXModel
import com.taobao.android.dinamicx.DinamicXEngineRouter

open class RecyclerViewComponent : BaseDXViewComponent() {
    var recyclerView: RecyclerView? = null
    var adapter: DinamicXAdapter? = null
    var layoutManager: GridLayoutManager? = null

    override fun attach(container: View, router: DinamicXEngineRouter, control: IControl) {
        super.attach(container, router, control)
        recyclerView = container.findViewById(R.id.recyclerView)
        //禁掉动画
        recyclerView?.itemAnimator = null
        adapter = DinamicXAdapter(context, router)

        // Starts with one span until refreshView applies the page's span count.
        layoutManager = GridLayoutManager(context, 1)
        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                adapter?.apply {
                    // With spanCount 2, an item with no weight spans 2 and fills the row, while an
                    // item with weight 1 takes half the row.
                    val item = data[position]
                    return (if (null != item.weight) item.weight else spanCount).toInt()
                }
                // Only reached when there is no adapter.
                return 1
            }
        }
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    override fun getComponentKey() = "component_recyclerView"

    override fun refreshView(viewModel: BasePageModel) {
        if (viewModel !is PageDXModel) return

        // The layout manager and the adapter get the same span count before the data is rebuilt,
        // so span lookups agree with the new grid.
        layoutManager?.spanCount = viewModel.spanCount
        adapter?.apply {
            var hasDxChange = false
            spanCount = viewModel.spanCount
            // The hashes are taken before the data is cleared, so the old and new lists can be
            // compared afterwards.
            val oldHashList = data.hashList()
            data.clear()
            for (section in viewModel.getContent()) {
                // A section whose template cannot be fetched is still added to the data, but no
                // view type is registered for it.
                val templateItem = router.fetchTemplate(section.template)
                if (null != templateItem) {
                    // The template's hashCode is the view type. A new or changed type for a
                    // section id is recorded in both maps and forces a full refresh.
                    val type = templateItem.hashCode()
                    //模板有变化时登记新类型
                    if (id2Type[section.id] != type) {
                        id2Type[section.id] = type
                        type2DinamicTemplate[type] = templateItem
                        hasDxChange = true
                    }
                }
                data.add(section)
            }
            //模板无变化且数量一致时，只刷新变化的连续区间
            if (!hasDxChange && data.size == oldHashList.size && data.size > 1) {//原地刷新
                // Each key is the start position of a changed run and its value is the run's
                // length. Insertion order makes last() the run that was added most recently.
                val needRefreshRanges = LinkedHashMap<Int, Int>()
                var index = 0
                for (hash in data.hashList()) {
                    // index has already been incremented at this point, so the position being
                    // compared is index - 1.
                    if (hash != oldHashList[index++]) {
                        if (needRefreshRanges.isEmpty()) {
                            needRefreshRanges[index - 1] = 1
                        } else {
                            val lastEntry = needRefreshRanges.entries.last()
                            // A changed position directly after the last run extends it. For
                            // example, changes at 2, 3 and 5 give {2:2, 5:1}, which leads to
                            // notifyItemRangeChanged(2,2) and notifyItemRangeChanged(5,1).
                            if (lastEntry.key + lastEntry.value == index - 1) {
                                needRefreshRanges[lastEntry.key] = lastEntry.value + 1
                            } else {// 不连续，新开区间
                                needRefreshRanges[index - 1] = 1
                            }
                        }
                    }
                }
                for (range in needRefreshRanges) {
                    notifyItemRangeChanged(range.key, range.value)
                }
            } else {//整体刷新
                // Rebinds every item, which also applies the newly registered template types.
                notifyDataSetChanged()
            }
        }
    }
}
