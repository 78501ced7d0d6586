/*
 * RecyclerView adapter that picks each row's holder from a view-type map. getItemViewType asks the
 * item for its type, and onCreateViewHolder looks that type up in holderArray, inflates its layout
 * and builds the holder reflectively. onBindViewHolder then passes the item and its position to
 * the holder.
 */
package com.zalmefen.yiupin.magic.page

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.magic.MagicRequestType
import com.zalmefen.yiupin.magic.holder.MagicBaseViewHolder
import java.util.ArrayList

/**
 * Magic的RecyclerView基类
 *
 */
class MagicBaseAdapter(val holderArray: SparseArray<HolderModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled and refreshed by the owner; the adapter does not notify about changes on its own.
     */
    var dataList = ArrayList<MagicRequestType>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseHolder = holder as MagicBaseViewHolder<MagicRequestType>
        val item = dataList[position]
        baseHolder.bindData(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Throws when an item reports a type with no registered HolderModel.
        val model = holderArray.get(viewType) ?: throw RuntimeException("can not find holderModel with viewType = $viewType")
        val itemView = LayoutInflater.from(context).inflate(model.layoutId, parent, false)
        // The holder class needs a public constructor taking a single View, otherwise
        // getConstructor throws.
        return model.holderClass.getConstructor(View::class.java).newInstance(itemView) as MagicBaseViewHolder<MagicRequestType>
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = dataList[position]
        return item.type()
    }

}
