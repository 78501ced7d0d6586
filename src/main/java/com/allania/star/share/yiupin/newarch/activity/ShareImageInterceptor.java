/*
 * Supplies share data whose image points at the file written by a ShareImageTask.
 */
package com.allania.star.share.yiupin.newarch.activity;

import com.quanoto.modules.share.core.model.ShareMeta;

import app.share.core.ShareDataProvider;

/**
 * 将分享数据替换为本地保存的图片
 */
public final class ShareImageInterceptor extends ShareDataProvider {
    public final ShareImageTask shareTask;
    public ShareImageInterceptor(ShareImageTask shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public ShareMeta.BaseShareData getExtraData(ShareMeta.BaseShareData shareData) {
        // Mutates the incoming object and returns that same object, so its image URL becomes the
        // task's local file path.
        shareData.imageUrl = shareTask.filePath;
        shareData.style = 1;
        return shareData;
    }
}
