/*
 * Carries one progress snapshot to the uploader's progress listener when ThreadManager runs it.
 */
package image;

import app.util.DebugLog;

public final class ProgressRunnable implements Runnable {
    public final ImageUploader uploader;
    public final int progress;
    public final long bytesWritten;
    public final long contentLength;
    public final boolean done;

    public ProgressRunnable(ImageUploader uploader, int progress, long bytesWritten, long contentLength, boolean done) {
        this.uploader = uploader;
        this.progress = progress;
        this.bytesWritten = bytesWritten;
        this.contentLength = contentLength;
        this.done = done;
    }

    @Override
    public final void run() {
        DebugLog.traceMessage("onRequestProgress --> progress = " + progress);
        if (null != uploader.progressListener) {
            // A progress of 100 is reported as 99, so the listener never sees exactly 100 and must
            // check done to detect completion.
            uploader.progressListener.onProgress(done, (progress == 100) ? 99 : progress);
        }
    }
}
