package com.quanoto.modules.weex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalmefen.yiupin.R;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import app.util.AppHelper;
import com.quanoto.base.util.StringUtils;
import com.quanoto.modules.brick.image.ImageLoaderBuilder;
import app.debug.WeexDebugItem;
import com.quanoto.modules.image.ImageLoaderManager;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.utils.ImgURIUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Has no fields: each call works only from its arguments and static helpers, so one instance can
 * serve every Weex image request.
 */
public class WeexImageAdapter implements IWXImgLoaderAdapter {
    /**
     * Loads an image for weex: local "image://" resources from assets or the cache directory,
     * remote ones through Fresco.
     */
    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, final WXImageStrategy strategy) {
        // The 0L delay posts the runnable for the next UI-thread pass, and the view access and
        // listener calls below run there.
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                String finalUrl = url;
                boolean isBitMapCreated = false;
                // isBitMapCreated means the view can take an image. It stays false for a null
                // view, missing layout params, an empty URL (which also clears the current
                // bitmap), or a width or height of 0 or less, such as the negative wrap or match
                // layout constants.
                if (view != null && view.getLayoutParams() != null) {
                    if (TextUtils.isEmpty(finalUrl)) {
                        view.setImageBitmap(null);
                        isBitMapCreated = false;
                    } else if (view.getLayoutParams().width > 0 && view.getLayoutParams().height > 0) {
                        isBitMapCreated = true;
                    }
                }
                // Each rejected case reports failure with the original url, not a rewritten one.
                if (!isBitMapCreated) {
                    if (strategy != null && strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, view, false, new HashMap<String, Object>());
                    }
                    return;
                }
                if (WeexDebugItem.isWeexDebugEnabled() && finalUrl.startsWith("image://")) {
                    String replace = StringUtils.isNotBlank(WeexDebugItem.devIpPath) ? WeexDebugItem.devIpPath : "http://localhost:8082/dist/weex/modules/";
                    finalUrl = finalUrl.replace("image://", replace);
                }
                boolean localSuccess = false;
                // substring(7) keeps the slash after "image:/"
                if ((view.getContext() instanceof IWeexBridgerListener) && ((IWeexBridgerListener) view.getContext()).isUsingAssetFile() && finalUrl.startsWith("image://")) {
                    InputStream in = null;
                    try {
                        final String path = "weexfiles" + finalUrl.substring(7);
                        in = view.getContext().getAssets().open(path);
                        view.setImageBitmap(BitmapFactory.decodeStream(in));
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (strategy != null && strategy.getImageListener() != null) {
                            strategy.getImageListener().onImageFinish(url, view, false, new HashMap<String, Object>());
                        }
                        return;
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    localSuccess = true;
                } else if (finalUrl.startsWith("image://")) {
                    final String baseDir = AppHelper.getInnerCacheDirectory("/weexfile/").getPath();
                    final String path = baseDir + "/" + finalUrl.substring(7);
                    if (!isInsideDirectory(baseDir, path)) {
                        if (strategy != null && strategy.getImageListener() != null) {
                            strategy.getImageListener().onImageFinish(url, view, false, new HashMap<String, Object>());
                        }
                        return;
                    }
                    ImageLoaderManager.loadLocalImage(path, view);
                    // Success is recorded as soon as loadLocalImage returns, without waiting on
                    // any result from it.
                    localSuccess = true;
                }
                if (localSuccess) {
                    if (strategy != null && strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, view, true, new HashMap<String, Object>());
                    }
                    return;
                }
                // Only remote loads reach this point. The strategy placeholder is applied as a
                // local source first so something shows while the fetch runs; a null drawable
                // leaves the view unchanged.
                if (strategy != null && strategy.placeHolder != null) {
                    Drawable drawable = ImgURIUtil.getDrawableFromLoaclSrc(view.getContext(), Uri.parse(strategy.placeHolder));
                    if (drawable != null) {
                        view.setImageDrawable(drawable);
                    }
                }
                if (finalUrl.startsWith("//")) {
                    finalUrl = "https:" + finalUrl;
                }
                AppHelper.d("FrescoImageAdapter load: " + finalUrl);
                if (view instanceof SimpleDraweeView) {
                    final ImageLoaderBuilder imageLoaderBuilder = new ImageLoaderBuilder((SimpleDraweeView) view, finalUrl);
                    // The builder's default placeholder is saved before it is cleared, so the
                    // strategy-placeholder failure callback below can restore it.
                    final int resId = imageLoaderBuilder.mPlaceHolderImage;
                    if (strategy != null && !TextUtils.isEmpty(strategy.placeHolder)) {
                        imageLoaderBuilder.mPlaceHolderImage = 0;
                    }
                    imageLoaderBuilder.mLoadCallback = new ImageLoaderBuilder.QuanotoImageLoadCallback() {
                        @Override
                        public void onSuccess(View loadView, String url, final ImageInfo imageInfo) {
                            if (strategy != null && strategy.getImageListener() != null) {
                                // url here is the loader callback's parameter, which shadows the
                                // outer url, so the listener gets whatever URL the loader reports.
                                strategy.getImageListener().onImageFinish(url, view, true, new HashMap<String, Object>());
                            }
                        }

                        @Override
                        public void onFail(View loadView, String url) {
                            if (strategy != null && strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(url, view, false, new HashMap<String, Object>());
                            }
                        }
                    };
                    // Width and height are known to be positive here because the earlier check
                    // rejected anything else.
                    ImageLoaderManager.startLoad(imageLoaderBuilder, view.getLayoutParams().width, view.getLayoutParams().height);

                    if (strategy != null && !TextUtils.isEmpty(strategy.placeHolder)) {
                        // The strategy placeholder is fetched as a web image alongside the main
                        // load and installed as the drawee placeholder; if that fetch fails, the
                        // saved default resource goes back in.
                        ImageLoaderManager.loadWebImageByListener(strategy.placeHolder, view.getLayoutParams().width, view.getLayoutParams().height, new ImageLoaderManager.QuanotoImageLoaderListener() {
                            @Override
                            public void onLoadingFailed() {
                                ((SimpleDraweeView) view).getHierarchy().setPlaceholderImage(resId);
                            }

                            @Override
                            public void onLoadingComplete(Bitmap bitmap) {
                                try {
                                    BitmapDrawable bd = new BitmapDrawable(view.getResources(), bitmap);
                                    ((SimpleDraweeView) view).getHierarchy().setPlaceholderImage(bd);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    // Plain ImageViews skip ImageLoaderManager's builder and use the Fresco
                    // pipeline directly, with a URL adjusted for the view's dimensions.
                    int imageWidth = view.getLayoutParams().width;
                    int imageHeight = view.getLayoutParams().height;
                    String newUrl = ImageLoaderManager.compressionImgUrl(finalUrl, imageWidth, imageHeight, false, 85);
                    // FULL_FETCH lets the request go to the network when caches miss, and
                    // preview-frame decoding is turned on.
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(newUrl))
                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                            .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build()).build();
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    // A fresh object serves as the caller context passed to the pipeline for this
                    // single request.
                    final Object context = new Object();
                    DataSource<CloseableReference<CloseableImage>>
                            dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
                    // Results are delivered on the UI thread through
                    // UiThreadImmediateExecutorService, so the callback can set the view directly.
                    dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                        @Override
                        public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                            if (imageReference != null) {
                                try {
                                    // The reference must still be open before get is called on it.
                                    Preconditions.checkState(CloseableReference.isValid(imageReference));
                                    CloseableImage image = imageReference.get();

                                    if (image instanceof CloseableStaticBitmap) {
                                        CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
                                        Bitmap underlying = closeableStaticBitmap.getUnderlyingBitmap();
                                        // The bitmap is copied because the pipeline's underlying
                                        // bitmap belongs to the reference closed in the finally
                                        // block; a null config falls back to ARGB_8888 for the
                                        // copy.
                                        view.setImageBitmap(underlying.copy(underlying.getConfig() != null ? underlying.getConfig() : Bitmap.Config.ARGB_8888, false));
                                    } else {
                                        // Any decoded image that is not a static bitmap, such as
                                        // an animated one, gets the default background resource
                                        // instead.
                                        view.setImageResource(R.drawable.image_default_bg);
                                    }

                                } finally {
                                    imageReference.close();
                                }
                            }
                        }

                        // Failures are ignored here, and in this branch neither success nor
                        // failure notifies the strategy's image listener.
                        @Override
                        protected void onFailureImpl(DataSource dataSource) {
                        }
                    }, UiThreadImmediateExecutorService.getInstance());
                }
            }
        }, 0L);
    }

    /**
     * Both paths are made canonical, resolving ".." segments, and then path must equal baseDir or
     * start with it plus a separator. The separator keeps a sibling such as "weexfile2" from
     * matching "weexfile". Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(String baseDir, String path) {
        try {
            String basePath = new File(baseDir).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
