/*
 * Downloads one URL into a local file and reports progress, failure and success to an
 * OnDownloadListener through ThreadCore's UI handler. The caller sets the public fields and then
 * calls executeDownload. executeDownload picks a directory, builds an OkHttp request (with a Range
 * header when resuming) and enqueues it. The response callback streams the body into a .tmp file,
 * renames it to the final name, optionally compares its MD5 and passes it to mHandler. mFileSize
 * and mLastProgress are shared with the network callback thread, which updates both, and every
 * failure path reports its own negative error code.
 */
package com.quanoto.modules.net;

import android.os.Handler;
import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.thread.ThreadCore;
import com.quanoto.core.util.ExceptionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载框架
 */
public class QuanotoDownLoadManager {
    /**
     * Declares no methods, so executeDownload reaches file processing only by casting mHandler to
     * MD5CheckHandler.
     */
    public interface OnDownloadCompleteHandler {

    }

    public interface OnDownloadListener{
        void onDownloadFailure(String url, int code, String msg);

        void onDownloadSuccess(String url, String savePath);

        void onDownloading(String url, long total, long progress);
    }

    public static class MD5CheckHandler implements OnDownloadCompleteHandler {
        public String mMD5;

        /**
         * Hashes the finished file with UrlUtils.getMD5 and returns it only when the hash equals
         * mMD5; a null file, a mismatch or any exception while reading yields null, which
         * executeDownload reports as -5. The stream is closed in finally even when hashing throws.
         */
        public File onHandleDownloadFile(File file) {
            if (file == null) {
                return null;
            }
            InputStream fis = null;
            try {
                fis = new FileInputStream(file);
                String md5 = UrlUtils.getMD5(fis);

                if (mMD5.equals(md5)) {
                    return file;
                }
            } catch (Exception e) {
                ExceptionUtils.printExceptionTrace(e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {

                    }
                }
            }
            return null;
        }
    }

    /**
     * Expected total length in bytes; 0 means unknown, in which case the response's Content-Length
     * fills it in, and progress is reported only while it is positive.
     */
    public long mFileSize;
    /**
     * Set by executeDownload to the call it enqueues.
     */
    public Call mCall;
    /**
     * Expected MD5 of the finished file; null or empty skips the check.
     */
    public String mMD5;
    public String mSavePath;
    public String mSaveName;
    public String mUrl;
    public OnDownloadListener mListener;
    public OnDownloadCompleteHandler mHandler;
    /**
     * Progress is posted only when this is true, a listener is set and mFileSize is positive.
     */
    public boolean mShowProgress;
    /**
     * Last percentage reported; reset to 0 at the start of each executeDownload so the 5-point
     * steps are measured from there.
     */
    public int mLastProgress;
    public boolean mContinueInterruptPoint; //是否支持断点续传

    public QuanotoDownLoadManager(String url, String save_path, String save_name, long size) {
        mUrl = url;
        mSavePath = save_path;
        mSaveName = save_name;
        mFileSize = size;
    }

    /**
     * Consulted only when mUseCustomPath is false: true resolves mSavePath through
     * AppHelper.getCachedDirPath, false through AppHelper.getInnerCacheDirectory.
     */
    public boolean mPreferExternal = true;

    /**
     * When true, mSavePath is used directly as the directory path.
     */
    public boolean mUseCustomPath = false;

    public void executeDownload() {
        File downLoadFileDir;

        if (mUseCustomPath) {
            downLoadFileDir = new File(mSavePath);
        } else {
            if (mPreferExternal) {
                downLoadFileDir = new File(AppHelper.getCachedDirPath(mSavePath));
            } else {
                downLoadFileDir = AppHelper.getInnerCacheDirectory(mSavePath);
            }
        }


        if (!downLoadFileDir.exists()) {
            downLoadFileDir.mkdirs();
        }

        // The body is written under mSaveName plus .tmp and renamed to mSaveName only after it has
        // been fully read, so a partial download never takes the final name; a leftover .tmp is
        // what a later resume measures.
        final File targetFile = new File(downLoadFileDir, mSaveName + ".tmp");

        // Builds a client from the shared QuanotoRequestEngine.OKHTTP_CLIENT configuration.
        OkHttpClient okHttpClient = QuanotoRequestEngine.OKHTTP_CLIENT.newBuilder().build();
        Request request;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(mUrl);
            long fileSize = targetFile.length();
            // Resuming asks only for the missing tail: with 4096 bytes already in the .tmp file
            // the header becomes bytes=4096-.
            if (mContinueInterruptPoint && fileSize > 0) {
                builder.header("Range", "bytes=" + fileSize + "-");
            }

            request = builder.build();
        } catch (Exception e) {
            // Request.Builder.url throws on a malformed or unsupported URL; that case is reported
            // as -90004 and nothing is enqueued.
            ExceptionUtils.printExceptionTrace(e);
            postFailCallback(mListener, mUrl, -90004, "参数不正确");
            return;
        }

        mLastProgress = 0;
        mCall = okHttpClient.newCall(request);
        // enqueue returns at once and the callbacks run on OkHttp's background thread;
        // QuanotoRequestCallback records cookies, routes exceptions thrown here to
        // onQuanotoFailure and closes the response afterwards.
        mCall.enqueue(new QuanotoRequestCallback() {

            @Override
            public void onQuanotoFailure(Call call, Exception e) {
                // Connection failures and exceptions escaping onQuanotoResponse both end here as
                // -2.
                postFailCallback(mListener, mUrl, -2, "网络连接异常");
            }

            @Override
            public void onQuanotoResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String header  = response.header("Content-Length");
                    // Content-Length is used only when the caller passed 0. Non-numeric text
                    // fails to parse, which leaves mFileSize at 0 and turns progress reports off.
                    if (!TextUtils.isEmpty(header) && 0 == mFileSize) {
                        try {
                            mFileSize = Long.parseLong(header);
                        } catch (Exception e) {
                            ExceptionUtils.printExceptionTrace(e);
                        }
                    }

                    InputStream inputStream = null;
                    FileOutputStream fos = null;
                    try {
                        inputStream = response.body().byteStream();
                        // Appends only when the server answered 206 Partial Content; on a full 200
                        // reply the stream truncates the .tmp file and writing starts over.
                        boolean isContinueInterruptPoint = response.code() == 206 ? true : false;
                        fos = new FileOutputStream(targetFile, isContinueInterruptPoint);//构造方法中boolean append参数代表:在指定了 写入路径下有相同名的文件时,是否对原文件接着写入(即不覆盖原文件)
                        byte[] buf = new byte[1024 * 10];
                        int length;
                        // The stream opened above has already truncated the file unless it
                        // appends, so this length is 0 for a fresh write and the bytes already on
                        // disk for a resumed one.
                        long progressSum = mContinueInterruptPoint ? targetFile.length() : 0;
                        while ((length = inputStream.read(buf)) != -1) {
                            fos.write(buf, 0, length);
                            progressSum += length;
                            if (null != mListener && 0 < mFileSize && mShowProgress) {
                                // Example: mFileSize 1000 and progressSum 230 give 23; with
                                // mLastProgress at 17 the gap of 6 posts an update and stores 23,
                                // and the next post waits until 28. At 100 or more, every chunk is
                                // posted.
                                int currentProgressInt = (int) (100 * progressSum / mFileSize);
                                if (currentProgressInt >= 100) {
                                    postLoading2UIThread(mListener, mUrl, mFileSize, progressSum);
                                } else {
                                    //如果这个值与上次相隔超过5（相当于5个百分比），则更新一次进度，防止频繁post主线程导致频繁ui刷新的问题
                                    if (currentProgressInt - mLastProgress >= 5) {
                                        mLastProgress = currentProgressInt;
                                        postLoading2UIThread(mListener, mUrl, mFileSize, progressSum);
                                    }
                                }
                            }
                        }
                        fos.flush();

                        //下载完毕
                        File file = new File(downLoadFileDir, mSaveName);
                        // Any file already holding the final name is deleted first so renameTo can
                        // take its place; if the rename still fails, -3 is reported and the .tmp
                        // file stays.
                        if (file.exists()) {
                            file.delete();
                        }

                        boolean renamed = targetFile.renameTo(file);//重命名

                        File realFile = null;
                        if (!renamed) {
                            postFailCallback(mListener, mUrl, -3, "重命名失败~");
                        } else {
                            //开始校验MD5
                            if (!TextUtils.isEmpty(mMD5)) {
                                // The MD5 is read back from the renamed file; a mismatch or a read
                                // error leaves realFile null, which is reported as -1, while the
                                // file itself stays in place.
                                InputStream fis = null;
                                try {
                                    fis = new FileInputStream(file);
                                    String md5 = UrlUtils.getMD5(fis);

                                    if (mMD5.equals(md5)) {
                                        realFile = file;
                                    }
                                } catch (Exception e) {
                                    ExceptionUtils.printExceptionTrace(e);
                                } finally {
                                    if (fis != null) {
                                        try {
                                            fis.close();
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            } else {
                                realFile = file;
                            }

                            if (realFile == null) {
                                postFailCallback(mListener, mUrl, -1, "文件校验失败");
                            } else {
                                if (mHandler == null) {
                                    postSuccessCallback(mListener, mUrl, realFile.getAbsolutePath());
                                } else {
                                    //如果需要处理下载文件
                                    MD5CheckHandler handler = (MD5CheckHandler)mHandler;
                                    // A null result becomes -5; otherwise the path the handler
                                    // returned, not necessarily realFile, is reported as success.
                                    File handledFile = handler.onHandleDownloadFile(realFile);
                                    if (handledFile == null) {
                                        postFailCallback(mListener, mUrl, -5, "文件处理失败");
                                    } else {
                                        postSuccessCallback(mListener, mUrl, handledFile.getAbsolutePath());
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any exception inside the streaming block, such as a failing read, write
                        // or open, is reported as -4.
                        e.printStackTrace();
                        postFailCallback(mListener, mUrl, -4, "exception occurs!");
                    } finally {
                        // The response itself is closed again by QuanotoRequestCallback after this
                        // method returns.
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else { //通讯异常
                    postFailCallback(mListener, mUrl, -2, "网络连接异常");
                }
            }
        });
    }

    /**
     * Posts with zero delay to ThreadCore's UI handler, so the listener runs on that handler's
     * thread; with no listener or no handler nothing is delivered.
     */
    private void postSuccessCallback(final OnDownloadListener listener, final String url, final String filePath) {
        if (listener == null) {
            return;
        }

        Handler uiHandler = ThreadCore.getInstance().mUIHandler;
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDownloadSuccess(url, filePath);
                    }
                }
            }, 0);
        }
    }

    /**
     * Same delivery rule as postSuccessCallback; for the -90004 case it is called from the thread
     * that invoked executeDownload.
     */
    public final void postFailCallback(final OnDownloadListener listener, final String url, final int errorCode, final String errorMsg) {
        if (listener == null) {
            return;
        }

        Handler uiHandler = ThreadCore.getInstance().mUIHandler;
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDownloadFailure(url, errorCode, errorMsg);
                    }
                }
            }, 0);
        }
    }

    /**
     * Unlike the other two, it does not return early on a null listener; the null check happens
     * inside the posted Runnable.
     */
    public final void postLoading2UIThread(final OnDownloadListener listener, final String url, final long totalSize , final long progress){
        Handler uiHandler = ThreadCore.getInstance().mUIHandler;
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDownloading(url, totalSize, progress);
                    }
                }
            }, 0);
        }
    }
}
