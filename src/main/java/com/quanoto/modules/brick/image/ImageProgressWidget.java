/*
 * Shows a single image in a square frame, with a cover and a label that report upload progress,
 * and uploads the image itself when given an item that has not been uploaded yet. setData draws
 * the image, sets the cover from the item's status and starts an upload only for STATUS_INITIALIZE
 * items. The uploader's progress and result callbacks write the status, progress and URL back into
 * the same ImageItem and notify an optional LoadListener. The upload URL, file interceptor and
 * image size are read when setData runs, so they must be set before it. Detaching from the window
 * clears the uploader's callbacks and drops it.
 */
package com.quanoto.modules.brick.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.image.ImageGallery.ImageItem;
import com.quanoto.modules.brick.square.SquareFrameLayout;

import app.image3.ImageLoader;
import app.util.DebugLog;
import app.util.ScreenUtils;

import image.FileInterceptor;
import image.ImageUploader;
import image.ResizeInterceptor;

import ui.image.ImageLoadConfig;

public class ImageProgressWidget extends SquareFrameLayout {
    /**
     * The current upload, or null; each new upload replaces it, and detaching clears it.
     */
    private ImageUploader mUploadManager;

    /**
     * Added to the uploader's interceptors; when it is a ResizeInterceptor, its size is also
     * appended to the stored URL.
     */
    private FileInterceptor mFileInterceptor;

    private QuanotoImageView mImageView;
    private TextView mProgressLabel;
    private View mImageCover;

    /** 是否在上传图片的时候需要登录 */
    private boolean mNeedLogin;

    /** 上传图片的URL */
    private String mUploadImgUrl;

    /** 上传图片的回调 */
    private LoadListener mLoadListener;

    /**
     * Shared with the caller and updated in place by the upload callbacks.
     */
    private ImageItem mImageModel;

    /**
     * 0 means not set, and displayImage then uses half the screen width.
     */
    private int mImageWidth;
    private int mImageHeight;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        DebugLog.traceMessage("onDetachedFromWindow() called~");

        // Leaves the current upload without callbacks into this widget once it is off screen.
        resetUploadManager();
    }

    /**
     * 更新上传进度
     */
    private void updateUploadProgress(int percent) {
        // For example, 100 hides the cover and label, 0 shows the generic uploading text, and 45
        // shows the progress format string filled with 45.
        if (100 ==  percent) {
            mImageCover.setVisibility(View.GONE);
            mProgressLabel.setVisibility(View.GONE);
        } else {
            mImageCover.setVisibility(View.VISIBLE);
            mProgressLabel.setVisibility(View.VISIBLE);
            mProgressLabel.setText(percent == 0 ? getResources().getString(R.string.image_uploading)
                    : getResources().getString(R.string.image_upload_progress_format, percent));
        }
    }

    /**
     * 显示加载失败
     */
    private void uploadImageFail() {
        // The cover and failure text stay visible until a later status update changes them.
        mImageCover.setVisibility(View.VISIBLE);
        mProgressLabel.setText(getResources().getString(R.string.image_upload_fail_label));
        mImageCover.setVisibility(View.VISIBLE);
        mProgressLabel.setVisibility(View.VISIBLE);
    }

    public ImageProgressWidget( Context context) {
        this(context, null);
    }

    public ImageProgressWidget( Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageProgressWidget( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.image_progress_widget, this, true);
        mImageView = (QuanotoImageView) findViewById(R.id.image_progress_image);
        mProgressLabel = (TextView) findViewById(R.id.image_progress_label);
        mImageCover = findViewById(R.id.image_progress_cover);
    }

    public void setData(ImageItem model) {
        // Items without a local path are ignored, so the widget keeps its previous item and
        // display.
        if(model == null || TextUtils.isEmpty(model.getLocalPath())) {
            return;
        }

        mImageModel = model;

        // 加载图片
        displayImage();

        int status = mImageModel.getStatus();
        switch (status) {
            case ImageItem.STATUS_INITIALIZE:
                updateUploadProgress(0);
                break;
            case ImageItem.STATUS_UPLOADING:
                int percent = mImageModel.getProgres();
                updateUploadProgress(percent);
                break;
            case ImageItem.STATUS_COMPLETE:
                updateUploadProgress(100);
                break;
            case ImageItem.STATUS_FAIL:
                uploadImageFail();
                break;
        }

        // STATUS_FAIL also passes this check, but startUploadImage returns unless the status is
        // STATUS_INITIALIZE, so only new items upload and a failed item is not retried here.
        if (ImageItem.STATUS_UPLOADING != mImageModel.getStatus()
                && ImageItem.STATUS_COMPLETE != mImageModel.getStatus()) {
            // initialize status，上传具体图片
            startUploadImage();
        }
    }

    private void displayImage() {
        int screenWidth = ScreenUtils.getScreenWidth();
        // For example, a screen 1080 px wide gives 540 x 540 when no size has been set.
        if(mImageWidth == 0) {
            mImageWidth = screenWidth / 2;
        }

        if(mImageHeight == 0) {
            mImageHeight = screenWidth / 2;
        }

        // Because setData rejects an empty local path, calls from there reach the URL branch only
        // for paths that begin with NO_LOCAL_PATH_PREFIX.
        if (mImageModel.getLocalPath() == null || mImageModel.getLocalPath().startsWith(ImageItem.NO_LOCAL_PATH_PREFIX)) {
            ImageLoader.setSizeAndDisplay(new ImageLoadConfig(mImageView, mImageModel.getUrl()), mImageWidth, mImageHeight);
        } else {
            ImageLoader.loadResizedLocalImage(mImageModel.getLocalPath(), mImageView, mImageWidth, mImageHeight);
        }
    }

    /**
     * 进行图片的流媒体上传
     */
    private void startUploadImage() {
        if (mImageModel == null) {
            return;
        }

        if (ImageItem.STATUS_INITIALIZE != mImageModel.getStatus()) {
            return;
        }

        // Drops any earlier upload's callbacks first, so only the new upload reports into this
        // widget.
        resetUploadManager();
        // 真正开始上传图片
        mUploadManager = new ImageUploader(mUploadImgUrl, mImageModel.getLocalPath(), -1, -1, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String imgUrl) {
                DebugLog.traceMessage("----> onUploadSuccess -- photoUrl = " + imgUrl);
                mImageModel.setStatus(ImageItem.STATUS_COMPLETE);
                mImageModel.setProgres(100);

                // When a ResizeInterceptor is set, the stored URL carries the klsize suffix, so
                // any later read of the item gets the suffixed URL.
                String placeHolderUrl = assembleKlSize(imgUrl);
                mImageModel.setUrl(placeHolderUrl);

                updateUploadProgress(100);

                if(mLoadListener != null) {
                    mLoadListener.onSuccess();
                }
            }

            @Override
            public void onError(String msg) {
                DebugLog.traceMessage("----> onUploadFailure --> msg = " + msg);
                mImageModel.setStatus(ImageItem.STATUS_FAIL);
                mImageModel.setProgres(0);
                mImageModel.setUrl(null);
                uploadImageFail();

                if(mLoadListener != null) {
                    mLoadListener.onFailure();
                }
            }
        });

        mUploadManager.progressListener = new ImageUploader.ProgressCallback() {
            @Override
            public void onProgress(boolean finished, int percent) {
                DebugLog.traceMessage("----> loading --> percent = " + percent);
                // When finished, the model is marked complete, but the label still uses the
                // reported percent and hides the cover only when that percent is 100.
                if (finished) {
                    mImageModel.setStatus(ImageItem.STATUS_COMPLETE);
                    mImageModel.setProgres(100);
                } else {
                    mImageModel.setStatus(ImageItem.STATUS_UPLOADING);
                    mImageModel.setProgres(percent);
                }

                updateUploadProgress(percent);

                if(mLoadListener != null) {
                    mLoadListener.onLoading();
                }
            }
        };

        // The interceptor must be added before start so that it applies to this upload.
        if (mFileInterceptor != null) {
            mUploadManager.interceptors.add(mFileInterceptor);
        }
        mUploadManager.start();
        // The status is set after start, so calling setData again with this item does not start a
        // second upload.
        mImageModel.setStatus(ImageItem.STATUS_UPLOADING);
    }

    /**
     * 释放上传管理器
     */
    private void resetUploadManager() {
        if (mUploadManager == null) {
            return;
        }

        // Both callbacks are cleared before the reference is dropped, so the uploader no longer
        // holds this widget's listeners.
        mUploadManager.progressListener = null;
        mUploadManager.callback = null;

        mUploadManager = null;
    }

    public void setUploadNeedLogin(boolean needLogin) {
        this.mNeedLogin = needLogin;
    }

    /**
     * 设置上传图片的URL
     */
    public void setUploadUrl( String url) {
        this.mUploadImgUrl = url;
    }

    /**
     * 添加文件传输拦截器，已设置过时不再替换
     */
    public void setFileInterceptor(final FileInterceptor fileInterceptor) {
        // A later call with a different interceptor is ignored.
        if (mFileInterceptor != null) {
            return;
        }
        mFileInterceptor = fileInterceptor;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.mLoadListener = loadListener;
    }

    /**
     * Read only by displayImage, so it must be called before setData; a side passed as 0 falls
     * back to half the screen width.
     */
    public void setImageWidhtHeight(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    /**
     * 在图片地址后拼接klsize尺寸参数
     *
     * @param placeHolderUrl imageUrl
     * @return imageUrl
     */
    private String assembleKlSize(final  String placeHolderUrl) {
        // Appends the interceptor's size only for a ResizeInterceptor with both sides non-zero.
        // For example, 800 and 600 give url + "?klsize=800x600". An empty URL is returned
        // unchanged.
        String imageUrl = placeHolderUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            if (mFileInterceptor instanceof ResizeInterceptor) {
                int width = ((ResizeInterceptor) mFileInterceptor).width;
                int height = ((ResizeInterceptor) mFileInterceptor).height;
                if (!(width == 0 || height == 0)) {
                    imageUrl = placeHolderUrl + "?klsize=" + width + "x" + height;
                }
            }
        }
        return imageUrl;
    }

    /**
     * onLoading fires on each progress report; onSuccess and onFailure fire after the item's
     * status and URL have been updated.
     */
    public interface LoadListener {
        void onSuccess();
        void onFailure();
        void onLoading();
    }
}
