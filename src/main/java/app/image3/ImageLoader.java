/*
 * Builds sized image URLs and drives Fresco loads into drawee views and bitmap callbacks.
 * buildImageUrl turns an image key plus width, height and quality into a URL. displayImage,
 * fetchResizedBitmap and fetchThumbnail pass that URL on to either loadImageWithController or
 * fetchBitmap. displayImage picks a drawee hierarchy from the ImageLoadConfig and then calls
 * loadImageWithController, whose listener notifies the config listener, applies rounding, loops
 * animations and renders the animated drawable into BitmapCache and a weak entry in
 * RequestRegistry.pendingRequests. A later displayImage for a gif URL reads those entries back as
 * its placeholder, so the two methods share that registry, keyed by the built URL.
 */
package app.image3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zalmefen.yiupin.R;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.animated.base.AbstractAnimatedDrawable;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.brick.image.imageParams.ImageParamsHelper;

import app.text.StringBuilderFactory;

import app.util.DebugLog;
import app.util.StringUtils;
import app.util.ScreenUtils;
import app.util.UrlUtils;

import app.image2.BitmapCache;
import app.image2.RequestRegistry;

import app.share.AppContextHolder;
import app.share.ErrorLogger;

import app.device.DeviceInfo;

import ui.image.ImageLoadConfig;
import ui.image.RoundingParamsFactory;

import com.quanoto.modules.brick.image.imageParams.ImageParamsBuilder;

import app.track.DefaultTrackHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Set;

/**
 * 图片加载工具
 */
public final class ImageLoader {

    /**
     * Produces two candidate URLs from the same inputs: a legacy one assembled by string
     * concatenation and one assembled by ImageParamsBuilder. It returns the legacy one only when
     * the key resolves to the builder type checked at the end, and the builder one otherwise.
     */
    public static String buildImageUrl(String key, int width, int height, int quality) {
        // Null or empty keys yield an empty string, which fetchThumbnail then parses as an empty
        // Uri.
        if (key == null || key.equals("")) {
            return "";
        }

        String imageURL = UrlUtils.toHttpUrl(key);
        // WebP, GIF and inline data URIs are returned after only the toHttpUrl conversion, with no
        // sizing parameters; the match is a substring test, so a URL such as "photo.gif.jpg" is
        // passed through as well.
        if (imageURL.contains(".webp")
                || imageURL.startsWith("data:image/")
                || imageURL.contains(".gif")) {
            return imageURL;
        }

        String zoomStrLegacy = "";
        // PNG keeps its format; anything else, for example a .jpg, is requested as webp.
        String formatType = imageURL.endsWith(".png") ? "png" : "webp";

        ImageParamsBuilder imageParams = ImageParamsHelper.createBuilderForKey(imageURL);
        // Each parameter is validated separately; a rejected one is only reported through
        // paramsError and its setter and indicator are skipped, while the remaining parameters
        // still apply.
        if (imageParams.checkResize(width, height, 0)) {
            imageParams.setResizeWidth(width);
            imageParams.setResizeHeight(height);
            imageParams.setResizeMode(0);
            imageParams.setResizeEnlarge(false);
            imageParams.setIndicatorResize(true);
        } else {
            imageParams.paramsError("resize: " + width + "|" + height + "|0");
        }

        if (imageParams.checkType(formatType)) {
            imageParams.setType(formatType);
            imageParams.setIndicatorType(true);
        } else {
            imageParams.paramsError("type: " + formatType);
        }

        if (imageParams.checkQuality(quality, null)) {
            imageParams.setQuality(quality);
            imageParams.setIndicatorQuality(true);
        } else {
            imageParams.paramsError("quality: " + quality + "|" + null);
        }

        // Serialized builder parameters; the builder result URL is assembled from these at the end
        // by a fresh builder for the same key.
        String paramsStr = imageParams.build();

        // Legacy path: repeats the pass-through checks on a second toHttpUrl result before
        // appending a thumbnail query.
        if (!imageURL.equals("")) {
            zoomStrLegacy = UrlUtils.toHttpUrl(imageURL);

            if (!zoomStrLegacy.contains(".webp") && !zoomStrLegacy.startsWith("data:image/")
                    && !zoomStrLegacy.contains(".gif")) {
                // Example: width 200, height 100 and quality 85 on a .jpg URL give
                // "imageView&quality=85&thumbnail=200x100&type=webp".
                String thumbnail = "imageView&quality=" + quality + "&thumbnail=" + width + "x" + height + "&type="
                        + (zoomStrLegacy.endsWith(".png") ? "png" : "webp");
                try {
                    // 获得原url是否有其他需要带上的参数。
                    if (zoomStrLegacy.contains("imageView")) {
                        Uri uri = Uri.parse(zoomStrLegacy);
                        Set<String> paramKeys = uri.getQueryParameterNames();
                        StringBuilder sb = new StringBuilder(thumbnail);
                        for (String paramKey : paramKeys) {
                            if (!paramKey.equals("imageView") && !paramKey.equals("quality")
                                    && !paramKey.equals("thumbnail") && !paramKey.equals("type")) {
                                sb.append("&").append(paramKey).append("=").append(uri.getQueryParameter(paramKey));
                            }
                        }
                        thumbnail = sb.toString();
                        // 去掉原url中原有的参数
                        zoomStrLegacy = UrlUtils.stripQuery(zoomStrLegacy);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String queryParam;
                // When this check passes, the thumbnail string is passed through
                // StringBuilderFactory.concat with a "|" argument before being appended; otherwise
                // it is appended as is.
                if (DefaultTrackHandler.watermarkEnabled &&
                        UrlUtils.getQueryParam(zoomStrLegacy, "watermark") != null) {
                    // 添加水印
                    queryParam = StringBuilderFactory.concat("|", thumbnail);
                } else {
                    queryParam = thumbnail;
                }

                // append thumbnail
                zoomStrLegacy = UrlUtils.appendQuery(zoomStrLegacy, queryParam);
            }
        }

        // The builder path is computed whichever result is returned, so the two URLs can be
        // compared below.
        String zoomStr = ImageParamsHelper.createBuilderForKey(imageURL).assembleUrl(paramsStr);

        // 两种拼接方式结果不一致时上报
        if (!zoomStrLegacy.equals(zoomStr)
                && Boolean.valueOf(ImageParamsHelper.resolveBuilderType(imageURL)
                == ImageParamsHelper.PARAMS_BUILDER_TYPE.TYPE_NETEASE)) {
            // The message joins the key, the legacy URL and the builder URL with "....."
            // separators, so all three appear in one report.
            String errorMsg = imageURL + "....." + zoomStrLegacy + "....." + zoomStr;
            ErrorLogger.report(new Exception(errorMsg));
        }

        // For example, a .jpg key with an accepted resize returns the concatenated thumbnail URL
        // under the special builder type, and the builder's assembled URL under any other type.
        return Boolean.valueOf(ImageParamsHelper.resolveBuilderType(imageURL)
                == ImageParamsHelper.PARAMS_BUILDER_TYPE.TYPE_NETEASE)
                ? zoomStrLegacy : zoomStr;
    }

    /**
     * Sets a file-system path on a plain ImageView through a file Uri; empty paths and null views
     * are ignored, and any error is reported rather than thrown.
     */
    public static void setLocalImage(String uri, ImageView imageView) {
        if (StringUtils.isEmpty(uri) || imageView == null) {
            return;
        }
        try {
            Uri localUri = Uri.fromFile(new File(uri));
            imageView.setImageURI(localUri);
        } catch (Throwable throwable) {
            ErrorLogger.report(throwable);
        }

    }
    /**
     * 加载本地图片,仅适用于一些特殊图片的加载,慎用
     */
    public static void loadLocalImage(String uri, QuanotoImageView targetImage) {
        if (StringUtils.isEmpty(uri) || targetImage == null) {
            return;
        }
        try {
            // The placeholder is applied before the Uri is set, so the view shows the default
            // background until the file's image replaces it.
            applyDefaultPlaceholder(targetImage);
            Uri localUri = Uri.fromFile(new File(uri));
            targetImage.setImageURI(localUri);
        } catch (Throwable throwable) {
            ErrorLogger.report(throwable);
        }
    }

    /**
     * 按最大宽高缩放加载本地图片
     */
    public static void loadResizedLocalImage(String uri, QuanotoImageView targetImage, int maxW, int maxH) {
        // Non-positive bounds or a null view skip everything, while an empty path still gets the
        // placeholder but no request.
        if (maxW > 0 && maxH > 0 && targetImage != null) {
            try {
                applyDefaultPlaceholder(targetImage);
                if (!StringUtils.isEmpty(uri)) {
                    // ResizeOptions has the pipeline decode the file down toward maxW by maxH
                    // instead of at full size.
                    ImageRequest requst = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(uri)))
                            .setResizeOptions(new ResizeOptions(maxW, maxH))
                            .build();

                    // Passing the old controller lets Fresco reuse the view's current controller
                    // where it can, rather than always creating a new one.
                    PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setOldController(targetImage.getController())
                            .setImageRequest(requst)
                            .build();
                    targetImage.setController(controller);
                }
            } catch (Throwable t) {
                ErrorLogger.report(t);
            }
        }

    }

    /**
     * 从drawable中获取图片
     */
    public static void setResourceImage(int resId, QuanotoImageView targetImage) {
        applyDefaultPlaceholder(targetImage);
        Uri localUri = Uri.parse("res://app.example/" + resId);
        targetImage.setImageURI(localUri);
    }

    /**
     * 拉取bitmap
     */
    public static void fetchBitmap(Uri uri, final BitmapCallback callback) {
        // Default decode options. The request below asks for a full fetch, auto-rotation and local
        // thumbnail previews, with progressive rendering off.
        ImageDecodeOptions config = ImageDecodeOptions.newBuilder().build();

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setImageDecodeOptions(config)
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage
                (request, null);

        // Callbacks run on the UI thread through the immediate executor passed below, so
        // BitmapCallback implementations can touch views directly.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public final void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // The pipeline holds its bitmap only for the duration of this callback, so the
                    // callback receives the result of Bitmap.createBitmap rather than the original
                    // reference.
                    Bitmap cloneBitmap = Bitmap.createBitmap(bitmap);
                    if (null != callback) {
                        callback.onSuccess(cloneBitmap);
                    }
                } else {
                    // A null bitmap is treated as a failure, so onFailure2 covers both empty
                    // results and failed data sources.
                    if (null != callback) {
                        callback.onFailure2();
                    }
                }
            }

            @Override
            public final void onFailureImpl(DataSource dataSource) {
                if (null != callback) {
                    callback.onFailure2();
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 拉取期望大小的缩略图
     */
    public static void fetchResizedBitmap(String imageUrl, int destWidth, int destHeight, final BitmapCallback callback) {
        // An empty URL returns without calling the callback at all.
        if (StringUtils.isEmpty(imageUrl)) {
            return;
        }
        Uri uri;
        // Only 0 by 0 skips resizing; for example, 300 by 0 still goes through buildImageUrl with
        // quality 85 and a 0 height.
        if (destWidth == 0 && destHeight == 0) {
            uri = Uri.parse(imageUrl);
        } else {
            uri = Uri.parse(buildImageUrl(imageUrl, destWidth, destHeight, 85));
        }
        fetchBitmap(uri, callback);
    }

    /**
     * 拉取屏幕宽度大小的缩略图
     */
    public static void fetchThumbnail(String imageUrl, final BitmapCallback callback) {
        // Uses the full screen width with height 0 and quality 100, so the URL is sized by width
        // alone.
        int destWidth = ScreenUtils.getScreenWidth();
        String zoomUrl = ImageLoader.buildImageUrl(imageUrl, destWidth, 0, 100);
        fetchBitmap(Uri.parse(zoomUrl), callback);
    }

    /**
     * Builds a controller that fetches imageUrl at full-fetch level, decodes a preview frame for
     * animations, auto-plays them and disables tap-to-retry. It then installs the controller on
     * config.view and tunes its hierarchy. displayImage passes the already-built URL as imageUrl,
     * whereas the fade below is chosen from config.imageUrl.
     */
    public static void loadImageWithController(final String imageUrl, final ImageLoadConfig config) {
        final AbstractDraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(
                                ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                        .setImageDecodeOptions(
                                                ImageDecodeOptions.newBuilder()
                                                        .setDecodePreviewFrame(true)
                                                        .build()
                                        )
                                        .build()
                        )
                        .setOldController(config.view.getController())
                        .setAutoPlayAnimations(true)
                        .setTapToRetryEnabled(false)
                        .setControllerListener(new BaseControllerListener() {
                            @Override
                            public final void onFinalImageSet(String id, @javax.annotation.Nullable Object imageInfo, @javax.annotation.Nullable Animatable anim) {
                                super.onFinalImageSet(id, imageInfo, anim);
                                // The listener gets the imageUrl argument and the ImageInfo of the
                                // final image.
                                if (config.listener != null) {
                                    config.listener.onImageLoaded(imageUrl, (ImageInfo) imageInfo);
                                }
                                // Rounding is applied after the load with BITMAP_ONLY whenever any
                                // of the three rounding settings is present. This replaces the
                                // OVERLAY_COLOR rounding that the rounded branch of displayImage
                                // installs before the load.
                                if (config.roundingParams != null || config.cornerRadius != 0 || config.cornerRadii != null) {
                                    RoundingParams roundingParams = RoundingParamsFactory.build(config);
                                    roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
                                    config.view.getHierarchy().setRoundingParams(roundingParams);
                                }
                                // 让动图无限循环播放
                                try {
                                    // Sets the animated drawable's private mLoopCount by
                                    // reflection to Integer.MAX_VALUE. If the field is absent or
                                    // inaccessible, the error is reported and the remaining steps
                                    // still run.
                                    if (imageInfo instanceof CloseableAnimatedImage && anim != null) {
                                        Field mLoopCountField = AbstractAnimatedDrawable.class.getDeclaredField("mLoopCount");
                                        mLoopCountField.setAccessible(true);
                                        mLoopCountField.set(anim, Integer.MAX_VALUE);
                                    }
                                } catch (Throwable e) {
                                    ErrorLogger.report(e);
                                }
                                // 将动图绘制成 bitmap 缓存
                                if (anim instanceof Drawable) {
                                    Drawable drawable = (Drawable) anim;
                                    if (!StringUtils.isBlank(imageUrl) && drawable != null) {
                                        // Rendering below happens only when no file named
                                        // cache_gif_ plus the URL's hashCode exists in this
                                        // directory.
                                        File tmpDir = new File(DeviceInfo.getCacheDirPath("tmp_splash_dir_png"));
                                        if (!tmpDir.exists()) {
                                            tmpDir.mkdirs();
                                        }
                                        File toCacheFile = new File(tmpDir, ((StringBuilderFactory) null).newBuilder("cache_gif_").append(imageUrl.hashCode()).toString());
                                        if (!toCacheFile.exists()) {
                                            try {
                                                // Renders the current frame at its intrinsic size.
                                                // ARGB_8888 keeps alpha for non-opaque drawables,
                                                // while RGB_565 uses half the memory for opaque
                                                // ones. A non-positive intrinsic size makes
                                                // createBitmap throw, which is caught and reported.
                                                final int intrinsicWidth = drawable.getIntrinsicWidth();
                                                final int intrinsicHeight = drawable.getIntrinsicHeight();
                                                Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                                                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                                                Canvas canvas = new Canvas(bitmap);
                                                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                                                drawable.draw(canvas);
                                                // The weak registry entry is keyed by imageUrl,
                                                // which matches the uri that displayImage looks up
                                                // for gif placeholders. Because the reference is
                                                // weak, the entry can empty once nothing else holds
                                                // the drawable.
                                                if (drawable instanceof BitmapDrawable) {
                                                    RequestRegistry.pendingRequests
                                                            .put(imageUrl, new WeakReference<Drawable>(new BitmapDrawable(bitmap)));
                                                }
                                                // BitmapCache keeps the rendered bitmap under the
                                                // same key; displayImage falls back to it when the
                                                // weak entry is gone.
                                                BitmapCache.cacheBitmap(imageUrl, bitmap);
                                            } catch (Throwable e) {
                                                ErrorLogger.report(e);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public final void onFailure(String id, Throwable throwable) {
                                super.onFailure(id, throwable);

                                // Failures are logged with the id and URL, and the config listener
                                // is then notified through onItemClick with the view and URL.
                                DebugLog.logError("ImageLoaderManager loadImageFailure id = " + id + ", imageUrl = " + imageUrl);
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                }

                                if (config.listener != null) {
                                    config.listener.onItemClick(config.view, imageUrl);
                                }
                            }
                        })
                        .build();
        // The controller is installed before the hierarchy adjustments below; a null hierarchy
        // skips both the fade and the scale settings.
        config.view.setController(draweeController);
        GenericDraweeHierarchy hierarchy = config.view.getHierarchy();
        if (hierarchy != null) {
            // Fade is 0 for URLs containing .gif or .webp and 100 ms otherwise, tested on
            // config.imageUrl rather than on the built URL.
            if (config.imageUrl.contains(".gif") || config.imageUrl.contains(".webp")) {
                hierarchy.setFadeDuration(0);
            } else {
                hierarchy.setFadeDuration(100);
            }
            if (config.scaleType != null) {
                hierarchy.setActualImageScaleType(config.scaleType);
            }
        }
    }

    /**
     * Null views and null hierarchies are ignored; otherwise this installs the default background
     * as the placeholder and removes the progress bar.
     */
    public static void applyDefaultPlaceholder(SimpleDraweeView targetImage) {
        if (targetImage == null || targetImage.getHierarchy() == null) {
            return;
        }
        targetImage.getHierarchy().setPlaceholderImage(R.drawable.image_default_bg);
        targetImage.getHierarchy().setProgressBarImage(null);
    }

    /**
     * Turns config.focusX and focusY into a pixel target size, builds the sized URL, chooses a
     * hierarchy by autoPlay and corner settings, and then hands off to loadImageWithController. A
     * null config or view does nothing. An invalid URL sets an empty Uri on the view and calls
     * listener.onItemClick with a null URL.
     */
    @Deprecated
    public static void displayImage(final ImageLoadConfig config) {
        if (config == null || config.view == null) {
            return;
        }
        if (StringUtils.isValid(config.imageUrl)) {
            final Context context = AppContextHolder.context.getApplicationContext();
            int targetWidth = config.focusX;
            int targetHeight = config.focusY;
            // Values are treated as dp only when a height is set and the config is not customized.
            // For example, 200 by 100 at density 3 becomes 600 by 300 px, while a 0 height leaves
            // the width unconverted.
            if (targetHeight != 0 && !config.customized) {
                //需要根据dp转化为px
                targetWidth = (int) ScreenUtils.dpToPxFloat(context, targetWidth);
                targetHeight = (int) ScreenUtils.dpToPxFloat(context, config.focusY);
            }
            //不能超过屏幕大小
            if (targetWidth > ScreenUtils.getScreenWidth() || targetHeight > ScreenUtils.getScreenHeight()) {
                // If either side exceeds the screen, the request falls back to screen width and
                // height 0; for example, 1200 by 300 on a 1080 px wide screen becomes 1080 by 0.
                targetWidth = ScreenUtils.getScreenWidth();
                targetHeight = 0;
            }
            String uri = buildImageUrl(config.imageUrl, targetWidth, targetHeight, 85);
            if (config.autoPlay) {
                // autoPlay gets a new circular hierarchy with a 300 ms fade and the circle
                // background as both placeholder and failure image, each optionally replaced from
                // the config.
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                        .setFadeDuration(300)
                        .setFailureImage(R.drawable.image_default_circle_bg)
                        .setPlaceholderImage(R.drawable.image_default_circle_bg)
                        .setRoundingParams(RoundingParams.asCircle())
                        .setProgressBarImage(null)
                        .build();
                if (config.placeholderRes != 0) {
                    hierarchy.setFailureImage(config.placeholderRes);
                }
                if (config.failureRes != 0) {
                    hierarchy.setPlaceholderImage(config.failureRes);
                }
                config.view.setHierarchy(hierarchy);
                ImageLoader.loadImageWithController(uri, config);
            } else {
                // The unrounded branch edits the view's existing hierarchy in place rather than
                // building a new one.
                if (config.cornerRadius == 0 && config.cornerRadii == null) {
                    if (config.failureRes != 0) {
                        //非 gif 地址直接使用资源图作为占位图，否则使用缓存的图片
                        try {
                            Uri tempUri = Uri.parse(config.imageUrl);
                            // Non-gif paths use failureRes directly. Paths ending in gif, or blank
                            // paths, reuse a frame rendered by a previous load.
                            if (tempUri != null && StringUtils.isNotBlank(tempUri.getPath()) && !tempUri.getPath().endsWith("gif")) {
                                config.view.getHierarchy().setPlaceholderImage(config.failureRes);
                            } else {
                                try {
                                    BitmapDrawable failureDrawable = null;
                                    // The lookup key is the built uri, the same string that
                                    // loadImageWithController caches under.
                                    WeakReference<Drawable> weakReference = RequestRegistry.pendingRequests.get(uri);
                                    if (weakReference != null && weakReference.get() != null) {
                                        failureDrawable = (BitmapDrawable) weakReference.get();
                                        if (failureDrawable != null && (failureDrawable.getBitmap() == null || failureDrawable.getBitmap().isRecycled()))
                                            failureDrawable = null; //防止缓存在弱引用中的图片已经被回收
                                    }
                                    // Falls back to BitmapCache and registers the result weakly;
                                    // if the cache returns null, the placeholder ends up null.
                                    if (failureDrawable == null) {
                                        failureDrawable = BitmapCache.getCachedDrawable(uri);
                                        RequestRegistry.pendingRequests.put(uri, new WeakReference<Drawable>(failureDrawable));
                                    }
                                    config.view.getHierarchy().setPlaceholderImage(failureDrawable);
                                } catch (Throwable e) {
                                    //放在一个单独的try-catch，防止外面的try-catch拦截到这种情况使它提前结束。
                                    ErrorLogger.report(e);
                                }
                            }
                        } catch (Throwable e) {
                            //预防异常
                            config.view.getHierarchy().setPlaceholderImage(config.failureRes);
                            ErrorLogger.report(e);
                        }
                    } else {
                        // Without failureRes, the placeholder is cleared entirely.
                        config.view.getHierarchy().setPlaceholderImage(null);
                    }
                    if (config.placeholderRes != 0) {
                        config.view.getHierarchy().setFailureImage(config.placeholderRes);
                    }
                    config.view.getHierarchy().setProgressBarImage(null);

                    ImageLoader.loadImageWithController(uri, config);
                } else {
                    // Rounded branch: builds a fresh hierarchy with no fade, the default
                    // background as placeholder and failure image, and OVERLAY_COLOR rounding
                    // built from the config.
                    RoundingParams roundingParams = RoundingParamsFactory.build(config);
                    roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                            .setFadeDuration(0)
                            .setFailureImage(ContextCompat.getDrawable(context, R.drawable.image_default_bg))
                            .setPlaceholderImage(ContextCompat.getDrawable(context, R.drawable.image_default_bg))
                            .setRoundingParams(roundingParams)
                            .setProgressBarImage(null)
                            .build();

                    config.view.setHierarchy(hierarchy);
                    ImageLoader.loadImageWithController(uri, config);
                }
            }
        } else {
            Uri uri = Uri.parse("");
            config.view.setImageURI(uri);
            if (config.listener != null) {
                config.listener.onItemClick(config.view, null);
            }
        }
    }

    /**
     * Passes width and height to setFocusPoint before displaying, so displayImage reads its target
     * size from them; null options are ignored.
     */
    public static void setSizeAndDisplay(ImageLoadConfig options, int width, int height) {
        if (options != null) {
            options.setFocusPoint(width, height);
            displayImage(options);
        }
    }

    /**
     * Results of fetchBitmap, delivered on the UI thread: onSuccess with a non-null bitmap, or
     * onFailure2 for a null bitmap or a failed data source. Neither is called when
     * fetchResizedBitmap gets an empty URL.
     */
    public interface BitmapCallback {

        void onFailure2();

        void onSuccess(Bitmap bitmap);
    }
}
