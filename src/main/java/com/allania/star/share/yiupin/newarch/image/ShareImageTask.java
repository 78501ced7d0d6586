package com.allania.star.share.yiupin.newarch.image;

/**
 * Runs when the time the server gives for making the share image is up: shares it, or reports
 * that it is not ready.
 */
public final class ShareImageTask implements Runnable {
    public final ShareImageGenerator generator;

    public ShareImageTask(ShareImageGenerator generator) {
        this.generator = generator;
    }

    @Override
    public void run() {
        generator.share();
    }
}
