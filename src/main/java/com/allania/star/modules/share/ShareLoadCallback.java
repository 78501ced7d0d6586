/*
 * Reacts to the image download started by prepareShareImage. On success it cancels the pending
 * timeout message and triggers the share at once, unless the handler has already run; errors and
 * progress are ignored, leaving the timeout to trigger the share.
 */
package com.allania.star.modules.share;

import com.quanoto.modules.net.DownloadTask;

public final class ShareLoadCallback implements DownloadTask.DownloadListener2 {
    public final ShareHelper shareHelper;

    public ShareLoadCallback(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public final void onError(String url, int code, String message) {
    }

    @Override
    public final void onProgress(String url, long current, long total) {
    }

    @Override
    public final void onSuccess(String url, String path) {
        if (!this.shareHelper.shareDone) {
            this.shareHelper.shareHandler.removeCallbacksAndMessages((Object) null);
            this.shareHelper.shareHandler.sendEmptyMessage(0);
        }

    }
}
