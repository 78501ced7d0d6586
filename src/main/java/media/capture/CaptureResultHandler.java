/*
 * Finishes a still capture after the camera app returns. It reads the photo path stored on the
 * shared CaptureManager and asks the media scanner to index it. It then either starts a crop or
 * queues ImageCaptureTask with the original file. The crop route depends on the API level: from
 * Android N the file goes through FileProviderUtils.buildSecureUri before createCropIntent, while
 * below N the plain file URI is used. Each route registers its own result handler, which completes
 * the flow, and all four collaborators are fixed at construction and shared with those handlers.
 */
package media.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.media.MediaOptions;

import app.activity.ActivityResultCallback;
import app.crop.GaiaRequest;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import app.task.ThreadManager;
import app.task.callback.WeakResultCallback;
import app.util.StringUtils;
import app.util.ToastUtils;
import com.quanoto.base.util.file.FileProviderUtils;

import java.io.File;

/**
 * camera capture result callback
 */
public final class CaptureResultHandler implements ActivityResultCallback {

    /**
     * Holds imagePath, set by createCaptureIntent, and cropImagePath, set by createCropIntent; the
     * crop handlers later read cropImagePath from this same instance.
     */
    public final CaptureManager captureManager;
    public final Context context;
    public final MediaOptions options;
    public final CameraLauncher.CaptureCallback callback;

    public CaptureResultHandler(CaptureManager captureManager, Context context,
                               MediaOptions options, CameraLauncher.CaptureCallback callback) {
        this.captureManager = captureManager;
        this.context = context;
        this.options = options;
        this.callback = callback;
    }

    /**
     * Handles the camera's return. With cropping requested it starts a crop activity whose own
     * handler finishes the flow; otherwise it hands the photo to ImageCaptureTask on a background task.
     * Every failure ends in callback.onError, but only when a callback was given.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        final CaptureManager manager = this.captureManager;
        final Context context = this.context;
        final MediaOptions requestOptions = this.options;
        final CameraLauncher.CaptureCallback callback = this.callback;

        if (resultCode == Activity.RESULT_OK) {
            final String imagePath = manager.imagePath;
            // A blank path ends the flow with onError before any scan or crop.
            if (StringUtils.isNotBlank(imagePath)) {
                CaptureManager.scanMediaFile(context, manager.imagePath);
                // A file URI; it is passed on unchanged only below Android N.
                Uri uri = CaptureManager.toUri(imagePath);
                if (requestOptions.isCropImage()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Only the filesystem path is taken back from the file URI, so it can be
                        // rebuilt as a content URI.
                        String path = uri.getPath();
                        if (path != null && !TextUtils.isEmpty(path)) {
                            try {
                                File file = new File(path);
                                Uri contentUri = FileProviderUtils.buildSecureUri(context, file);
                                // createCropIntent also records cropImagePath on the manager, and
                                // CropTargetNResultHandler reads the output location from there.
                                Intent intent = manager.createCropIntent(context, contentUri
                                        , requestOptions.getCropWidth(), requestOptions.getCropHeight()
                                        , requestOptions.getAspectX(), requestOptions.getAspectY());
                                // The grant flags apply to the URIs the intent carries, so the
                                // crop activity can read the content URI source and write its
                                // output.
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                GaiaRequest.Builder requestBuilder = new GaiaRequest.Builder();
                                requestBuilder.setContext(context);
                                requestBuilder.intent = intent;
                                GaiaRequest request = new GaiaRequest(requestBuilder);

                                AppRouter router = new AppRouter(context);
                                RouterRequestBuilder routerRequest = new RouterRequestBuilder(request, router);
                                // The flow resumes in CropTargetNResultHandler when the crop
                                // activity returns.
                                routerRequest.startForResult(new CropTargetNResultHandler(manager, context, callback));
                            } catch (Throwable e) {
                                String message = context.getResources().getString(R.string.not_support_image_crop);
                                ToastUtils.showToast(message, 0);
                                if (callback != null) {
                                    callback.onError("startCorpImageTargetAndroidN error e = " + e);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onError("startCorpImageTargetAndroidN uri.path == null");
                            }
                        }
                    } else {
                        // Below Android N the file URI goes straight into createCropIntent, and no
                        // grant flags are added here.
                        Intent intent = manager.createCropIntent(context, uri, requestOptions.getCropWidth(), requestOptions.getCropHeight(), requestOptions.getAspectX(), requestOptions.getAspectY());

                        try {
                            GaiaRequest.Builder requestBuilder = new GaiaRequest.Builder();
                            requestBuilder.setContext(context);
                            requestBuilder.intent = intent;
                            GaiaRequest request = new GaiaRequest(requestBuilder);

                            AppRouter router = new AppRouter(context);
                            RouterRequestBuilder routerRequest = new RouterRequestBuilder(request, router);
                            // The flow resumes in CropBelowNResultHandler, which reads
                            // cropImagePath from the same manager.
                            routerRequest.startForResult(new CropBelowNResultHandler(manager, context, callback));
                        } catch (Throwable e) {
                            String message = context.getResources().getString(R.string.not_support_image_crop);
                            ToastUtils.showToast(message, 0);
                            if (callback != null) {
                                callback.onError("startCorpImageBelowAndroidN error e = " + e);
                            }
                        }
                    }
                } else {
                    // Without cropping, the original capture path goes to ImageCaptureTask unchanged.
                    ThreadManager.getInstance().executeAsyncIfAlive(new WeakResultCallback<>(new ImageCaptureTask(manager, context, imagePath, callback), null));
                }
            } else {
                if (callback != null) {
                    callback.onError("startTakePhoto imagePath == null");
                }
            }
        } else {
            // Any result other than RESULT_OK, including a cancel, reports its code through
            // onError.
            if (callback != null) {
                callback.onError("startTakePhoto result nothing resultCode = " + resultCode);
            }
        }
    }
}
