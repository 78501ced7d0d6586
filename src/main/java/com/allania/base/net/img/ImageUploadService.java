/*
 * Two static image helpers. loadImage sizes an image view to one grid cell, using the screen width
 * and an aspect ratio taken from the URL, then starts the load. updateAvatar uploads a local file
 * through a QuanotoUploadManager to UPLOAD_PHOTO_URL with one compress interceptor. It passes the
 * URL the server returns, or the error message, to an optional callback.
 */
package com.allania.base.net.img;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.util.AppHelper;
import com.quanoto.app.AppUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.brick.image.ImageLoaderBuilder;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.image.ImageLoaderManager;
import com.quanoto.modules.net.NetConfig;
import com.quanoto.modules.net.upload.FileInterceptor;
import com.quanoto.modules.net.upload.ImageCompressInterceptor;
import com.quanoto.modules.net.upload.QuanotoUploadManager;

import java.util.ArrayList;

/**
 * 图片上传服务
 */

public class ImageUploadService {

    /**
     * Computed once at class initialization from NetConfig.sSpHost, so a later change to that host
     * is not picked up.
     */
    public static final String UPLOAD_PHOTO_URL = NetConfig.sSpHost + "/api/user/image";

    /**
     * 图片loader
     *
     * @param url       图片地址
     * @param view      显示的view
     * @param spanCount 一行的个数
     * @param ratio     宽高比参数
     */
    public static void loadImage(String url, QuanotoImageView view, int spanCount, int ratio) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // An empty or null URL leaves the view's size and content untouched.
        if (!TextUtils.isEmpty(url)) {
            // Cell width is the screen width over spanCount, and the height divides that by the
            // URL's aspect ratio. E.g. 1080 over 2 columns with a ratio of 1.5 gives 360.
            layoutParams.height = (int) (AppHelper.getScreenWidth() / spanCount / StringUtils.imageAspectRatio(url, ratio));
            view.setLayoutParams(layoutParams);
            // The load is requested at the same width and height just given to the view.
            ImageLoaderManager.startLoad(new ImageLoaderBuilder(view, url), AppHelper.getScreenWidth() / spanCount, layoutParams.height);
        }
    }

    /**
     * 上传图片，当图片上传到服务器后，服务器会将图片URL返回
     */
    public static void updateAvatar(final String mFilePath, final BaseManager.UIDataCallBack<String> callBack) {
        ArrayList<FileInterceptor> interceptors = new ArrayList<>();
        final String url = UPLOAD_PHOTO_URL;
        // The only interceptor is an ImageCompressInterceptor built with 800 and 800.
        interceptors.add(new ImageCompressInterceptor(800, 800));
        QuanotoUploadManager.OnUploadCompleteListener listener = new QuanotoUploadManager.OnUploadCompleteListener() {
            @Override
            public void onUploadFailure(int errorCode, String errorMsg) {
                if (callBack != null) {
                    // The upload's own errorCode is dropped; callbacks always receive 0 together
                    // with the message.
                    callBack.onFail(0, errorMsg);
                }
            }

            @Override
            public void onUploadSuccess(String url) {
                if (callBack != null) {
                    // This url is the one passed back by the upload manager, and it shadows the
                    // endpoint variable above.
                    callBack.onSuccess(url);
                }
            }
        };
        //初始化文件上传工具
        QuanotoUploadManager uploadManager = new QuanotoUploadManager();
        // The manager is configured only through its public fields; the progress listener,
        // response parser and headers are deliberately left null.
        uploadManager.mUploadCompleteListener = listener;
        uploadManager.mProgressListener = null;
        uploadManager.mInterceptorList = interceptors;
        uploadManager.mResponseParser = null;
        uploadManager.mHeaders = null;
        uploadManager.mMediaType = "image/jpeg";
        uploadManager.mFilePath = mFilePath;
        // The server receives the file under the parameter name fileData with media type
        // image/jpeg.
        uploadManager.mFileParam = "fileData";
        // The url comes from the constant. If it is empty, a debug build throws; otherwise mUrl
        // stays unset and executeUpload still runs.
        if (!TextUtils.isEmpty(url)) {
            uploadManager.mUrl = url;
        } else if (AppUtils.IS_DEBUG) {
            throw new IllegalArgumentException("url is null");
        }
        uploadManager.mErrorMsg = "图片上传失败，请重新上传";
        uploadManager.executeUpload();
    }
}
