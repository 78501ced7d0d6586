package com.allania.base.widget

import android.view.View
import com.facebook.imagepipeline.image.ImageInfo
import com.allania.base.widget.img.SpringPhotoView
import modules.common.android.view.DialogUtils
import modules.core.image.drawee.request.ImageRequest
import modules.ui.base.R

/**
 * Finishes a page once its image loads or fails. The progress bar is hidden either way.
 */
class ImageLoadCallback(private val springPhotoView: SpringPhotoView) : ImageRequest.Listener {

    override fun onImageLoaded(view: View, url: String, imageInfo: ImageInfo?) {
        // The image is only zoomable after load, when its real size is known. With no ImageInfo
        // the size is not updated.
        springPhotoView.getmSpringPhotoView().setEnableDraweeMatrix(true)
        imageInfo?.let {
            springPhotoView.getmSpringPhotoView().update(it.getWidth(), imageInfo.getHeight())
        }
        springPhotoView.getmSpringPhotoViewProgressbar()?.visibility = View.GONE
    }

    override fun onImageFailed(view: View?, url: String) {
        // A failed page shrinks to a default square on white, instead of an empty full-screen
        // area.
        view?.let {
            val layoutParams = it.layoutParams
            layoutParams.width = DialogUtils.getDefaultSize()
            layoutParams.height = DialogUtils.getDefaultSize()
            it.layoutParams = layoutParams
            it.setBackgroundResource(R.color.white)
            springPhotoView.getmSpringPhotoViewProgressbar()?.visibility = View.GONE
        }
    }

}
