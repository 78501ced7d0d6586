/*
 * Handles the image loader's callbacks for one preview page. When a load finishes, it turns the
 * drawee matrix on, passes the decoded width and height to the photo view and hides the progress
 * bar. On an item click, it resizes the clicked view to a screen-wide square on a white background
 * and hides the progress bar. Without image info the matrix is still enabled, but no size is
 * passed on.
 */
package com.allania.base.widget

import android.view.View
import com.facebook.imagepipeline.image.ImageInfo
import com.allania.base.widget.img.SpringPhotoView
import app.util.ScreenUtils
import com.zalmefen.yiupin.R
import ui.image.ImageLoadConfig

class ImageLoadCallback(private val springPhotoView: SpringPhotoView) : ImageLoadConfig.ImageLoadListener {

    override fun onImageLoaded(url: String?, imageInfo: ImageInfo?) {
        springPhotoView.getmSpringPhotoView().setEnableDraweeMatrix(true)
        imageInfo?.let {
            springPhotoView.getmSpringPhotoView().update(it.getWidth(), imageInfo.getHeight())
        }
        springPhotoView.getmSpringPhotoViewProgressbar()?.visibility = View.GONE
    }

    override fun onItemClick(view: View?, url: String?) {
        view?.let {
            val layoutParams = it.layoutParams
            layoutParams.width = ScreenUtils.getScreenWidth()
            layoutParams.height = ScreenUtils.getScreenWidth()
            it.layoutParams = layoutParams
            it.setBackgroundResource(R.color.white)
            springPhotoView.getmSpringPhotoViewProgressbar()?.visibility = View.GONE
        }
    }

}
