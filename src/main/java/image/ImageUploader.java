/*
 * Uploads one image file as a multipart POST and reports the outcome through callbacks. start
 * checks url and filePath, then runs upload on a shared two-thread pool. upload feeds the file
 * through the interceptors in list order, each step taking the previous step's result in tempFile,
 * and then sends the file with OkHttp asynchronously. UploadResponseCallback parses the reply,
 * posts success or error through ThreadManager, and deletes tempFile unless its path matches
 * filePath. Progress events are posted only on whole-percent changes.
 */
package image;

import android.text.TextUtils;

import com.quanoto.core.task.QuanotoBlockingQueue;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.RequestHelper;
import com.quanoto.modules.net.ResponseParser;

import app.util.AppHelper;
import app.executor.LoggingRejectionHandler;
import app.executor.NamedThreadFactory;
import progress.ProgressRequestBody;
import app.share.ErrorLogger;
import app.task.ThreadManager;
import app.util.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Description:
 *      上传图片组件
 *      1.自定义处理图片
 *      2.图片压缩器：尺寸，质量
 *      3.进度回调监听
 */
public final class ImageUploader {
    public String url;
    public String filePath;
    public File tempFile;
    /**
     * Passed to onError for upload and network failures; start uses its own fixed text when url or
     * path is missing.
     */
    public String errorMessage = "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20";
    public String mediaType = "image/jpeg";
    /**
     * Multipart field that carries the file; the part's filename is tempFile's name.
     */
    public String formFieldName = "fileData";
    public Map<String, String> headers;
    public UploadCallback callback;
    public ProgressCallback progressListener;
    public ResponseParser<String> responseParser;
    /**
     * Applied in order; a null list makes the loop throw NullPointerException, which is logged,
     * and the original file is uploaded.
     */
    public List<FileInterceptor> interceptors;

    /**
     * Shared by every instance; it is created by the first start call that finds it null.
     */
    public static ThreadPoolExecutor executor;
    public static final String uploadEndpoint = NetUrls.baseUrl + "/api/user/image";
    public static final TimeUnit timeUnit = TimeUnit.SECONDS;

    @Deprecated
    public ImageUploader(final String url, final String filePath,
                         final int maxWidth, final int maxHeight,
                         final UploadCallback callback) {
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
        this.interceptors = new ArrayList<>();
        // Copy comes first, so rotate and resize only delete cache copies, never the caller's
        // file; passing -1 for either size skips resizing.
        interceptors.add(new CopyInterceptor());
        interceptors.add(new RotateInterceptor());
        interceptors.add(new ExistsInterceptor());
        interceptors.add(new ResizeInterceptor(maxWidth, maxHeight));
    }

    public ImageUploader() {
    }

    /**
     * Returns at once, and the work runs on executor; a missing url or path calls onError directly
     * on the calling thread, not through ThreadManager.
     */
    public final void start() {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            if (null != callback) {
                callback.onError("Illegal Parameters~");
            }
            return;
        }
        if (null == executor) {
            executor = new ThreadPoolExecutor(
                    2, 2, 5L, timeUnit, new QuanotoBlockingQueue(), new NamedThreadFactory(), new LoggingRejectionHandler());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    upload(ImageUploader.this);
                } catch (Throwable e) {
                    AppHelper.forceGc();
                    e.printStackTrace();
                    notifyError(-90001, errorMessage);
                }
            }
        });
    }

    public static void upload(final ImageUploader uploader) throws Throwable {
        final File file = new File(uploader.filePath);
        // A missing path or a directory reports -90000 and stops before any interceptor runs.
        if (!file.exists() || !file.isFile()) {
            uploader.notifyError(-90000, uploader.errorMessage);
            return;
        }
        // tempFile starts as the original and is replaced by each step's result; a step that
        // returns null hands null to the next step.
        uploader.tempFile = file;
        try {
            for (FileInterceptor interceptor : uploader.interceptors) {
                uploader.tempFile = interceptor.intercept(uploader.tempFile);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        if (null == uploader.tempFile) {
            DebugLog.traceMessage("intercept file is null");
            // When the chain ends in null, the original file is uploaded instead.
            uploader.tempFile = file;
        }
        try {
            Map<String, String> params = RequestHelper.commonParams();
            if (uploader.headers != null) {
                ((HashMap<String, String>) params).putAll(uploader.headers);
            }
            Request request = new Request.Builder().url(
                    uploader.url).headers(RequestHelper.buildHeaders(params)).post(uploader.buildRequestBody()).build();
            // The derived client shares the base client's connection pool and dispatcher, but uses
            // its own timeouts for this upload.
            OkHttpClient newBuilder = QuanotoRequestEngine.OKHTTP_CLIENT.newBuilder()
                    .connectTimeout(15L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS).build();
            // enqueue returns immediately; the reply or failure arrives on UploadResponseCallback.
            newBuilder.newCall(request).enqueue(new UploadResponseCallback(uploader));
        } catch (Exception e) {
            ErrorLogger.logException(e);
            uploader.notifyError(-90001, uploader.errorMessage);
        }
    }

    /**
     * Called after a reply or failure; it keeps the file when the file is missing or when its
     * absolute path equals filePath as given.
     */
    public static void deleteTempFile(final ImageUploader uploader) {
        if (null == uploader.tempFile || !uploader.tempFile.exists()) {
            DebugLog.traceEvent("temp file is null or not exist");
            return;
        }
        if (uploader.filePath.equals(uploader.tempFile.getAbsolutePath())) {
            DebugLog.traceEvent("temp file equals original file, don't delete");
            return;
        }
        DebugLog.traceEvent("delete temp file");
        uploader.tempFile.delete();
    }

    public static void notifyProgress(final ImageUploader uploader,
                                      long bytesWritten, long contentLength, int progress, boolean done) {
        ThreadManager.getInstance().post(new ProgressRunnable(uploader, progress, bytesWritten, contentLength, done));
    }

    public final RequestBody buildRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(
                formFieldName, tempFile.getName(), RequestBody.create(MediaType.parse(mediaType), tempFile));
        // Without a listener the body is not wrapped, so no progress events are produced.
        if (progressListener == null) {
            return builder.build();
        }
        return new ProgressRequestBody(builder.build(), new ProgressRequestBody.Listener() {
            // Last percentage posted; this listener belongs to a single request body.
            public int progressCount = 0;

            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                // Posts only when the whole percentage changes, and once when done.
                int progress = contentLength > 0 ? (int) (bytesWritten * 100 / contentLength) : 0;
                if (progress != progressCount || done) {
                    progressCount = progress;
                    notifyProgress(ImageUploader.this, bytesWritten, contentLength, progress, done);
                }
            }
        });
    }

    /**
     * Only message reaches the callback; callback is checked again when the post runs, because the
     * public field may change in the meantime.
     */
    public final void notifyError(final int code, final String message) {
        if (null == callback) {
            return;
        }
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (null == callback) {
                    return;
                }
                callback.onError(message);
            }
        });
    }

    public interface UploadCallback {
        void onSuccess(String imagePathOnServer);
        void onError(String message);
    }

    public interface ProgressCallback {
        void onProgress(boolean done, int progress);
    }
}
