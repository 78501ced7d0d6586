/*
 * Binds one material image cell, laid out three to a row, and reports its exposure.
 * bindExposureTrack fills the supplied track with the material's dot id and a single exposure item
 * tagged with the material zone and the item's dot index. bindVM loads the image at a square size
 * derived from screen width. It then picks padding from the image's column so that cells at the
 * row's ends get the wider outer margin. Clicking a cell sends action 1 with the position and the
 * whole model.
 */
package com.allania.star.goodsdetail.modules.material.holder

import android.view.View
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.statistics.track.ExposureItem
import com.quanoto.modules.statistics.track.ExposureTrack
import com.allania.star.goodsdetail.modules.material.model.v.MaterialShowView
import com.zalmefen.yiupin.R.id as Ids
import com.zalmefen.yiupin.R.layout as Layouts
import com.quanoto.base.util.ScreenUtils as DisplayUtils
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import com.quanoto.modules.brick.image.ImageLoadRequest
import com.quanoto.modules.image.ImageLoader

@ViewHolderBinding(model = MaterialShowView::class, modelType = 1)
class GoodsDetailMaterialMidHolder(itemView: View) : BaseViewHolder<MaterialShowView>(itemView) {

    /**
     * Paddings in pixels, converted once when the companion initialises: 15dp at the row's outer
     * edges, 7.5dp on each side of the middle cell and 7dp above every cell.
     */
    companion object {
        private val first_left_padding = DisplayUtils.dpToPx(15.0f)
        private val left_right_padding = DisplayUtils.dpToPx(7.5f)
        private val last_right_padding = DisplayUtils.dpToPx(15.0f)
        private val top_padding = DisplayUtils.dpToPx(7.0f)
    }

    class LayoutId : BaseViewHolder.LayoutIdProvider { override fun get() = Layouts.goodsdetail_material_mid_layout }

    /**
     * The exposure id comes from itemDotId, and the single item's position is itemDotIndex as
     * text, not the adapter position passed in.
     */
    override fun bindExposureTrack(model: MaterialShowView, position: Int, track: ExposureTrack): ExposureTrack {
        track.actionType = "素材模块曝光篇数"
        track.id = model.itemDotId
        val exContentList: MutableList<ExposureItem> = mutableListOf()
        val item = ExposureItem()
        item.Zone = "素材"
        item.position = model.itemDotIndex.toString()
        exContentList.add(item)
        track.exContent = exContentList
        return track
    }

    /**
     * The cell width is screen width minus 45dp of horizontal padding, split three ways. For
     * example, at 2 px per dp on a 720 px screen, (720 - 30 - 30 - 30) / 3 = 210 px, which is used
     * as both load dimensions.
     */
    override fun bindVM(model: MaterialShowView, position: Int, adapter: ActionSender) {

        // Three images share one row
        val itemImgWidth: Int = (DisplayUtils.getScreenWidth() - first_left_padding - last_right_padding - 2 * left_right_padding) / 3

        getView<QuanotoImageView>(Ids.iv_material_img).run {
            val request = ImageLoadRequest(this, model.imgUrl)
            request.width = itemImgWidth
            request.height = itemImgWidth
            ImageLoader.load(request)

            // imgIndex mod 3 gives the column: column 0 pads left only, column 1 pads both sides
            // and column 2 pads right only. A negative index matches no branch and leaves the
            // padding as it was.
            when {
                model.imgIndex % 3 == 0 -> {
                    setPadding(first_left_padding, top_padding, 0, 0)
                }
                model.imgIndex % 3 == 1 -> {
                    setPadding(left_right_padding, top_padding, left_right_padding, 0)
                }
                model.imgIndex % 3 == 2 -> {
                    setPadding(0, top_padding, last_right_padding, 0)
                }
            }

            setOnClickListener { sendAction(adapter, 1, position, model) }
        }
    }
}
