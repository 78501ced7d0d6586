/*
 * Builds a bottom-style dialog that shows a title and a scrolling list of title and content
 * entries, both read from a JSON string under the "illustrate" extra. createContentView parses
 * that string and fills the header. It wires the close icon and confirm button to listeners that
 * are given this dialog and 1, sizes the list, and hands the entry array to IllustrateAdapter. The
 * adapter binds one entry per row through a ViewHolder kept as the row's tag. setupDialog lets a
 * touch outside cancel the dialog.
 */
package com.quanoto.modules.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.util.ScreenUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.dialog.MagicDialogClickListener
import com.zalmefen.yiupin.magic.dialog.ShareDialogClickListener
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.dialog.manager.DialogStyle

class IllustrateDialog(context: Context, extras: Map<String, String>?) : BaseDialogManager(context, extras) {
    override fun setupDialog(dlg: CommonDialog): Boolean {
        super.setupDialog(dlg)
        dlg.setCanceledOnTouchOutside(true)
        return true
    }

    override fun createContentView(): View {
        // A missing extras map or "illustrate" key leaves extra null, so the title text is set to
        // null and the list gets an empty array.
        val extra: JSONObject? = extras?.get("illustrate")?.let { JSON.parseObject(it) }
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_illustrate, null)
        // 标题
        val titleView: TextView = view.findViewById(R.id.illustrate_title_tv)
        titleView.text = extra?.getString("detailTitle")
        val closeBtn: ImageView = view.findViewById(R.id.sku_open_iv)
        closeBtn.setOnClickListener(MagicDialogClickListener(this, 1))
        val btn: TextView = view.findViewById(R.id.confirm_btn)
        btn.setOnClickListener(ShareDialogClickListener(this, 1))
        // 商品信息
        val itemListView: ListView = view.findViewById(R.id.goods_illustrate_lv)
        val params = itemListView.layoutParams
        if (params != null) {
            val windowHeight: Int = ScreenUtils.getWindowHeight(itemListView.context)
            // The division happens first and is an integer division: a 1920-pixel window gives
            // 1920 / 7 = 274, and 274 * 4 = 1096, slightly under the exact four sevenths (1097).
            val dialogHeight: Int = windowHeight / 7 * 4
            params.height = dialogHeight
        }
        // A missing "detailContents" array falls back to an empty one, so the adapter reports zero
        // rows instead of failing.
        itemListView.adapter = IllustrateAdapter(itemListView.context, extra?.getJSONArray("detailContents") ?: JSONArray())
        return view
    }

    override fun getStyle(): DialogStyle { return DialogStyle.BOTTOM }
    class IllustrateAdapter(val context: Context, val contents: JSONArray) : BaseAdapter() {
        override fun getCount(): Int = contents.size
        override fun getItem(position: Int): Any = contents.getJSONObject(position)
        override fun getItemId(position: Int): Long = position.toLong()
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var itemView: View? = convertView
            // A row is inflated and given a new ViewHolder tag only when no recycled view is
            // passed in; a recycled row reuses the holder already stored on it.
            if (itemView == null) {
                itemView = LayoutInflater.from(context).inflate(R.layout.dialog_illustrate_list_item, null)
                val holder: ViewHolder = ViewHolder()
                holder.contentView = itemView.findViewById(R.id.illustrate_content)
                holder.titleView = itemView.findViewById(R.id.illustrate_title)
                val containerView: View? = itemView.findViewById(R.id.illustrate_item_container)
                itemView.setTag(holder)
            }
            // The type check skips binding if the tag is not this ViewHolder; otherwise the title
            // and content come from the entry at this position.
            val viewHolder = itemView?.getTag()
            if (viewHolder is ViewHolder) {
                val holder = viewHolder
                val contentJson = contents.getJSONObject(position)
                holder.contentView?.text = contentJson.getString("content")
                holder.titleView?.text = contentJson.getString("title")
            }
            return itemView!!
        }

        inner class ViewHolder {
            var titleView: TextView? = null
            var contentView: TextView? = null
        }
    }
}
