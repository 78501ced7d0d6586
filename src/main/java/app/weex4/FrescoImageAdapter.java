package app.weex4;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.utils.ImgURIUtil;

import app.debug.WeexDebugItem;
import app.device.DeviceInfo;
import ui.image.ImageLoadConfig;
import app.image3.ImageLoader;
import app.util.DebugLog;
import app.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class FrescoImageAdapter implements IWXImgLoaderAdapter {
    @Override
    public final void setImage(final String url, final ImageView imageView, WXImageQuality wXImageQuality, final WXImageStrategy strategy) {
        // The work is posted through postOnUiThread with a 0 ms delay, so every view access below
        // happens on the UI thread.
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public final void run() {
                String str = url;
                // The view must have a fixed size and the url must not be empty
                boolean valid = false;
                // A view without layout params is rejected, and so is one whose width or height is
                // zero or less, such as WRAP_CONTENT (-2). The later loads size the image from
                // these params.
                if (imageView != null && imageView.getLayoutParams() != null) {
                    if (TextUtils.isEmpty(str)) {
                        // An empty url clears the current bitmap but is still reported as a failed
                        // load below.
                        imageView.setImageBitmap((Bitmap) null);
                    } else if (imageView.getLayoutParams().width > 0 && imageView.getLayoutParams().height > 0) {
                        valid = true;
                    }
                }
                if (!valid) {
                    if (strategy != null && strategy.getImageListener() != null) {
                        // Each listener call gets a fresh, empty map as its extra data.
                        strategy.getImageListener().onImageFinish(url, imageView, false, new HashMap());
                    }
                    return;
                }
                if (WeexDebugItem.isWeexDebugEnabled() && str.startsWith("image://")) {
                    str = str.replace("image://", StringUtils.isNotBlank(WeexDebugItem.devIpPath) ? WeexDebugItem.devIpPath : "http://localhost:8082/dist/weex/modules/");
                }
                boolean handled;
                InputStream stream = null;
                // Asset lookup only applies when the hosting context is a WeexPageConfig that opts
                // in through isUsingAssetFile.
                if (imageView.getContext() instanceof WeexPageConfig && ((WeexPageConfig) imageView.getContext()).isUsingAssetFile()
                        && str.startsWith("image://")) {
                    try {
                        // substring(7) keeps the leading slash of the path
                        stream = imageView.getContext().getAssets().open("weexfiles" + str.substring(7));
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (strategy != null && strategy.getImageListener() != null) {
                            strategy.getImageListener().onImageFinish(url, imageView, false, new HashMap());
                        }
                        return;
                    }
                    // The decoded bitmap goes straight into the view. A stream that is not an
                    // image decodes to null, and the load is still reported as a success below.
                    imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // An asset that could not be opened was reported as failed above.
                    handled = true;
                } else if (!str.startsWith("image://")) {
                    handled = false;
                } else {
                    // Without asset lookup, the same path is resolved under the directory from
                    // getFilesDirFor. Success is reported as soon as setLocalImage returns.
                    ImageLoader.setLocalImage(DeviceInfo.getFilesDirFor("/weexfile/") + "/" + str.substring(7), imageView);
                    handled = true;
                }
                // handled is true only when a local source was used; remote urls fall through to
                // the placeholder and network path.
                if (handled) {
                    if (strategy != null && strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, imageView, true, new HashMap());
                    }
                    return;
                }
                // A null strategy means no placeholder.
                if (strategy != null && strategy.placeHolder != null) {
                    // The placeholder is resolved as a local source and shown at once; if it
                    // resolves to null, the view keeps its current content.
                    Drawable drawableFromLoaclSrc = ImgURIUtil.getDrawableFromLoaclSrc(imageView.getContext(), Uri.parse(strategy.placeHolder));
                    if (drawableFromLoaclSrc != null) {
                        imageView.setImageDrawable(drawableFromLoaclSrc);
                    }
                }
                String str2 = str;
                if (str2.startsWith("//")) {
                    str2 = "https:".concat(str2);
                }
                DebugLog.traceMessage("FrescoImageAdapter load: ".concat(str2));
                View imageView3 = imageView;
                if (imageView3 instanceof SimpleDraweeView) {
                    ImageLoadConfig config = new ImageLoadConfig((SimpleDraweeView) imageView3, str2);
                    // The config's default failure resource is kept in i4, so the placeholder
                    // fetch can fall back to it if the placeholder image fails.
                    final int i4 = config.failureRes;
                    if (strategy != null && !TextUtils.isEmpty(strategy.placeHolder)) {
                        // With a placeholder set, the drawee gets no failure image of its own.
                        config.failureRes = 0;
                    }
                    config.listener = new ImageLoadConfig.ImageLoadListener() {
                        @Override
                        public final void onItemClick(View view, String str) {
                            if (strategy != null && strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(str, imageView, false, new HashMap());
                            }
                        }

                        @Override
                        public final void onImageLoaded(String str, ImageInfo imageInfo) {
                            if (strategy != null && strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(str, imageView, true, new HashMap());
                            }
                        }
                    };
                    // The drawee load is sized to the view's layout width and height, which were
                    // checked to be positive above.
                    ImageLoader.setSizeAndDisplay(config, imageView.getLayoutParams().width, imageView.getLayoutParams().height);
                    if (strategy != null && !TextUtils.isEmpty(strategy.placeHolder)) {
                        // The placeholder is fetched at the same size and set on the drawee
                        // hierarchy when it arrives. If that fetch fails, the saved failure
                        // resource becomes the placeholder.
                        ImageLoader.fetchResizedBitmap(strategy.placeHolder, imageView.getLayoutParams().width, imageView.getLayoutParams().height, new ImageLoader.BitmapCallback() {
                            @Override
                            public final void onSuccess(Bitmap bitmap) {
                                try {
                                    ((SimpleDraweeView) imageView).getHierarchy().setPlaceholderImage(new BitmapDrawable(imageView.getResources(), bitmap));
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }

                            @Override
                            public final void onFailure2() {
                                ((SimpleDraweeView) imageView).getHierarchy().setPlaceholderImage(i4);
                            }
                        });
                    }
                } else {
                    // Views other than SimpleDraweeView get a url built for the view size and go
                    // through Fresco directly. This path never calls the strategy's image
                    // listener.
                    String buildImageUrl = ImageLoader.buildImageUrl(str2, imageView3.getLayoutParams().width, imageView.getLayoutParams().height, 85);
                    Uri parse = Uri.parse(buildImageUrl);
                    // FULL_FETCH lets the request go past the caches to the network, and
                    // preview-frame decoding is turned on.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(parse)
                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                            .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build())
                            .build();
                    // A new Object serves as the caller context, and results are delivered on the
                    // UI thread, where ImageViewSubscriber sets the bitmap.
                    Fresco.getImagePipeline().fetchDecodedImage(request, new Object()).subscribe(new ImageViewSubscriber(imageView), UiThreadImmediateExecutorService.getInstance());
                }
            }
        }, 0L);
    }
}
