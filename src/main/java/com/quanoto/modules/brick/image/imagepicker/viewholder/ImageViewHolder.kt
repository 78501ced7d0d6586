/*
 * Binds an image cell and prefers an existing thumbnail over loading the full image.
 */
package com.quanoto.modules.brick.image.imagepicker.viewholder

import android.view.View

import com.android.tools.r8.GeneratedOutlineSupport
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.brick.image.imagepicker.model.Image
import com.quanoto.modules.image.ImageLoaderManager

class ImageViewHolder(itemView: View, val imageWidth: Int, val imageHeight: Int, supportMulti: Boolean): BaseMediaViewHolder<Image>(itemView, supportMulti) {

    val imageView: QuanotoImageView = itemView.findViewById(R.id.rf)

    override fun bindItemView(media: Image) {
        val thumbnailPath = media.thumbnailPath
        // The thumbnail is used only when it is set and passes the outline99 check. It is loaded
        // without a size, whereas the full file path is loaded at imageWidth by imageHeight.
        if (thumbnailPath != null && GeneratedOutlineSupport.outline99(thumbnailPath)) {
            ImageLoaderManager.loadLocalImage(thumbnailPath, imageView)
        } else {
            ImageLoaderManager.loadLocalImage(media.path, imageView, imageWidth, imageHeight)
        }
    }
}
