/*
 * Carries the helper, share target, image URL and base share data from prepareShareImage to
 * ShareImageHandler, which casts the callback back to this type to read them.
 */
package com.allania.star.modules.share;

import com.quanoto.modules.share.core.model.ShareMeta;

public final class ShareImagePayload implements ShareHelper.ShareCallback {
    public final ShareHelper shareHelper;
    public final int shareType;
    public final String imageUrl;
    public final ShareMeta.BaseShareData shareData;

    public ShareImagePayload(ShareHelper shareHelper, int shareType, String imageUrl, ShareMeta.BaseShareData shareData) {
        this.shareHelper = shareHelper;
        this.shareType = shareType;
        this.imageUrl = imageUrl;
        this.shareData = shareData;
    }
}
