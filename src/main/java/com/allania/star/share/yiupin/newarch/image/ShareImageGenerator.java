package com.allania.star.share.yiupin.newarch.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.allania.star.share.yiupin.newarch.model.ShareOrderImageInfo;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.quanoto.modules.share.newarch.ShareHelper;

import java.io.File;

import app.image3.ImageLoader;
import app.util.BitmapUtils;
import app.util.ScreenUtils;

/**
 * Makes the big share image of a paid order (avatar, nickname, title and QR code laid out in a
 * view) and, once the server-given time is up, shares it to the WeChat circle. The image is drawn
 * on a worker thread (GenerateImage) and saved as a JPEG in the cache folder; ShareImageTask, run
 * on the main thread, shares it or reports that it is not there.
 */
public class ShareImageGenerator {

    /**
     * Told when the share starts, or that no image could be made.
     */
    public interface ShareImageCallback {
        void onStart();

        void onError();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public ShareImageCallback callback;
    /**
     * The saved image, set by GenerateImage; null until then or when drawing failed.
     */
    public volatile String imagePath;
    private Context context;

    /**
     * Shares the saved image to the WeChat circle, or reports an error when it is not there.
     */
    public void share() {
        if (imagePath == null || context == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        final String path = imagePath;
        int target = ShareHelper.TARGET_WX_CIRCLE;
        new ShareHelper.ShareLauncher().launch(-1, target, new ShareHelper.ChannelShareProvider() {
            @Override
            public ShareMeta.BaseShareData createBase(ShareMeta.BaseShareData data) {
                data.imageUrl = path;
                data.style = 1;
                return data;
            }

            @Override
            public ShareMeta.BaseShareData intercept(ShareMeta.BaseShareData data) {
                return data;
            }
        }).open(context, target, false);
    }

    /**
     * Puts the loaded avatar into the share layout; a failed load keeps the default picture.
     */
    public static class AvatarLoadCallback implements ImageLoader.BitmapCallback {
        public final ShareImageGenerator generator;
        public final ImageView avatarView;

        public AvatarLoadCallback(ShareImageGenerator generator, ImageView avatarView) {
            this.generator = generator;
            this.avatarView = avatarView;
        }

        @Override
        public void onFailure2() {
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            if (bitmap != null && avatarView != null) {
                avatarView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Draws the layout at screen width on white and saves it as cacheDir/timeStamp.jpg.
     */
    public static class GenerateImage implements Runnable {
        public final ShareImageGenerator generator;
        public final ShareOrderImageInfo imageInfo;
        public final Context context;
        public final View layout;
        public final String timeStamp;

        public GenerateImage(ShareImageGenerator generator, ShareOrderImageInfo imageInfo, Context context,
                             View layout, String timeStamp) {
            this.generator = generator;
            this.imageInfo = imageInfo;
            this.context = context;
            this.layout = layout;
            this.timeStamp = timeStamp;
        }

        @Override
        public void run() {
            generator.context = context;
            Bitmap bitmap = BitmapUtils.captureViewWhite(layout, ScreenUtils.getScreenWidth(), 0);
            if (bitmap == null) {
                return;
            }
            String path = new File(context.getCacheDir(), timeStamp + ".jpg").getAbsolutePath();
            BitmapUtils.saveBitmapAsJpeg(bitmap, path);
            if (new File(path).exists()) {
                generator.imagePath = path;
            }
        }
    }
}
