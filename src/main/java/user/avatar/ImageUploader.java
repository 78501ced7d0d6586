/*
 * Uploads one image file for the user to a fixed endpoint by configuring and starting an upload
 * task from the image package. The file first goes through a ResizeInterceptor built with 800 and
 * 800, then is sent as a JPEG under the form field fileData. The outcome reaches the
 * Callbacks.Callback2 either as the response text or as a failure with code 0.
 */
package user.avatar;

import android.text.TextUtils;

import com.quanoto.app.ChannelUtils;
import com.quanoto.modules.net.NetUrls;

import app.ui.callback.Callbacks;

import image.FileInterceptor;
import image.ResizeInterceptor;

import java.util.ArrayList;

public final class ImageUploader {
    /**
     * Built once when the class loads, from whatever NetUrls.baseUrl holds at that moment.
     */
    public static final String UPLOAD_URL = NetUrls.baseUrl + "/api/user/image";

    public static void uploadImage(String filePath, final Callbacks.Callback2<String> callback) {
        ArrayList<FileInterceptor> interceptors = new ArrayList<FileInterceptor>();
        interceptors.add(new ResizeInterceptor(800, 800));
        String url = UPLOAD_URL;
        image.ImageUploader.UploadCallback uploadCallback = new image.ImageUploader.UploadCallback() {
            @Override
            public final void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public final void onError(String errorMessage) {
                if (callback != null)
                    callback.onFail(0, errorMessage);
            }
        };
        image.ImageUploader task = new image.ImageUploader();
        task.callback = uploadCallback;
        task.headers = null;
        task.interceptors = interceptors;
        task.progressListener = null;
        task.mediaType = "image/jpeg";
        task.filePath = filePath;
        task.formFieldName = "fileData";
        // ChannelUtils.DEBUG decides whether an empty url throws; otherwise the task starts with
        // no url assigned.
        if (!TextUtils.isEmpty(url)) {
            task.url = url;
        } else if (ChannelUtils.DEBUG) {
            throw new IllegalArgumentException("url is null");
        }
        // No custom failure message is given, so the default one is used
        if (TextUtils.isEmpty(null)) {
            task.errorMessage = "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20";
        } else {
            task.errorMessage = null;
        }
        task.start();
    }
}
