/*
 * Base list screen that builds a RecyclerView once, on the first onCreateView, and fills a
 * MagicBaseAdapter with the subclass's getDataList items. Later calls return that same view.
 * Subclasses supply the data and may extend createHolderModels to register more view types; by
 * default type 1 maps to the title holder and type 2 to the detail holder.
 */
package com.zalmefen.yiupin.magic.page

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.magic.MagicRequestType
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.holder.MagicRequestDetailHolder
import com.zalmefen.yiupin.magic.holder.MagicRequestTitleHolder

/**
 * Magic的Fragment基类，有一个RecyclerList
 *
 */
abstract class MagicBaseFragment : Fragment() {

    /**
     * Kept across view recreation, so later onCreateView calls return the existing list without
     * reloading data.
     */
    private var recyclerView: RecyclerView? = null

    abstract fun getDataList(): List<MagicRequestType>

    // 在子类注册这个界面需要用到的holder
    open fun createHolderModels(): SparseArray<HolderModel> {
        // Keys must equal the type() values the data items report, or the adapter throws when
        // creating a holder.
        val holderModels = SparseArray<HolderModel>()
        holderModels.append(1, HolderModel(MagicRequestTitleHolder::class.java, R.layout.magic_item_request_title))
        holderModels.append(2, HolderModel(MagicRequestDetailHolder::class.java, R.layout.magic_item_request_detail))
        return holderModels
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (recyclerView == null) {
            val context = context
            // With no context, nothing is built and null is returned as the view.
            if (context != null) {
                recyclerView = RecyclerView(context)

                // 使用LinearLayoutManager
                val layoutManager = LinearLayoutManager(context)
                recyclerView!!.layoutManager = layoutManager

                // 创建Adapter
                val adapter = MagicBaseAdapter(createHolderModels())
                recyclerView?.adapter = adapter

                // 数据加载及通知
                val dataList = getDataList()
                adapter.dataList.clear()
                adapter.dataList.addAll(dataList)
                adapter.notifyDataSetChanged()
            }
        }
        return recyclerView
    }

}
