package media.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.activity.ActivityResultCallback;

import java.io.File;

/**
 * camera video result callback
 */
public final class VideoResultHandler implements ActivityResultCallback {

    public final io.ktor.http.parsing.e_2 captureManager;

    public final Context context;
    public final MediaCapture.CaptureResultCallback callback;

    public VideoResultHandler(io.ktor.http.parsing.e_2 captureManager, Context context,
                             MediaCapture.CaptureResultCallback callback) {
        this.captureManager = captureManager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        final io.ktor.http.parsing.e_2 manager = this.captureManager;
        final Context context = this.context;
        final MediaCapture.CaptureResultCallback callback = this.callback;

        if (resultCode == Activity.RESULT_OK) {
            final String videoPath = (String) manager.a_5;
            // Only a non-empty path counts as success; an empty one is reported through onError.
            if (videoPath.length() > 0) {
                CaptureManager.scanMediaFile(context, videoPath);
                // Unlike the photo flow, there is no rotation, crop or content-URI conversion
                // here.
                Uri videoUri = Uri.fromFile(new File(videoPath));
                if (callback != null) {
                    callback.onSuccess(videoUri);
                }
            } else {
                if (callback != null) {
                    callback.onError("startTakeVideo video path isEmpty");
                }
            }
        } else {
            if (callback != null) {
                callback.onError("startTakeVideo result nothing resultCode = " + resultCode);
            }
        }
    }
}
