/*
 * Completes the crop route for Android N and later. When the crop activity returns RESULT_OK, the
 * output path that createCropIntent recorded on the shared CaptureManager goes to
 * ImageCaptureTask, which is wrapped in WeakResultCallback and run through ThreadManager's
 * executeAsyncIfAlive. A null or blank path, or any other result code, is reported through onError
 * when a callback exists.
 */
package media.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.activity.ActivityResultCallback;
import app.task.ThreadManager;
import app.task.callback.WeakResultCallback;
import app.util.StringUtils;

/**
 * camera crop target n result callback
 */
public final class CropTargetNResultHandler implements ActivityResultCallback {

    public final CaptureManager captureManager;
    public final Context context;
    public final CameraLauncher.CaptureCallback callback;

    public CropTargetNResultHandler(CaptureManager captureManager, Context context,
                                   CameraLauncher.CaptureCallback callback) {
        this.captureManager = captureManager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        final CaptureManager manager = this.captureManager;
        final Context context = this.context;
        final CameraLauncher.CaptureCallback callback = this.callback;

        if (resultCode == Activity.RESULT_OK) {
            // The returned intent data is never read; the output location comes only from
            // cropImagePath.
            final String imagePath = manager.cropImagePath;
            if (imagePath != null && StringUtils.isNotBlank(imagePath)) {
                ThreadManager.getInstance().executeAsyncIfAlive(new WeakResultCallback<>(new ImageCaptureTask(manager, context, imagePath, callback), null));
            } else {
                if (callback != null) {
                    callback.onError("startCorpImageTargetAndroidN result imagePath == null");
                }
            }
        } else {
            // Any result other than RESULT_OK, including a cancelled crop, reports its code
            // through onError.
            if (callback != null) {
                callback.onError("startCorpImageTargetAndroidN result nothing resultCode = " + resultCode);
            }
        }
    }
}
