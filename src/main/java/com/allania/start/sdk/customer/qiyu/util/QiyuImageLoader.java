/*
 * Supplies the Unicorn SDK with images loaded through Fresco. loadImage fetches and decodes
 * asynchronously, takes callbacks on the UI thread, and hands each decoded bitmap to a
 * BitmapCopyTask. That task copies the bitmap off the main thread into RGB_565 and reports it
 * through LoadCallback to the SDK's listener. loadImageSync answers only from Fresco's bitmap
 * memory cache and returns null otherwise. Both paths hand out copies rather than Fresco's own
 * bitmaps.
 */
package com.allania.start.sdk.customer.qiyu.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import app.share.ErrorLogger;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quanoto.base.app.HTApplication;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public final class QiyuImageLoader implements UnicornImageLoader {

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener loadListener) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        // Resizing applies only when both sizes are positive; a request of 200 by 0 decodes at the
        // source size.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest request = builder.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(request, HTApplication.getInstance());
        // Callbacks run on the UI thread, which matters because AsyncTask.execute below has to be
        // called from the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                 @Override
                                 public void onFailureImpl(
                                         DataSource<CloseableReference<CloseableImage>> dataSource) {

                                     // The listener may be null; a fetch failure then goes
                                     // unreported.
                                     if (loadListener != null) {
                                         loadListener.onLoadFailed(dataSource.getFailureCause());
                                     }
                                 }

                                 @Override
                                 public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                     // When either the listener or the bitmap is null, neither
                                     // listener method is called.
                                     if (null != loadListener && bitmap != null) {
                                         // Fresco owns the bitmap it passes to this callback, so a
                                         // background copy is what reaches the listener;
                                         // doInBackground checks isRecycled in case the source was
                                         // released first.
                                         BitmapCopyTask task = new BitmapCopyTask(bitmap);
                                         task.callback = new LoadCallback() {

                                             @Override
                                             public void onLoadComplete(Object obj) {
                                                 loadListener.onLoadComplete((Bitmap) obj);
                                             }

                                             @Override
                                             public void onLoadFailed(Object obj) {
                                                 // A failed copy reports a null cause, unlike a fetch
                                                 // failure, which passes Fresco's failure cause.
                                                 loadListener.onLoadFailed(null);
                                             }
                                         };
                                         task.execute();
                                     }
                                 }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        Bitmap bitmap = null;
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Only the in-memory bitmap cache is consulted, so this method never waits on disk or
        // network; an image not held in memory yields null.
        boolean isInMemoryCache = imagePipeline.isInBitmapMemoryCache(Uri.parse(uri));
        if (isInMemoryCache) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
            if (width > 0 && height > 0) {
                builder.setResizeOptions(new ResizeOptions(width, height));
            }
            ImageRequest request = builder.build();

            DataSource<CloseableReference<CloseableImage>> dataSource =
                    imagePipeline.fetchImageFromBitmapCache(request, HTApplication.getInstance());

            CloseableReference<CloseableImage> imageCloseableReference = null;
            try {
                imageCloseableReference = dataSource.getResult();
                if (imageCloseableReference != null) {
                    CloseableImage image = imageCloseableReference.get();
                    if (image != null && image instanceof CloseableBitmap ) {
                        Bitmap sourceBitmap = ((CloseableBitmap)image).getUnderlyingBitmap();
                        if (!sourceBitmap.isRecycled()) {
                            // RGB_565 uses two bytes per pixel and drops transparency, so a 100 by
                            // 100 image copies into 20,000 bytes instead of the 40,000 that
                            // ARGB_8888 would take.
                            bitmap = sourceBitmap.copy(Bitmap.Config.RGB_565, false);
                        }
                    }
                }
            } finally {
                // Runs even when copying throws, releasing both the data source and the cache
                // reference; closeSafely accepts the null left when getResult returned nothing.
                dataSource.close();
                CloseableReference.closeSafely(imageCloseableReference);
            }
        }
        return bitmap;
    }

    /**
     * 图片下载回调
     */
    public interface LoadCallback {

        /**
         * 加载成功
         *
         * @param bitmap 图片对象
         */
        void onLoadComplete(Object bitmap);

        /**
         * 加载失败
         */
        void onLoadFailed(Object url);
    }

    /**
     * As a non-static inner class, each task keeps its loader reachable until it finishes.
     * callback must be set before execute, because onPostExecute calls it without a null check.
     */
    public final class BitmapCopyTask extends AsyncTask<Void, Void, Bitmap> {
        public Bitmap sourceBitmap;
        public LoadCallback callback;

        public BitmapCopyTask(Bitmap source) {
            this.sourceBitmap = source;
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            Bitmap bitmapCopy = null;
            try {
                // A recycled or missing source yields null, which onPostExecute turns into
                // onLoadFailed.
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    bitmapCopy = sourceBitmap.copy(Bitmap.Config.RGB_565,false);
                }
            } catch (Exception e) {
                // Exceptions from the copy are logged and also end in the failure callback.
                ErrorLogger.logException(e);
            }
            return bitmapCopy;
        }

        @Override
        public void onPostExecute(Bitmap bitmapCopy) {
            super.onPostExecute(bitmapCopy);
            // Runs on the main thread, so both outcomes reach the callback there.
            if (bitmapCopy != null) {
                callback.onLoadComplete(bitmapCopy);
            } else {
                callback.onLoadFailed(null);
            }
        }
    }
}
