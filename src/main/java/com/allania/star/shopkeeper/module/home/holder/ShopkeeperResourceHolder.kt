/*
 * Binds a StoreResourceModel as a single banner image. The image is loaded at a width derived from
 * the screen width, and a tap sends a ShopActionModel with the banner's link and biMark through
 * sendAction, tagged with a fixed Chinese label and this item's position.
 */
package com.allania.star.shopkeeper.module.home.holder

import android.view.View
import com.quanoto.base.util.ScreenUtils
import com.quanoto.modules.brick.adapter.comm.BaseHolder
import com.quanoto.modules.brick.adapter.comm.BrickAdapter
import com.quanoto.modules.brick.adapter.comm.HolderBinding
import com.quanoto.modules.brick.image.QuanotoImageView
import com.allania.base.net.image.ImageLoader
import com.allania.star.shopkeeper.R
import com.allania.star.shopkeeper.module.home.model.ShopActionModel
import com.allania.star.shopkeeper.module.home.model.v.StoreResourceModel

@HolderBinding(model = StoreResourceModel::class)
class ShopkeeperResourceHolder(itemView: View) : BaseHolder<StoreResourceModel>(itemView) {


    override fun bindVM(model: StoreResourceModel, position: Int, adapter: BrickAdapter) {
        val iv = getView<QuanotoImageView>(R.id.iv_shopkeeper_resource)
        // The requested width is the screen width minus 19 dp; the 1 and the 7 dp value are passed
        // to ImageLoader as they stand.
        ImageLoader.loadImage(
            model.banner.img,
            iv,
            1,
            ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(19),
            ScreenUtils.dpToPx(7)
        )
        // The listener is replaced on each bind, so a tap reports the model and position of the
        // latest bind.
        iv.setOnClickListener {
            val action =
                ShopActionModel(model.banner.link, "banner位", biMark = model.banner.biMark)
            sendAction(
                adapter, position, R.id.iv_shopkeeper_resource, action
            )
        }
    }


    /**
     * Supplies the layout containing iv_shopkeeper_resource, which bindVM looks up.
     */
    class LayoutId : BaseHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.shopkeeper_view_resource_layout
        }
    }
}
