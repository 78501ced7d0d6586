/*
 * Saves a captured QR card bitmap as PNG, then shares that file on the chosen channel. compute
 * writes the file. onResult first checks that the owner's context is still alive. It then prepares
 * a ShareBuilder for the option's target with a ShareImageInterceptor built from this task, which
 * swaps the shared image URL for filePath, and starts the share.
 */
package com.allania.star.share.yiupin.newarch.activity;

import android.graphics.Bitmap;

import com.quanoto.modules.share.core.model.ShareMeta;

import app.share.core.ShareBuilder;
import app.task.TaskCallback;
import app.util.ActivityStack;
import app.util.BitmapUtils;

/**
 * 保存二维码图片后分享
 */
public final class ShareImageTask implements TaskCallback {

    public final Bitmap bitmap;
    public final String filePath;
    public final ShareQrDialog owner;
    public final ShareMeta.ShareOption shareOption;

    public ShareImageTask(ShareQrDialog owner, Bitmap bitmap, String filePath,
                          ShareMeta.ShareOption shareOption) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.filePath = filePath;
        this.shareOption = shareOption;
    }

    @Override
    public Object compute() {
        BitmapUtils.saveBitmap(bitmap, filePath, Bitmap.CompressFormat.PNG);
        return null;
    }

    @Override
    public void onResult(Object obj) {
        if (ActivityStack.isActivityAlive(owner.context)) {
            ShareBuilder shareBuilder = new ShareBuilder();
            // prepare runs before share, registering the interceptor for the same target that
            // share is then called with.
            shareBuilder.prepare(-1, shareOption.target, new ShareImageInterceptor(this));
            shareBuilder.share(owner.context, shareOption.target, false);
        }
    }
}
