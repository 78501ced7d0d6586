package com.quanoto.modules.net.upload;

import app.util.AppHelper;

/**
 * Carries one progress snapshot to the UI thread. The values are fixed when it is posted, not read
 * when it runs.
 */
public class QuanotoUploadManager$4 implements Runnable {
    public final QuanotoUploadManager this$0;
    public final long val$bytesWritten;
    public final long val$contentLength;
    public final boolean val$done;
    public final int val$progress;
    
    public QuanotoUploadManager$4(final QuanotoUploadManager this$0, final int val$progress, final long val$bytesWritten, final long val$contentLength, final boolean val$done) {
        this.this$0 = this$0;
        this.val$progress = val$progress;
        this.val$bytesWritten = val$bytesWritten;
        this.val$contentLength = val$contentLength;
        this.val$done = val$done;
    }
    
    @Override
    public void run() {
        AppHelper.d("onRequestProgress --> progress = " + this.val$progress);
        if (this.this$0.mProgressListener != null) {
            // 100 is reported as 99, so the listener never sees 100 percent. Completion comes from
            // done and the success callback.
            this.this$0.mProgressListener.loading(this.val$bytesWritten, this.val$contentLength, this.val$done, (this.val$progress == 100) ? 99 : this.val$progress);
        }
    }
}
