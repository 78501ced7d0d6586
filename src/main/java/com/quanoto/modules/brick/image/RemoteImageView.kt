/*
 * Image view that collects load settings from XML attributes and setters into one ImageLoadConfig
 * and hands it to ImageLoader with a target size. The size comes from focusX and focusY: first the
 * XML values, then the measured width and height written on every layout. When a load is requested
 * before both are positive, imageLazyLoaded defers it and onLayout retries it. Corner, overlay and
 * scale-type setters only change the config and take effect on the next load.
 */
package com.quanoto.modules.brick.image

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.zalmefen.yiupin.R
import com.facebook.drawee.drawable.ScalingUtils
import ui.image.ImageLoadConfig
import app.image3.ImageLoader
import support.Helpers

/**
 * 图像加载控件
 */
class RemoteImageView : QuanotoImageView {
    /**
     * True while a load waits for a positive size; loadImage sets it and onLayout checks it.
     */
    private var imageLazyLoaded: Boolean = false

    private val imageLoaderBuilder = ImageLoadConfig()

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // The config is bound to this view before init, because init may already start a load.
        imageLoaderBuilder.view = this
        if (attrs != null) {
            // init runs only when the view is inflated with attributes; a view built in code loads
            // nothing until startLoadImage.
            init(context, attrs);
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    private fun init(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, Helpers.RemoteImageStyleable)
        // A missing URL becomes empty, which skips the initial load below.
        val imageUrl = a.getString(9) ?: ""
        imageLoaderBuilder.imageUrl = imageUrl
        val focusX = a.getDimensionPixelOffset(8, 0)
        val focusY = a.getDimensionPixelOffset(6, 0)
        imageLoaderBuilder.setFocusPoint(focusX, focusY)
        val cornerRadius = a.getDimension(1, 0f)
        imageLoaderBuilder.cornerRadius = cornerRadius
        val topLeftRadius = a.getDimension(5, 0f)
        val topRightRadius = a.getDimension(4, 0f)
        val bottomLeftRadius = a.getDimension(3, 0f)
        val bottomRightRadius = a.getDimension(2, 0f)
        // Ordered clockwise from top left: top left, top right, bottom right, bottom left.
        val radii = floatArrayOf(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
        imageLoaderBuilder.cornerRadii = radii
        // The overlay defaults to the app's transparent colour when the attribute is unset.
        val overlayColor = a.getColor(0, ContextCompat.getColor(context, R.color.transparent))
        imageLoaderBuilder.overlayColor = overlayColor
        val scaleTypeIndex = a.getInt(7, -1)
        // An unset attribute (-1) or an index past the end of the list leaves the scale type
        // unchanged; for example, 6 selects CENTER_CROP and 8 gives null.
        val scaleType: ScalingUtils.ScaleType? = if (scaleTypeIndex >= 0 && scaleTypeIndex < Companion.scaleTypes.size) Companion.scaleTypes[scaleTypeIndex] else null
        if (null != scaleType) {
            setImageScaleType(scaleType)
        }
        // The load runs after the config is filled and before recycle; it only marks a deferred
        // load when the size from XML is not positive.
        if (imageUrl.length > 0) {
            loadImage()
        }
        a.recycle()
    }

    private fun loadImage() {
        // focusX and focusY serve as the target size here: with 200 and 100 the image loads at 200
        // by 100, while a zero in either defers the load.
        val focusWidth = imageLoaderBuilder.focusX
        val focusHeight = imageLoaderBuilder.focusY
        if (focusWidth > 0 && focusHeight > 0) {
            ImageLoader.setSizeAndDisplay(imageLoaderBuilder, focusWidth, focusHeight)
            imageLazyLoaded = false
        } else {
            // 尺寸未知，等待 onLayout 后再加载
            imageLazyLoaded = true
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Replaces the XML size with the measured size on every layout, so later loads use the
        // laid-out dimensions.
        imageLoaderBuilder.setFocusPoint(measuredWidth, measuredHeight)
        // A pending load retries here; if the view still measures 0 in either direction, the flag
        // stays set for the next layout.
        if (imageLazyLoaded) {
            loadImage()
        }
    }

    fun startLoadImage(imageUrl: String?) {
        // Null or empty URLs are ignored and leave the current URL in place.
        if (null != imageUrl && imageUrl.length > 0) {
            imageLoaderBuilder.imageUrl = imageUrl
            loadImage()
        }
    }

    /**
     * Only updates the config; nothing is redrawn until the next loadImage call.
     */
    fun setCornerRadius(radius: Float, overlayColor: Int) {
        imageLoaderBuilder.cornerRadius = radius
        imageLoaderBuilder.overlayColor = overlayColor
    }

    fun setCornerRadius(radius: FloatArray, overlayColor: Int) {
        imageLoaderBuilder.cornerRadii = radius
        imageLoaderBuilder.overlayColor = overlayColor
    }

    fun setImageScaleType(scaleType: ScalingUtils.ScaleType) {
        imageLoaderBuilder.scaleType = scaleType
    }

    /**
     * Order matters: the scale type value read from XML is used as an index into this list.
     */
    companion object {
        /**
         * xml直接配置缩放类型
         */
        private val scaleTypes: ArrayList<ScalingUtils.ScaleType> = arrayListOf(
                ScalingUtils.ScaleType.FIT_CENTER,
                ScalingUtils.ScaleType.FIT_XY,
                ScalingUtils.ScaleType.FIT_START,
                ScalingUtils.ScaleType.FIT_END,
                ScalingUtils.ScaleType.CENTER,
                ScalingUtils.ScaleType.CENTER_INSIDE,
                ScalingUtils.ScaleType.CENTER_CROP,
                ScalingUtils.ScaleType.FOCUS_CROP)

    }
}
