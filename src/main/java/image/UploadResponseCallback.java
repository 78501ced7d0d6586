/*
 * Receives the asynchronous reply of an upload. For a successful status, the body is parsed by the
 * uploader's parser, or by a default ImageUrlParser that is then stored on the uploader. A
 * non-negative code posts a SuccessRunnable, and a negative code reports an error. A failure
 * status or a transport error also reports an error. After reporting, the temp file is deleted and
 * a GC is requested.
 */
package image;

import com.quanoto.base.net.QuanotoResponse;
import com.quanoto.modules.net.BaseCallback;

import app.util.AppHelper;
import app.share.ErrorLogger;
import app.task.ThreadManager;
import app.util.DebugLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class UploadResponseCallback extends BaseCallback {
    public final ImageUploader uploader;

    public UploadResponseCallback(ImageUploader uploader) {
        super();
        this.uploader = uploader;
    }

    @Override
    public final void handleResponse(Call call, Response response) throws IOException {
        // isSuccessful means a 2xx status; any other status is reported as that HTTP code with the
        // default message.
        if (response.isSuccessful()) {
            DebugLog.traceEvent("upload file net success");
            String body = response.body().string();
            QuanotoResponse<String> result;
            try {
                if (uploader.responseParser == null) {
                    // The default parser is stored, so later replies for this uploader reuse it.
                    uploader.responseParser = new ImageUrlParser(uploader.errorMessage);
                }
                result = uploader.responseParser.parse(body);
            } catch (Exception e) {
                ErrorLogger.logException(e);
                result = new QuanotoResponse<>();
                result.mCode = -90002;
                result.mMsg = uploader.errorMessage;
            }
            int code = result.mCode;
            // Zero counts as success, which matches ImageUrlParser, where only negative codes are
            // errors.
            if (code >= 0) {
                String imageUrl = result.mResult;
                if (uploader.callback != null) {
                    ThreadManager.getInstance().post(new SuccessRunnable(uploader, imageUrl));
                }
            } else {
                uploader.notifyError(code, result.mMsg);
            }
        } else {
            DebugLog.traceEvent("upload file net failure");
            uploader.notifyError(response.code(), uploader.errorMessage);
        }
        ImageUploader.deleteTempFile(uploader);
        AppHelper.forceGc();
    }

    @Override
    public final void onError(Call call, Exception e) {
        DebugLog.traceEvent("upload file failure");
        uploader.notifyError(-90002, uploader.errorMessage);
        ImageUploader.deleteTempFile(uploader);
        AppHelper.forceGc();
    }
}
