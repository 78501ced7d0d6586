package media.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.activity.ActivityResultCallback;
import app.task.ThreadManager;
import app.task.callback.WeakResultCallback;
import app.util.StringUtils;

/**
 * camera crop below n result callback
 */
public final class CropBelowNResultHandler implements ActivityResultCallback {

    public final CaptureManager captureManager;
    public final Context context;
    public final CameraLauncher.CaptureCallback callback;

    public CropBelowNResultHandler(CaptureManager captureManager, Context context,
                                  CameraLauncher.CaptureCallback callback) {
        this.captureManager = captureManager;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Finishes the crop flow started below Android N. On RESULT_OK the output path chosen by
     * createCropIntent goes to ImageCaptureTask on a background task; a blank path or any other result
     * code ends in onError.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        final CaptureManager manager = this.captureManager;
        final Context context = this.context;
        final CameraLauncher.CaptureCallback callback = this.callback;

        if (resultCode == Activity.RESULT_OK) {
            final String imagePath = manager.cropImagePath;
            // The path comes from the manager, not from the result intent, because the crop intent
            // sets "return-data" to false and names its own output.
            if (imagePath != null && StringUtils.isNotBlank(imagePath)) {
                ThreadManager.getInstance().executeAsyncIfAlive(new WeakResultCallback<>(new ImageCaptureTask(manager, context, imagePath, callback), null));
            } else {
                if (callback != null) {
                    callback.onError("startCorpImageBelowAndroidN result imagePath == null");
                }
            }
        } else {
            if (callback != null) {
                callback.onError("startCorpImageBelowAndroidN result nothing resultCode = " + resultCode);
            }
        }
    }
}
