/*
 * Feeds a RecyclerView from a list of IHomeType items, each of which names its own view type.
 * Types 0 to 3 map to built-in holders. Any other type is looked up in holderFactories and built
 * by reflection, falling back to TextViewHolder. Binding also reports each item's exposure once
 * per key and position. Holders receive the adapter and reach itemCallback through
 * notifyItemEvent.
 */
package com.quanoto.modules.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.yiupin.R
import com.quanoto.modules.home.holder.BaseHomeViewHolder
import com.quanoto.modules.home.holder.HomeDividerViewHolder
import com.quanoto.modules.home.holder.HomeLoadMoreViewHolder
import com.quanoto.modules.home.holder.HomeLoadingViewHolder
import com.quanoto.modules.home.holder.HomeTabViewHolder
import com.quanoto.modules.home.model.HomeViewHolderModel
import com.quanoto.modules.home.model.IHomeType
import com.quanoto.modules.home.test.TextViewHolder

/**
 * holderFactories is invoked anew for every unknown view type the adapter creates.
 */
class HomeAdapter(val holderFactories: () -> Map<Int, HomeViewHolderModel>, val itemCallback: ((
        groupIndex: Int,
        childIndex: Int,
        groupType: IHomeType,
        subData: Any?) -> Unit)) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var dataList: ArrayList<IHomeType> = arrayListOf()
    /**
     * Holds "<exposeKey>_<position>" entries. An item is exposed once per position until this set
     * is replaced, and the same key at a new position counts again.
     */
    var exposedKeys: HashSet<String> = hashSetOf()

    /**
     * Assumes every holder is a BaseHomeViewHolder, since the cast is unchecked.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseHomeViewHolder<IHomeType>).run {
            val data = dataList[position]
            bindData(data, position, this@HomeAdapter)
            val expose = getExposeKey(data, position)
            // An empty expose key means the item is never reported.
            if (expose.isNotEmpty()) {
                // For example, key "banner" at position 3 gives "banner_3".
                val totalExposeKey = "${expose}_$position"
                if (!exposedKeys.contains(totalExposeKey)) {
                    bindExpose(data, position)
                    exposedKeys.add(totalExposeKey)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // tab
            0 -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.home_layout_tab_container, parent, false)
                return HomeTabViewHolder(root)
            }
            // divider
            1 -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.home_layout_divider, parent, false)
                return HomeDividerViewHolder(root)
            }
            // loading
            2 -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.home_layout_loading, parent, false)
                return HomeLoadingViewHolder(root)
            }
            // load more
            3 -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.home_layout_text, parent, false)
                return HomeLoadMoreViewHolder(root)
            }
            else -> {
                holderFactories().let {
                    val factory = it[viewType]
                    // A view type with no factory skips to the TextViewHolder fallback below.
                    factory?.let { model ->
                        val root = LayoutInflater.from(parent.context).inflate(model.layoutId, parent, false)
                        try {
                            // The holder class needs a public constructor taking a single View.
                            // Any failure, including the cast, is printed and falls through to the
                            // fallback.
                            return model.viewHolderClazz.getConstructor(View::class.java).newInstance(root) as BaseHomeViewHolder<*>
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
                val root = LayoutInflater.from(parent.context).inflate(R.layout.home_layout_text, parent, false)
                return TextViewHolder(root)
            }
        }
    }

    override fun getItemCount() = dataList.size

    /**
     * Each item must return 0 to 3 or a key present in holderFactories to get a specific holder.
     */
    override fun getItemViewType(position: Int) = dataList[position].getViewType()

    fun notifyItemEvent(index: Int, subIndex: Int, data: IHomeType, o: Any?) {
        itemCallback.invoke(index, subIndex, data, o)
    }
}
