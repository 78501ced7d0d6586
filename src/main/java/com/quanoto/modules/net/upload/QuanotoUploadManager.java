/*
 * Uploads one file as a multipart POST. On a shared two-thread pool, it runs the file through the
 * ordered interceptor list, posts it with OkHttp, parses the JSON reply into an image URL, and
 * reports success, failure and progress through the UI handler. The caller sets mUrl and
 * mFilePath, and optionally the interceptors, headers, parser and listeners, before executeUpload.
 * mTmpFile is shared by the worker and the OkHttp callback: it holds the processed file that
 * buildRequestBody reads, and it is deleted after the reply unless its path equals mFilePath.
 * Codes: -90000 bad input, -90001 build or parse failure, -90002 network or reply failure.
 */
package com.quanoto.modules.net.upload;

import android.os.Handler;
import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.net.QuanotoResponse;
import progress.ProgressRequestBody;
import com.quanoto.core.task.QuanotoBlockingQueue;
import com.quanoto.core.task.QuanotoRejectedExecutionHandler;
import com.quanoto.core.task.QuanotoThreadFactory;
import com.quanoto.core.thread.ThreadCore;
import com.quanoto.core.util.ExceptionUtils;
import com.quanoto.modules.net.QuanotoParser;
import com.quanoto.modules.net.QuanotoRequestCallback;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetConfig;
import com.quanoto.modules.net.RequestUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *
 * 文件上传类
 *
 */
public class QuanotoUploadManager {
    /**
     * Shared by every instance and created on the first executeUpload, with two core threads, two
     * maximum threads and a 5-second idle keep-alive.
     */
    public static Executor sExecutor;

    /**
     * Unit of the pool's keep-alive time; with 5L it gives 5 seconds.
     */
    public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.SECONDS;
    // 上传图片url
    public static final String UPLOAD_PHOTO_URL = NetConfig.sSpHost + "/api/user/image";

    public Map<String, String> mHeaders; // 请求的头部
    public String mUrl; // 请求的url
    public QuanotoParser<String> mResponseParser; // 解析器
    public String mFilePath; // 待上传的文件路径
    /**
     * Interceptors run in list order, each output feeding the next. If the list is null, the
     * for-each throws, the inner catch takes it, and the original file is uploaded.
     */
    public List<FileInterceptor> mInterceptorList; // 压缩方式列表
    /**
     * Written on the worker thread and read again in the OkHttp callback for cleanup.
     */
    public File mTmpFile; // 待上传的文件

    public OnUploadCompleteListener mUploadCompleteListener; // 结果的回调
    /**
     * Used for every failure except a negative server code, which carries the server's own msg.
     */
    public String mErrorMsg = "图片上传失败，请重新上传"; // 错误信息
    /**
     * Optional; when null, the request body has no progress wrapper.
     */
    public OnProgressListener mProgressListener;

    /**
     * Content type of the file part; it matches the JPEG that the image interceptors write.
     */
    public String mMediaType = "image/jpeg";
    /**
     * Form field name of the file part.
     */
    public String mFileParam = "fileData";

    /**
     * Both methods run through the UI handler, except the -90000 call from the argument check in
     * executeUpload, which runs on the caller's thread.
     */
    public interface OnUploadCompleteListener {
        void onUploadSuccess(String url);
        void onUploadFailure(int errCode, String errMsg);
    }

    public interface OnProgressListener {
        /**
         * percent ranges from 0 to 99, because ProgressUpdateTask reports 100 as 99.
         */
        void loading(long progress, long total, boolean done, int percent);
    }

    /**
     * Leaves every field at its default, so mUrl and mFilePath must be set before executeUpload.
     */
    public QuanotoUploadManager() {}

    @Deprecated
    public QuanotoUploadManager(String url, String filePath, int maxWidth, int maxHeight, OnUploadCompleteListener listener) {
        mUrl = url;
        mFilePath = filePath;
        mUploadCompleteListener = listener;
        mInterceptorList = new ArrayList<FileInterceptor>();
        // Copying first means the later interceptors, which delete their input, delete only the
        // private copy and never the caller's file.
        mInterceptorList.add(new FileCopyInterceptor());
        mInterceptorList.add(new ImageRotateInterceptor());
        // 80 * 1024 * 1024 = 83,886,080 bytes, so only images larger than that are pre-compressed.
        mInterceptorList.add(new ImagePreCompressInterceptor(80 * 1024 * 1024));
        // Passing -1 for either size disables resizing.
        mInterceptorList.add(new ImageCompressInterceptor(maxWidth, maxHeight));
    }

    public void executeUpload() {
        // Checked on the caller's thread before any work is queued.
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mFilePath)) {
            if (mUploadCompleteListener != null) {
                mUploadCompleteListener.onUploadFailure(-90000, "Illegal Parameters~");
            }
            return;
        }

        // Created once, then reused by every later upload from any instance.
        if (sExecutor == null) {
            sExecutor = new ThreadPoolExecutor(2, 2, 5L, DEFAULT_TIME_UNIT, new QuanotoBlockingQueue(), new QuanotoThreadFactory(), new QuanotoRejectedExecutionHandler());
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(mFilePath);
                    // A directory or a missing path fails with -90000, posted through the UI
                    // handler.
                    if (!file.exists() || !file.isFile()) {
                        postFailCallback(-90000, mErrorMsg);
                        return;
                    }

                    mTmpFile = file;
                    try {
                        // An exception from any interceptor ends the chain and keeps the last
                        // value assigned. A null return is passed to the next interceptor, most of
                        // which answer null with null.
                        for (FileInterceptor fileInterceptor : mInterceptorList) {
                            mTmpFile = fileInterceptor.intercept(mTmpFile);
                        }
                    } catch (Exception e) {
                        ExceptionUtils.printExceptionTrace(e);
                    }

                    // A null result falls back to the unprocessed original, which the cleanup
                    // check later recognises by path and keeps.
                    if (mTmpFile == null) {
                        AppHelper.d("intercept file is null");
                        mTmpFile = file;
                    }
                    try {
                        // Header entries overwrite base parameters that have the same key, and the
                        // whole map then becomes the request headers.
                        Map<String, String> paramsMap = RequestUtils.buildParams(true);
                        if (mHeaders != null) {
                            paramsMap.putAll(mHeaders);
                        }
                        // buildRequestBody reads mTmpFile, so the request can only be built after
                        // the chain has finished.
                        Request request = new Request.Builder().
                                url(mUrl).
                                headers(RequestUtils.buildHeaders(paramsMap)).
                                post(buildRequestBody()).
                                build();
                        // newBuilder derives a client from the shared one, with connect, read and
                        // write timeouts of 15, 20 and 10 seconds. enqueue returns at once, and
                        // the callback runs later.
                        QuanotoRequestEngine.OKHTTP_CLIENT.newBuilder().
                                connectTimeout(15, TimeUnit.SECONDS).
                                readTimeout(20, TimeUnit.SECONDS).
                                writeTimeout(10, TimeUnit.SECONDS).
                                build().newCall(request).enqueue(new QuanotoRequestCallback() {
                            @Override
                            public void onQuanotoFailure(Call call, Exception e) {
                                AppHelper.d("QuanotoUploadManager", "upload file failure");
                                // A network failure reports -90002 and then removes the processed
                                // file unless it is the original.
                                postFailCallback(-90002, mErrorMsg);
                                if (mTmpFile != null && mTmpFile.exists()) {
                                    if (mFilePath.equals(mTmpFile.getAbsolutePath())) {
                                        AppHelper.d("QuanotoUploadManager", "temp file equals original file, don't delete");
                                    } else {
                                        AppHelper.d("QuanotoUploadManager", "delete temp file");
                                        mTmpFile.delete();
                                    }
                                } else {
                                    AppHelper.d("QuanotoUploadManager", "temp file is null or not exist");
                                }
                                AppHelper.forceGc();
                            }

                            @Override
                            public void onQuanotoResponse(Call call, final Response response) throws IOException {
                                // isSuccessful means an HTTP status from 200 to 299.
                                if (response.isSuccessful()) {
                                    AppHelper.d("QuanotoUploadManager", "upload file net success");
                                    QuanotoResponse<String> quanotoResponse = null;
                                    // The body can be read only once, so it is kept as a string
                                    // for the parser.
                                    String body = response.body().string();
                                    try {
                                        // The default parser is stored in mResponseParser, so
                                        // later uploads by this manager reuse it, with mErrorMsg
                                        // as it was when the parser was created.
                                        if (mResponseParser == null) {
                                            final String errorMsg = mErrorMsg;
                                            mResponseParser = new QuanotoParser<String>() {
                                                @Override
                                                public QuanotoResponse<String> onParse(String data) throws Exception {
                                                    QuanotoResponse<String> quanotoResponse = new QuanotoResponse<String>();
                                                    if(TextUtils.isEmpty(data)){
                                                        quanotoResponse.mCode = -90002;
                                                        quanotoResponse.mMsg = errorMsg;
                                                        return quanotoResponse;
                                                    }
                                                    try{
                                                        JSONObject object = new JSONObject(data);
                                                        // getInt throws when code is missing or not a
                                                        // number, and the catch below turns that into
                                                        // -90001.
                                                        int code = object.getInt("code");
                                                        if(code < 0){
                                                            quanotoResponse.mCode = code;
                                                            quanotoResponse.mMsg = object.getString("msg");
                                                            return quanotoResponse;
                                                        }
                                                        // If body is absent, optJSONObject gives null and
                                                        // the has call below throws, which also ends in
                                                        // -90001.
                                                        JSONObject bodyObject = object.optJSONObject("body");
                                                        String photoUrl;
                                                        // Example:
                                                        // {"code":0,"body":{"imageUrlList":["a","b"]}}
                                                        // yields "a". An empty list throws on get(0) and
                                                        // yields -90001.
                                                        if(bodyObject.has("imageUrlList")){
                                                            JSONArray arrayObject = bodyObject.optJSONArray("imageUrlList");
                                                            photoUrl = arrayObject.get(0).toString();
                                                            quanotoResponse.mResult = photoUrl;
                                                            quanotoResponse.mCode = 0;
                                                        }else if(bodyObject.has("imageUrl")){
                                                            photoUrl = bodyObject.optString("imageUrl");
                                                            quanotoResponse.mResult = photoUrl;
                                                            quanotoResponse.mCode = 0;
                                                        }else{
                                                            // A reply with neither key counts as a failure,
                                                            // -90002.
                                                            quanotoResponse.mCode = -90002;
                                                            quanotoResponse.mMsg = errorMsg;
                                                        }
                                                    }catch (Exception e){
                                                        ExceptionUtils.printExceptionTrace(e);
                                                        //json parse error
                                                        quanotoResponse.mCode = -90001;
                                                        quanotoResponse.mMsg = errorMsg;
                                                    }
                                                    return quanotoResponse;
                                                }
                                            };
                                        }
                                        quanotoResponse = mResponseParser.onParse(body);
                                    } catch (Exception e) {
                                        ExceptionUtils.printExceptionTrace(e);
                                        // A custom parser that throws is treated as -90002.
                                        quanotoResponse = new QuanotoResponse<String>();
                                        quanotoResponse.mCode = -90002;
                                        quanotoResponse.mMsg = mErrorMsg;
                                    }

                                    int code = quanotoResponse.mCode;
                                    // Any code of 0 or above counts as success, including positive
                                    // codes from a custom parser.
                                    if (code >= 0) {
                                        // 业务成功的回调
                                        final String url = quanotoResponse.mResult;
                                        if (mUploadCompleteListener != null) {
                                            Handler uiHandler = ThreadCore.getInstance().mUIHandler;
                                            // With no UI handler, the success is dropped and no
                                            // callback runs.
                                            if (uiHandler != null) {
                                                uiHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The listener is read when the post runs, so
                                                        // clearing it beforehand drops the callback.
                                                        OnUploadCompleteListener innerListener = mUploadCompleteListener;
                                                        if (innerListener == null) {
                                                            return;
                                                        }
                                                        innerListener.onUploadSuccess(url);
                                                    }
                                                }, 0L);
                                            }
                                        }
                                    } else {
                                        postFailCallback(code, quanotoResponse.mMsg);
                                    }
                                } else {
                                    AppHelper.d("QuanotoUploadManager", "upload file net failure");
                                    // A non-2xx reply passes the HTTP status as the error code,
                                    // for example 500.
                                    postFailCallback(response.code(), mErrorMsg);
                                }
                                // Runs after every HTTP reply, success or not. mFilePath as given
                                // is compared with the absolute path of mTmpFile.
                                if (mTmpFile != null && mTmpFile.exists()) {
                                    if (mFilePath.equals(mTmpFile.getAbsolutePath())) {
                                        AppHelper.d("QuanotoUploadManager", "temp file equals original file, don't delete");
                                    } else {
                                        AppHelper.d("QuanotoUploadManager", "delete temp file");
                                        mTmpFile.delete();
                                    }
                                } else {
                                    AppHelper.d("QuanotoUploadManager", "temp file is null or not exist");
                                }
                                AppHelper.forceGc();
                            }
                        });
                    } catch (Exception e) {
                        // Failures while building params, headers or the body are reported as
                        // -90001.
                        ExceptionUtils.printExceptionTrace(e);
                        postFailCallback(-90001, mErrorMsg);
                    }
                } catch (Throwable e) {
                    AppHelper.forceGc();
                    e.printStackTrace();
                    postFailCallback(-90001, mErrorMsg);
                }
            }
        });
    }

    /**
     * Builds a one-part multipart form from mTmpFile, under the field mFileParam with type
     * mMediaType. With a progress listener, the body is wrapped in ProgressRequestBody, whose
     * listener receives bytes written, total length and a done flag.
     */
    public final RequestBody buildRequestBody() {
        MediaType mediaType = MediaType.parse(mMediaType);
        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(mFileParam, mTmpFile.getName(), RequestBody.create(mediaType, mTmpFile));
        if (mProgressListener == null) {
            return multipartBody.build();
        }
        return new ProgressRequestBody(multipartBody.build(), new ProgressRequestBody.Listener() {
            public int progress = 0;
            public int lastProgress = 0;
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength, final boolean done) {
                // The percent is computed in long arithmetic and truncated: 51,200 of 204,800
                // bytes gives 25.
                progress = (int) (bytesWritten * 100 / contentLength);
                // An update is posted only when the whole percent changes, so there are at most
                // 101 posts per upload rather than one per write.
                if (lastProgress != progress) {
                    lastProgress = progress;
                    Handler uiHandler = ThreadCore.getInstance().mUIHandler;
                    if (uiHandler != null) {
                        uiHandler.postDelayed(new ProgressUpdateTask(QuanotoUploadManager.this, progress, bytesWritten, contentLength, done), 0L);
                    }
                }
            }
        });
    }

    /**
     * Does nothing without a listener, and the failure is dropped if there is no UI handler. A
     * zero delay still queues the callback, so it runs later on the handler's thread and never
     * inside this call.
     */
    public final void postFailCallback(final int code, final String msg) {
        if (mUploadCompleteListener == null) {
            return;
        }
        Handler uiHandler = ThreadCore.getInstance().mUIHandler;
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reading the field at run time means a listener removed before the post runs
                    // receives nothing.
                    OnUploadCompleteListener innerListener = mUploadCompleteListener;
                    if (innerListener == null) {
                        return;
                    }
                    innerListener.onUploadFailure(code, msg);
                }
            }, 0L);
        }
    }

    /**
     * Carries one snapshot of the progress values to the UI handler, together with the manager
     * whose listener it calls.
     */
    public static class ProgressUpdateTask implements Runnable {
        public final QuanotoUploadManager this$0;
        public final long val$bytesWritten;
        public final long val$contentLength;
        public final boolean val$done;
        public final int val$progress;
    
        public ProgressUpdateTask(final QuanotoUploadManager this$0, final int val$progress, final long val$bytesWritten, final long val$contentLength, final boolean val$done) {
            this.this$0 = this$0;
            this.val$progress = val$progress;
            this.val$bytesWritten = val$bytesWritten;
            this.val$contentLength = val$contentLength;
            this.val$done = val$done;
        }
    
        @Override
        public void run() {
            AppHelper.d("onRequestProgress --> progress = " + this.val$progress);
            // mProgressListener is read when the task runs, so a listener cleared after posting
            // gets no update.
            if (this.this$0.mProgressListener != null) {
                // 100 is reported as 99, so completion is shown only through done and the success
                // callback.
                this.this$0.mProgressListener.loading(this.val$bytesWritten, this.val$contentLength, this.val$done, (this.val$progress == 100) ? 99 : this.val$progress);
            }
        }
    }
}
