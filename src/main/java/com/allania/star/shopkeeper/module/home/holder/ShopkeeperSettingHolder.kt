/*
 * Lays out a settings grid of icon items, four to a row, for a StoreSettingModel inside a brick
 * adapter list. Each bind clears the container, pads the icon list to a multiple of four, builds
 * horizontal rows and fills them with inflated item views. Each item shows the icon's image, label
 * and an optional red dot. A tap sends a ShopActionModel back through the adapter.
 */
package com.allania.star.shopkeeper.module.home.holder

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ScreenUtils
import com.quanoto.modules.image.ImageLoader
import com.quanoto.modules.brick.adapter.comm.BaseHolder
import com.quanoto.modules.brick.adapter.comm.BrickAdapter
import com.quanoto.modules.brick.adapter.comm.HolderBinding
import com.quanoto.modules.brick.image.ImageLoadRequest
import com.quanoto.modules.brick.image.QuanotoImageView
import com.allania.base.model.OneRowRedDotModel
import com.allania.star.shopkeeper.R
import com.allania.star.shopkeeper.module.home.model.ShopActionModel
import com.allania.star.shopkeeper.module.home.model.rsp.Icon
import com.allania.star.shopkeeper.module.home.model.v.StoreSettingModel

@HolderBinding(model = StoreSettingModel::class)
class ShopkeeperSettingHolder(itemView: View): BaseHolder<StoreSettingModel>(itemView){

    /**
     * Rebuilds every child view on each call. No earlier row or item view is reused, so repeated
     * binds never pile up rows.
     */
    override fun bindVM(model: StoreSettingModel, position: Int, adapter: BrickAdapter) {
        val container = getView(R.id.v_shopkeeper_setting) as LinearLayout
        container.removeAllViews()
        // With a view above, the card drops its top padding and takes a background rounded only at
        // the bottom. Without one, it gets 15dp of top padding and a fully rounded background.
        if(model.hasTopView){
            container.setPadding(0,0,0,0)
            container.setBackgroundResource(R.drawable.shopkeeper_shap_round_bot_white)
        }else{
            container.setPadding(0,ScreenUtils.dpToPxTruncated(15),0,0)
            container.setBackgroundResource(R.drawable.shopkeeper_shap_round_white)
        }
        val icons = model.iconList
        // Pad with empty icons so every row holds four items
        val n = icons.size % 4
        // For six icons, n is 2, so two blank Icon objects are appended, giving eight. The list
        // belongs to the model, so the padding stays in it, and a later bind sees a multiple of
        // four and adds nothing.
        if(n != 0){
            for (i in 0 until 4 - n){
                icons.add(Icon())
            }
        }
        // Holds the current row across loop iterations, so items at indices 1 to 3 of each group
        // of four join the row made at index 0.
        var rowLayout: LinearLayout? = null
        icons.forEachIndexed { index, icon ->
            // Start a new horizontal row every four icons
            if (index % 4 == 0){
                rowLayout = LinearLayout(context)
                rowLayout?.removeAllViews()
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                rowLayout?.layoutParams = params
                rowLayout?.orientation = LinearLayout.HORIZONTAL
                container.addView(rowLayout,params)
            }
            // The item is inflated with no parent, so it carries no layout params from its XML
            // root. The params set just below are what place it in the row.
            val itemView = LayoutInflater.from(context).inflate(R.layout.shopkeeper_view_setting_item,null)
            // Zero width with weight 1 splits each row into four equal columns.
            val layoutParams = LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,1f)
            itemView.layoutParams = layoutParams
            loadViewByData(itemView,icon,model.redDotModel)
            itemView.setOnClickListener {
                val model = ShopActionModel(
                    icon.link,
                    icon.content,
                    null,
                    icon.biMark
                )
                sendAction(adapter,position,R.id.v_shopkeeper_setting,model)
            }
            rowLayout?.addView(itemView)
        }
    }

    private fun loadViewByData(itemView: View, icon: Icon, redDotModel: OneRowRedDotModel){
        // INVISIBLE, unlike GONE, keeps a padding blank in its weighted slot, so the real items in
        // a short last row stay lined up with the columns above.
        if(icon.content.isEmpty()){
            itemView.visibility = View.INVISIBLE
        }
        val imageView: QuanotoImageView? = itemView.findViewById(R.id.iv_shopkeeper_setting_icon)
        val iconRequest = ImageLoadRequest(imageView,icon.img)
        ImageLoader.load(iconRequest,ScreenUtils.dpToPxTruncated(30),ScreenUtils.dpToPxTruncated(30))
        val label: TextView = itemView.findViewById(R.id.tv_shopkeeper_setting_label)
        label.text = icon.content
        val redDot: TextView = itemView.findViewById(R.id.tv_shopkeeper_setting_red_dot)
        // The red dot shows only for a custom-service icon whose redDotModel strongHint equals the
        // compared string; every other item hides it entirely.
        redDot.visibility = if(icon.isCustomService() && redDotModel.strongHint == " " )View.VISIBLE else View.GONE
    }

    /**
     * Supplies the container layout that the adapter inflates for this holder.
     */
    class LayoutId: BaseHolder.LayoutIdProvider{
        override fun get(): Int {
            return R.layout.shopkeeper_view_setting_layout
        }
    }
}
