/*
 * Supplies share data for an image share by changing the BaseShareData it was given. When the
 * image at imageUrl already has a local share path, the data gets that URL and style 1; otherwise
 * it is returned as it came, and the same instance is returned for every channel.
 */
package com.allania.star.modules.share;

import com.quanoto.modules.share.core.model.ShareMeta;

import app.share.core.ShareDataProvider;

import app.util.StringUtils;

import share.ShareUtils;

public final class ImageShareDataProvider extends ShareDataProvider {
    public final String imageUrl;
    public final ShareMeta.BaseShareData shareData;

    public ImageShareDataProvider(String imageUrl, ShareMeta.BaseShareData shareData) {
        this.imageUrl = imageUrl;
        this.shareData = shareData;
    }

    @Override
    public final ShareMeta.BaseShareData getDetailData(int shareChannel) {
        if (StringUtils.isNotBlank(ShareUtils.getExistingSharePath(this.imageUrl))) {
            this.shareData.imageUrl = this.imageUrl;
            this.shareData.style = 1;
        }
        return this.shareData;
    }
}
