/*
 * Starts a native image-selection screen through the app router for a result, passing the media
 * options as an extra and tagging the request with the external-storage read permission.
 */
package app.media.picker;

import android.content.Context;

import com.quanoto.modules.media.MediaOptions;

import app.activity.ActivityResultCallback;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;

public final class MediaPicker {

    public static void launchImagePicker(Context ctx, MediaOptions mediaOptions, final int reqCode) {
        // Only a context that itself implements the result callback receives the result; any other
        // context passes null.
        ActivityResultCallback resultCallback = ctx instanceof ActivityResultCallback ? (ActivityResultCallback) ctx : null;
        RouterRequestBuilder builder = new AppRouter(ctx).routeNative("/native/select-image\\.html");
        builder.putExtra("image_options", mediaOptions);
        builder.tags = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        builder.startForResult(reqCode, resultCallback);
    }
}
