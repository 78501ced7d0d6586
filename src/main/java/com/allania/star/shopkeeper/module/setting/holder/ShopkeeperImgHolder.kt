/*
 * Binds a ShopkeeperImgItem row that shows either a sized, rounded image from a URL or a text
 * value, together with a title, an optional description and an optional divider. A tap on the info
 * area goes through the companion's onInfoClick, which sends the info-area id with a null payload.
 */
package com.allania.star.shopkeeper.module.setting.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.image.QuanotoImageView
import model.message.ShopkeeperImgItem
import app.util.ScreenUtils
import ui.image.ImageLoadConfig
import app.image3.ImageLoader

@ViewHolderBinding(model = ShopkeeperImgItem::class)
class ShopkeeperImgHolder(itemView: View): BaseViewHolder<ShopkeeperImgItem>(itemView) {

    class LayoutId: BaseViewHolder.LayoutIdProvider {
        override fun get() = R.layout.shopkeeper_view_item_img_setting
    }

    override fun bindVM(model: ShopkeeperImgItem, type: Int, adapter: ActionSender) {
        val content = getView<TextView>(R.id.iv_shopkeeper_content)
        // A non-empty imageUrl takes priority: the text value is hidden even when content is set.
        // The image view is resized in pixels from the item's dp width and height.
        if (model.imageUrl.isNotEmpty()){
            content.visibility = View.GONE
            val imgView = getView<QuanotoImageView>(R.id.iv_shopkeeper_avatar).apply {
                setVisibility(View.VISIBLE)
                layoutParams.width = ScreenUtils.dpToPxTruncated(model.imageWidth)
                layoutParams.height = ScreenUtils.dpToPxTruncated(model.imageHeight)
            }
            // The loader gets the same pixel width and height that were set on the layout params,
            // and a corner radius of 4 dp converted to pixels.
            ImageLoadConfig(imgView, model.imageUrl).apply {
                cornerRadius = ScreenUtils.dpToPxTruncated(4).toFloat()
                ImageLoader.setSizeAndDisplay(this,ScreenUtils.dpToPxTruncated(model.imageWidth),ScreenUtils.dpToPxTruncated(model.imageHeight))
            }
        }else {
            // Without an image, the text is shown only when content is non-null and non-empty. The
            // image view is hidden in this branch, so a recycled row does not keep an earlier
            // image.
            if (model.content.isNullOrEmpty()){
                content.visibility = View.GONE
            }else{
                content.visibility = View.VISIBLE
                content.text = model.content
            }
            getView<ImageView>(R.id.iv_shopkeeper_avatar).visibility = View.GONE
        }
        getView<TextView>(R.id.iv_shopkeeper_title).text = model.title
        getView<TextView>(R.id.iv_shopkeeper_description).apply {
            // Description visibility is set on every bind, so a row reused from an item that had a
            // description hides it when this one has none.
            if (model.description.isNullOrEmpty()) visibility = View.GONE else visibility = View.VISIBLE
            text = model.description
        }
        // The listener is reset on each bind and passes this holder, the adapter and the type to
        // onInfoClick.
        getView<LinearLayout>(R.id.ll_shopkeeper_info).setOnClickListener { onInfoClick(this, adapter, type, it) }
        val vDivider = getView<View>(R.id.v_divider)
        if (model.showDivider){
            vDivider.visibility = View.VISIBLE
        }else{
            vDivider.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun onInfoClick(holder: ShopkeeperImgHolder, adapter: ActionSender, type: Int, view: View?) {
            holder.sendAction(adapter, type, R.id.ll_shopkeeper_info, null)
        }
    }
}
