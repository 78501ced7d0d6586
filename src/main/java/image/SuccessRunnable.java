/*
 * Delivers the parsed image URL to the uploader's onSuccess when ThreadManager runs it; it does
 * nothing if callback is null at that moment.
 */
package image;

public final class SuccessRunnable implements Runnable {
    public final ImageUploader uploader;
    public final String result;

    public SuccessRunnable(ImageUploader uploader, String result) {
        this.uploader = uploader;
        this.result = result;
    }

    @Override
    public final void run() {
        if (null == uploader.callback) {
            return;
        }
        uploader.callback.onSuccess(result);
    }
}
