/*
 * Turns image URLs and builder settings into Fresco requests, either for drawee views or for
 * bitmap listeners. startLoad converts the builder's size to pixels, caps it at the screen size
 * and rewrites the URL through compressionImgUrl. It then picks a view hierarchy: circle, rounded,
 * or plain with a placeholder. setController attaches a controller whose listener reports to the
 * builder's callback, switches rounding to the bitmap, sets the animation loop count and saves a
 * rendered frame of animated images. The plain path reads frames back from
 * TmpImageCacheUtils.sMemCacheMap, keyed by the compressed URL. Local-file, resource and
 * listener-based loads are separate paths that never touch the builder.
 */
package com.quanoto.modules.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.animated.base.AbstractAnimatedDrawable
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.util.AppHelper
import com.quanoto.base.R
import com.quanoto.base.app.KLBaseConfig
import com.quanoto.base.util.StringUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.base.util.image.TmpImageCacheUtils
import com.quanoto.core.util.ExceptionUtils
import com.quanoto.modules.brick.image.ImageLoaderBuilder
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.brick.image.imageParams.ImageParamsHelper
import java.io.File
import java.lang.ref.WeakReference

object ImageLoaderManager {
    /**
     * Callback for loadWebBitmap, invoked on the UI thread. onLoadingComplete gets the
     * Bitmap.createBitmap result of the decoded frame; onLoadingFailed fires on pipeline failure
     * or when the decoded bitmap is null.
     */
    interface QuanotoImageLoaderListener {
        fun onLoadingComplete(bitmap: Bitmap?)
        fun onLoadingFailed()
    }

    /**
     * Marks the given sizes as pixels so the main overload skips its dp conversion; a null builder
     * is ignored.
     */
    @JvmStatic
    fun startLoad(builder: ImageLoaderBuilder?, width: Int, height: Int) {
        if (builder == null) {
            return
        }
        builder.mWidthHeightPx = true
        builder.mWidth = width
        builder.mHeight = height
        startLoad(builder)
    }

    /**
     * Needs a non-null view on the builder, otherwise nothing happens. An empty URL clears the
     * view and reports onFail with a null URL; a non-empty one sets up the hierarchy first and
     * only then calls setController.
     */
    @JvmStatic
    @Deprecated("")
    fun startLoad(builder: ImageLoaderBuilder?) {
        if (builder == null || builder.mQuanotoImageView == null) {
            return
        }
        if (StringUtils.isNotNull(builder.mImgUrl)) {
            val context = AppHelper.sApplication.applicationContext
            var newWidth = builder.mWidth
            var newHeigth = builder.mHeight
            // Conversion runs only when a height is given and the sizes are still in dp; a
            // width-only request (height 0) keeps its width as given.
            if (newHeigth != 0 && !builder.mWidthHeightPx) {
                newWidth = AppHelper.dpToPx(context, newWidth).toInt()
                newHeigth = AppHelper.dpToPx(context, builder.mHeight).toInt()
            }
            // Oversized requests fall back to a screen-wide image with free height. For example,
            // with a 1080-pixel-wide screen, 1200x600 becomes 1080x0, which compressionImgUrl
            // writes as a thumbnail of 1080x0.
            if (newWidth > AppHelper.getScreenWidth() || newHeigth > AppHelper.getScreenHeight()) {
                newWidth = AppHelper.getScreenWidth()
                newHeigth = 0
            }
            val url = compressionImgUrl(builder.mImgUrl, newWidth, newHeigth, builder.isCrop, builder.mImgQuality)
            // Builds a fresh circular hierarchy with a 300 ms fade; the default circle images are
            // replaced only by nonzero resource ids from the builder.
            if (builder.isCircle) {
                val mHierarchy = GenericDraweeHierarchyBuilder(context.resources)
                        .setFadeDuration(300)
                        .setFailureImage(R.drawable.image_default_circle_bg)
                        .setPlaceholderImage(R.drawable.image_default_circle_bg)
                        .setRoundingParams(RoundingParams.asCircle())
                        .setProgressBarImage(null)
                        .build()
                if (builder.mFailureImage != 0) {
                    mHierarchy.setFailureImage(builder.mFailureImage)
                }
                if (builder.mPlaceHolderImage != 0) {
                    mHierarchy.setPlaceholderImage(builder.mPlaceHolderImage)
                }
                builder.mQuanotoImageView.hierarchy = mHierarchy
                setController(url, builder)
            } else if (builder.mRoundingRadius != 0f || builder.roundArray != null) {
                builder.mQuanotoImageView.hierarchy = GenericDraweeHierarchyBuilder(context.resources)
                    .setFadeDuration(0)
                    .setFailureImage(context.resources.getDrawable(R.drawable.image_default_bg))
                    .setPlaceholderImage(context.resources.getDrawable(R.drawable.image_default_bg))
                    .setRoundingParams(UrlUtils.getRoundingParams(builder).setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR))
                    .setProgressBarImage(null)
                    .build()
                setController(url, builder)
            } else {
                // The plain path keeps the view's existing hierarchy and only swaps its
                // placeholder, failure image and progress bar.
                when {
                    builder.mPlaceHolderImage != 0 -> {
                        try {
                            val splashUri = Uri.parse(builder.mImgUrl)
                            // The test uses the raw mImgUrl, while the frame cache below is keyed
                            // by the compressed url. Paths ending in "gif", and blank paths, go to
                            // the frame-cache branch.
                            if (splashUri != null && StringUtils.isNotBlank(splashUri.path) && !splashUri.path.endsWith("gif")) {
                                builder.mQuanotoImageView.hierarchy.setPlaceholderImage(builder.mPlaceHolderImage)
                            } else {
                                // Use the cached first-frame bitmap as the placeholder
                                try {
                                    // A weak entry may have been cleared or its bitmap recycled;
                                    // both cases count as a miss.
                                    var da = TmpImageCacheUtils.sMemCacheMap.get(url)?.get()
                                    if (da == null || da.bitmap == null || da.bitmap.isRecycled) {
                                        da = null
                                    }
                                    if (da == null) {
                                        // On a miss, the frame is loaded through UrlUtils and
                                        // stored under the compressed URL, wrapped in a new
                                        // WeakReference.
                                        da = UrlUtils.run { url.getGifSplashDrawble() }
                                        TmpImageCacheUtils.sMemCacheMap[url] = WeakReference(da)
                                    }
                                    if (da?.bitmap != null) {
                                        builder.mQuanotoImageView.hierarchy.setPlaceholderImage(da)
                                    } else {
                                        builder.mQuanotoImageView.hierarchy.setPlaceholderImage(builder.mPlaceHolderImage)
                                    }
                                } catch (t: Throwable) {
                                    builder.mQuanotoImageView.hierarchy.setPlaceholderImage(builder.mPlaceHolderImage)
                                    ExceptionUtils.uploadCatchedException(t)
                                }
                            }
                        } catch (t: Throwable) {
                            builder.mQuanotoImageView.hierarchy.setPlaceholderImage(builder.mPlaceHolderImage)
                            ExceptionUtils.uploadCatchedException(t)
                        }
                    }
                    else -> {
                        // Without a placeholder id, any placeholder left on a reused hierarchy is
                        // cleared.
                        builder.mQuanotoImageView.hierarchy.setPlaceholderImage(null)
                    }
                }
                if (builder.mFailureImage != 0) {
                    builder.mQuanotoImageView.hierarchy.setFailureImage(builder.mFailureImage)
                }
                builder.mQuanotoImageView.hierarchy.setProgressBarImage(null)

                setController(url, builder)
            }
        } else {
            builder.mQuanotoImageView.setImageURI(Uri.parse(""))
            builder.mLoadCallback?.onFail(builder.mQuanotoImageView, null)
        }
    }

    /**
     * Reuses the view's current controller through setOldController. FULL_FETCH lets the request
     * go to the network, and setDecodePreviewFrame asks for a preview frame of animated images.
     * The fade duration is set after the controller is attached.
     */
    @JvmStatic
    fun setController(url: String, builder: ImageLoaderBuilder) {
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setImageDecodeOptions(ImageDecodeOptions.newBuilder()
                        .setDecodePreviewFrame(true)
                        .build())
                    .build()
            )
            .setOldController(builder.mQuanotoImageView.controller)
            .setAutoPlayAnimations(builder.isAutoPlayAnim)
            .setTapToRetryEnabled(false)
            .setControllerListener(object : BaseControllerListener<Any>() {
                override fun onFinalImageSet(id: String?, imageInfo: Any?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // The builder callback runs before rounding and loop changes, so it sees the
                    // view in its loading state.
                    builder.mLoadCallback?.onSuccess(builder.mQuanotoImageView, url, imageInfo as ImageInfo?)
                    // After the image is in place, rounding is switched to BITMAP_ONLY, built from
                    // the builder by UrlUtils.getRoundingParams.
                    if (builder.mRoundingParams != null || builder.mRoundingRadius != 0f || builder.roundArray != null) {
                        val roundingParams = UrlUtils.getRoundingParams(builder)
                        roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                        builder.mQuanotoImageView.hierarchy.roundingParams = roundingParams
                    }
                    // Sets the loop count through the private mLoopCount field by reflection; -1
                    // maps to Integer.MAX_VALUE. Any failure is only printed, and the animation
                    // keeps the loop count it already had.
                    val loopCount = builder.mAnimLoopCount
                    try {
                        if (imageInfo is CloseableAnimatedImage && animatable != null) {
                            val mLoopCount = AbstractAnimatedDrawable::class.java.getDeclaredField("mLoopCount")
                            mLoopCount.isAccessible = true
                            mLoopCount[animatable] = if (loopCount == -1) Integer.MAX_VALUE else loopCount
                        }
                    } catch (t: Throwable) {
                        ExceptionUtils.printExceptionTrace(t)
                    }
                    // Renders the current frame of an animated result at its intrinsic size. A
                    // file named "cache_gif_" plus the URL's hashCode in the cache directory skips
                    // this work.
                    if (animatable is Drawable) {
                        // Render the current frame to a bitmap and cache it for later use as a placeholder
                        val drawable: Drawable = animatable
                        if (!StringUtils.isBlank(url)) {
                            val dir = File(AppHelper.getCachedDirPath("tmp_splash_dir_png"))
                            if (!dir.exists()) {
                                dir.mkdirs()
                            }
                            if (!File(dir, "cache_gif_" + url.hashCode()).exists()) {
                                try {
                                    val intrinsicWidth = drawable.intrinsicWidth
                                    val intrinsicHeight = drawable.intrinsicHeight
                                    // ARGB_8888 keeps transparency for non-opaque drawables;
                                    // opaque ones use RGB_565. A zero intrinsic size makes
                                    // createBitmap throw, which the catch below reports.
                                    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                                        if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
                                    val canvas = Canvas(bitmap)
                                    drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                                    drawable.draw(canvas)
                                    // The memory cache is updated only when the drawable is a
                                    // BitmapDrawable, but the file save below runs in every case.
                                    if (drawable is BitmapDrawable) {
                                        TmpImageCacheUtils.sMemCacheMap[url] = WeakReference(BitmapDrawable(bitmap))
                                    }
                                    UrlUtils.saveGifSplashToFile(url, bitmap)
                                } catch (t: Throwable) {
                                    ExceptionUtils.uploadCatchedException(t)
                                }
                            }
                        }
                    }
                }

                // Logs the id and URL, then reports onFail with the URL; tap-to-retry is off, so
                // no retry follows.
                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    AppHelper.e("ImageLoaderManager loadImageFailure id = $id, imageUrl = $url")
                    throwable?.printStackTrace()
                    builder.mLoadCallback?.onFail(builder.mQuanotoImageView, url)
                }

            }).build()
        builder.mQuanotoImageView.controller = controller
        val hierarchy = builder.mQuanotoImageView.hierarchy
        if (hierarchy != null) {
            // The raw builder URL decides: .gif and .webp images appear with no fade, all others
            // with a 100 ms fade.
            if (builder.mImgUrl.contains(".gif") || builder.mImgUrl.contains(".webp")) {
                hierarchy.setFadeDuration(0)
            } else {
                hierarchy.setFadeDuration(100)
            }
        }
    }

    /**
     * Treats the string as a file path; exceptions are printed, not thrown.
     */
    @JvmStatic
    fun loadLocalImage(url: String?, imageView: ImageView?) {
        if (StringUtils.isEmpty(url) || imageView == null) {
            return
        }
        try {
            imageView.setImageURI(Uri.fromFile(File(url)))
        } catch (t: Throwable) {
            ExceptionUtils.printExceptionTrace(t)
        }
    }

    /**
     * Same as the ImageView overload, but sets the default placeholder first.
     */
    @JvmStatic
    fun loadLocalImage(url: String?, imageView: QuanotoImageView?) {
        if (StringUtils.isEmpty(url) || imageView == null) {
            return
        }
        try {
            setQuanotoImageViewPlaceHolderImg(imageView)
            imageView.setImageURI(Uri.fromFile(File(url)))
        } catch (t: Throwable) {
            ExceptionUtils.printExceptionTrace(t)
        }
    }

    /**
     * @param width      图片显示的宽度 单位：像素
     * @param height     图片显示的高度 单位：像素
     */
    @JvmStatic
    fun loadLocalImage(url: String?, imageView: QuanotoImageView?, width: Int, height: Int) {
        // Non-positive sizes return before touching the view. An empty URL still gets the
        // placeholder before returning; otherwise ResizeOptions makes the decode target width by
        // height.
        if (width <= 0 || height <= 0 || imageView == null) {
            return
        }
        try {
            setQuanotoImageViewPlaceHolderImg(imageView)
            if (StringUtils.isEmpty(url)) {
                return
            }
            val req = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(File(url)))
                .setResizeOptions(ResizeOptions(width, height))
                .build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.controller)
                .setImageRequest(req)
                .build()
            imageView.controller = controller
        } catch (t: Throwable) {
            ExceptionUtils.printExceptionTrace(t)
        }
    }

    /**
     * loadResourceImage:(加载资源图片). <br/>
     *
     * @param resId     图片id
     * @param imageView 图片视图
     */
    @JvmStatic
    fun loadResourceImage(resId: Int, imageView: QuanotoImageView) {
        setQuanotoImageViewPlaceHolderImg(imageView)
        imageView.setImageURI(Uri.parse("res://com.quanoto/$resId"))
    }

    /**
     * Sets the default placeholder and removes the progress bar; a null view or a null hierarchy
     * is ignored.
     */
    @JvmStatic
    fun setQuanotoImageViewPlaceHolderImg(imageView: SimpleDraweeView?) {
        if (imageView != null && imageView.hierarchy != null) {
            imageView.hierarchy.setPlaceholderImage(R.drawable.image_default_bg)
            imageView.hierarchy.setProgressBarImage(null)
        }
    }

    @JvmStatic
    fun loadWebImageByListener(url: String?, width: Int, height: Int, listener: QuanotoImageLoaderListener?) {
        if (StringUtils.isEmpty(url)) {
            return
        }
        // A null or empty URL returns without calling the listener. When both sizes are 0 the URL
        // is used unchanged; otherwise it is compressed without crop at quality 85.
        val compressUrl = if (width == 0 && height == 0) Uri.parse(url) else Uri.parse(compressionImgUrl(url, width, height, false, 85))
        loadWebBitmap(compressUrl, listener)
    }

    @JvmStatic
    fun loadWebImageByListener(url: String?, listener: QuanotoImageLoaderListener?) {
        // Requests a screen-wide image with free height at quality 100. There is no empty check,
        // so a null or empty URL turns into an empty URI.
        loadWebBitmap(Uri.parse(compressionImgUrl(url, AppHelper.getScreenWidth(), 0, false, 100)), listener)
    }

    @JvmStatic
    fun loadWebBitmap(compressUrl: Uri, listener: QuanotoImageLoaderListener?) {
        // Decodes through the image pipeline without a view. FULL_FETCH allows network access,
        // auto-rotation is on and progressive rendering is off. Results are delivered on the UI
        // thread.
        val request = ImageRequestBuilder.newBuilderWithSource(compressUrl)
                .setImageDecodeOptions(ImageDecodeOptions.newBuilder().build())
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false)
                .build()
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null)
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>?) {
                listener?.onLoadingFailed()
            }

            override fun onNewResultImpl(bitmap: Bitmap?) {
                bitmap?.let {
                    val newBitmap = Bitmap.createBitmap(it)
                    listener?.onLoadingComplete(newBitmap)
                } ?: listener?.onLoadingFailed()
            }
        }, UiThreadImmediateExecutorService.getInstance())
    }

    /**
     * Builds a sized URL in two ways: a hand-built query string (url) and the ImageParamsHelper
     * parameters (newUrl). The helper's builder type decides which one is returned. Null or empty
     * input gives "", and .webp, data:image/ and .gif URLs come back after only the relative-URL
     * check.
     */
    @JvmStatic
    fun compressionImgUrl(imgUrl: String?, width: Int, height: Int, isCrop: Boolean, quality: Int): String {
        if (imgUrl.isNullOrEmpty()) {
            return ""
        }
        var url = UrlUtils.checkRelativeUrl(imgUrl)!!

        if (url.contains(".webp")) {
            return url
        }
        if (url.startsWith("data:image/")) {
            return url
        }
        if (url.contains(".gif")) {
            return url
        }
        // A .png URL keeps png; every other static image is asked for as webp.
        val type = if (url.endsWith(".png")) "png" else "webp"

        val paramsBuilder = ImageParamsHelper.createBuilderForKey(url)
        paramsBuilder.run {
            // Each check that fails is reported through paramsError, and its indicator flag stays
            // unset.
            if (!checkResize(width, height, if (isCrop) 1 else 0)) {
                paramsError("resize: $width|$height|${if (isCrop) 1 else 0}")
            } else {
                resizeWidth = width
                resizeHeight = height
                resizeMode = if (isCrop) 1 else 0
                resizeEnlarge = false
                indicatorResize = true
            }

            if (!checkType(type)) {
                paramsError("type: $type")
            } else {
                this.type = type
                indicatorType = true
            }

            if (!checkQuality(quality, null)) {
                paramsError("quality: $quality|null")
            } else {
                this.quality = quality
                indicatorQuality = true
            }
        }

        val imgParams = paramsBuilder.build()

        val originUrl = url

        if (url != "") {
            url = UrlUtils.checkRelativeUrl(url)!!
            if (!url.contains(".webp") && !url.startsWith("data:image/") && !url.contains(".gif")) {
                val realType = if (url.endsWith(".png")) {
                    "png"
                } else {
                    "webp"
                }
                // For example, width 1080, height 0, no crop, quality 85 on a .jpg gives
                // "imageView&quality=85&thumbnail=1080x0&type=webp"; with crop the separator is
                // "y".
                var mParam = "imageView&quality=$quality&thumbnail=$width${if (isCrop) "y" else "x"}$height&type=$realType"
                try {
                    // When the URL already has imageView parameters, it is rebuilt from the pure
                    // URL, and the other query keys are appended after the new parameter string.
                    if (url.contains("imageView")) {
                        val uri = Uri.parse(url)
                        val names = uri.queryParameterNames
                        val param = StringBuilder(mParam)
                        for (key in names) {
                            // Existing query keys are carried over unless the new parameter
                            // string sets the same key, so "type" or "quality" is dropped in
                            // favour of the new value.
                            if (key != "imageView" && key != "quality" && key != "thumbnail" && key != "type") {
                                param.append("&").append(key).append("=").append(uri.getQueryParameter(key))
                            }
                        }
                        mParam = param.toString()
                        url = UrlUtils.getPureUrl(url)!!
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // With KLBaseConfig.Is_KuLa set and a watermark parameter present, the parameter
                // string gets a leading "|".
                mParam = if (KLBaseConfig.Is_KuLa) {
                    val cd = UrlUtils.getUrlParam(url, "watermark")
                    if (cd != null) {
                        "|$mParam"
                    } else {
                        mParam
                    }
                } else {
                    mParam
                }


                url = UrlUtils.assembleUrl(url, mParam)!!
            }
        }

        // Assembles the second candidate from the original URL, not from the rewritten one.
        val newUrl = ImageParamsHelper
            .createBuilderForKey(originUrl)
            .assembleUrl(imgParams)

        // A mismatch between the two candidates is reported only for the builder type whose result
        // is the hand-built url, and that url is still returned.
        if (url != newUrl && ImageParamsHelper.resolveBuilderType(originUrl) == ImageParamsHelper.PARAMS_BUILDER_TYPE.TYPE_NETEASE) {
            val warning = "$originUrl.....$url.....$newUrl"
            ExceptionUtils.uploadCatchedException(Exception(warning))
        }

        return if (ImageParamsHelper.resolveBuilderType(originUrl) == ImageParamsHelper.PARAMS_BUILDER_TYPE.TYPE_NETEASE) {
            url
        } else {
            newUrl
        }
    }


}
