/*
 * Single banner image on the home list that opens the model's jumpUrl when tapped. The image shows
 * only when the model has a non-empty address. Exposure reports the monitor data after the base
 * exposure, under a fixed key.
 */
package com.quanoto.modules.home.holder

import android.view.View
import com.zalmefen.yiupin.R
import com.facebook.drawee.drawable.ScalingUtils
import com.quanoto.modules.brick.image.RemoteImageView
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.HomePromotionModel
import com.quanoto.modules.home.model.IHomeType
import com.zalmefen.yiupin.kmm.platform_apis.page.GlobalEventHandler
import resource.ResourceHelper

class HomePromotionViewHolder(itemView: View) : BaseHomeViewHolder<HomePromotionModel>(itemView) {

    private val imageView: RemoteImageView = itemView.findViewById(R.id.imageView)

    init {
        // The height is set once at construction, so every bind reuses the same banner size.
        applyLayoutParams(imageView, height = 130f)
        // CENTER_CROP fills the banner while keeping the aspect ratio and trims whatever
        // overflows.
        imageView.setImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
    }

    override fun bindView(data: HomePromotionModel, position: Int, adapter: HomeAdapter) {
        val imageUrl: String = data.imageUrl
        // With an empty URL, the image is hidden and the click listener is cleared on this bind.
        if (imageUrl.isNotEmpty()) {
            imageView.visibility = View.VISIBLE
            imageView.startLoadImage(imageUrl)
            imageView.setOnClickListener {
                GlobalEventHandler.handleEvent(data.jumpUrl)
            }
        } else {
            // INVISIBLE rather than GONE keeps the banner's space in the row, so the layout does
            // not shift between binds.
            imageView.visibility = View.INVISIBLE
            imageView.setOnClickListener(null)
        }
    }

    override fun startExpose(data: HomePromotionModel, position: Int) {
        super.startExpose(data, position)
        // The monitor is passed on without a null check, unlike the holders that test it first.
        ResourceHelper.reportExpose(data.monitor)
    }

    override fun getExposeKey(data: IHomeType, position: Int): String {
        return EXPOSE_KEY
    }

    companion object {
        private const val EXPOSE_KEY: String = "promotion"
    }
}
