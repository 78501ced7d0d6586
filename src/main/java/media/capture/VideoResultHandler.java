/*
 * Completes a video recording. On RESULT_OK it takes the path held on TakeVideoManager, requests a
 * media scan of that file and passes a file URI to onSuccess. An empty path or any other result
 * code goes to onError. With a null callback the outcome is dropped, though a successful recording
 * is still scanned.
 */
package media.capture;

import com.quanoto.modules.camera.TakeVideoManager;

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

    public final TakeVideoManager captureManager;

    public final Context context;
    public final CameraLauncher.CaptureCallback callback;

    public VideoResultHandler(TakeVideoManager captureManager, Context context,
                             CameraLauncher.CaptureCallback callback) {
        this.captureManager = captureManager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        final TakeVideoManager manager = this.captureManager;
        final Context context = this.context;
        final CameraLauncher.CaptureCallback callback = this.callback;

        if (resultCode == Activity.RESULT_OK) {
            final String videoPath = manager.currentVideoPath;
            // An empty path, with length 0, takes the error branch without any scan.
            if (videoPath.length() > 0) {
                CaptureManager.scanMediaFile(context, videoPath);
                // Callers receive a plain file URI here, not a content URI.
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
