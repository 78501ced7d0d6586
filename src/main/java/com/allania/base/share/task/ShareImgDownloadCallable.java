/*
 * Fetches one share image into a local file and returns a model describing it, blocking the
 * calling thread until the work ends. call() picks a target folder and either saves a base64
 * payload or starts a download. In both cases it hands copyMedia and a one-count latch to
 * ShareDownloadImgTask, then waits on that latch before returning copyMedia.
 */
package com.allania.base.share.task;

import com.quanoto.modules.media.MediaShareModel;

import com.quanoto.modules.net.DownloadTask;

import app.device.DeviceInfo;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import app.share.ShareImageHelper;

/**
 * 图片下载
 */
public final class ShareImgDownloadCallable implements Callable<MediaShareModel> {
    public final MediaShareModel media;
    public final String suffix;
    public final boolean needSave;

    public ShareImgDownloadCallable(MediaShareModel media, String suffix, boolean needSave) {
        this.media = media;
        this.suffix = suffix;
        this.needSave = needSave;
    }

    @Override
    public final MediaShareModel call() {
        final MediaShareModel media = this.media;
        final String suffix = this.suffix;
        final boolean needSave = this.needSave;

        final MediaShareModel copyMedia = new MediaShareModel();
        final CountDownLatch latch = new CountDownLatch(1);

        final ShareImageHelper helper = ShareImageHelper.INSTANCE;
        File dir = DeviceInfo.getPicturesDir();
        String parentPath = dir.getAbsolutePath() + "/share/";
        File file = new File(parentPath);
        String path;

        // Uses the "share" subfolder of the pictures directory when it exists or can be created;
        // otherwise it writes straight into the pictures directory.
        if (file.exists() || file.mkdirs()) {
            path = file.getAbsolutePath() + File.separator;
        } else {
            path = dir.getAbsolutePath() + File.separator;
        }

        String url = media.getUrl();
        // Base64 URLs carry the image data inline, so this branch saves it without any network
        // request.
        if (media.isBase64()) {
            ShareDownloadImgTask.saveBase64(url, copyMedia, media, needSave, latch);
        } else {
            String fileName = helper.buildShareFileName(suffix, url);
            DownloadTask downloadTask = new DownloadTask(url, path, fileName, 0L);
            downloadTask.listener = ShareDownloadImgTask.downloadListener(copyMedia, media, suffix, path, needSave, latch);
            downloadTask.useDirectPath = true;
            downloadTask.start();
        }
        // On interruption the interrupt flag is restored and an empty model comes back, as for a
        // failed download.
        try {
            // Waits with no timeout, so call() belongs on a worker thread, never the main thread.
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new MediaShareModel();
        }
        return copyMedia;
    }
}
