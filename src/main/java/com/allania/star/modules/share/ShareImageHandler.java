/*
 * Performs a scheduled image share on the main looper. Each message marks the share as done on
 * ShareHelper. When a callback is set, it builds a ShareBuilder from the payload's target, image
 * URL and share data, and shares through the helper's context.
 */
package com.allania.star.modules.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quanoto.modules.share.core.model.ShareMeta;

import app.share.core.ShareBuilder;

public final class ShareImageHandler extends Handler {
    public final ShareHelper shareHelper;
    public final ShareHelper.ShareCallback callback;

    public ShareImageHandler(ShareHelper shareHelper, Looper looper, ShareHelper.ShareCallback callback, long startTime) {
        super(looper);
        this.shareHelper = shareHelper;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Set before sharing, so a download that finishes afterwards does not post a second share.
        this.shareHelper.shareDone = true;
        if (this.callback != null) {
            // The callback must be a ShareImagePayload; any other ShareCallback would fail this
            // cast.
            ShareImagePayload payload = (ShareImagePayload) this.callback;
            ShareHelper helper = payload.shareHelper;
            int shareType = payload.shareType;
            String imageUrl = payload.imageUrl;
            ShareMeta.BaseShareData shareData = payload.shareData;
            System.currentTimeMillis();
            ShareBuilder shareBuilder = new ShareBuilder();
            shareBuilder.prepare(helper.getSourceFlag(), shareType, new ImageShareDataProvider(imageUrl, shareData));
            shareBuilder.share(helper.context, shareType, true);
        }

    }
}
