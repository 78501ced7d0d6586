/*
 * Download listener with empty bodies, so share-image preloads complete or fail without any effect
 * or report.
 */
package com.allania.star.sdk.jsbridge.event.common;

import com.quanoto.modules.net.DownloadTask;

public final class SharePreloadCallback implements DownloadTask.DownloadListener2 {
    @Override
    public final void onSuccess(String url, String fileTotalPath) {
    }

    @Override
    public final void onProgress(String url, long totalLength, long finishedLength) {
    }

    @Override
    public final void onError(String url, int errorId, String errorMsg) {
    }

}
