/*
 * Implements a single picture slot: a FrameLayout that inflates an image, a delete button and a
 * progress overlay with a percent label, then shows a local or remote picture and can upload a
 * chosen local file. selectPhoto previews the file through showPhoto and, when auto upload is on,
 * drives an ImageUploader with a compression interceptor whose progress and result update the
 * overlay and reach the UploadCallback. mPath and mPhotoState are the shared state: showPhoto sets
 * them, deletePhoto clears them, and the image click uses mPath to choose between opening a
 * full-screen viewer and onEmptyImageClick. The constructor applies the normal square sizing;
 * initNameAuthUpload, buildSize and bulidDefaultImage reshape the slot afterwards.
 */
package com.quanoto.modules.brick.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.zalmefen.yiupin.R;
import com.allania.base.widget.image.BannerImagePopActivity;

import app.collection.CollectionUtils;
import image2.ImageCompressor;
import app.image3.ImageLoader;
import app.util.BitmapUtils;
import app.util.NetworkUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.util2.CommonUtils;

import image.CompressInterceptor;
import image.ImageUploader;

import ui.image.ImageLoadConfig;

import java.util.ArrayList;

public class UploadImageView extends FrameLayout {

    private QuanotoImageView mShowView;

    private View mGalleryContainer;

    private ImageView mDeleteIv; //删除按钮

    public String mPath; //单张图片地址

    /**
     * Read only by showDeleteBtn, so it decides whether the delete button is visible.
     */
    private int mPhotoState = 0; //0：图片初始化或者删除，1：图片已显示

    private TextView mLoadTv;

    private UploadCallback uploadImageViewCallBack;

    private RelativeLayout progressBar;

    private int mLoadType = 0;

    /**
     * Placeholder restored by deletePhoto and by showPhoto's fallback case; bulidDefaultImage and
     * initNameAuthUpload replace it.
     */
    private int mDefaultImage = R.drawable.ic_add_photo_default;

    //专用于实名认证
    private int mLeftDefaultImage = R.drawable.upload_portrait_image;

    private int mRightDefaultImage = R.drawable.upload_national_emblem_image;

    /**
     * Together with mImageHeight, passed as focusX/focusY when a remote image is loaded; set by
     * initNormalUpload or initNameAuthUpload.
     */
    private int mImageWidth;

    private int mImageHeight;

    public UploadImageView(Context context) {
        this(context, null);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so every instance goes through initView.
     */
    public UploadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void showDeleteBtn() {
        if (0 == mPhotoState) {
            mDeleteIv.setVisibility(GONE);
        } else {
            mDeleteIv.setVisibility(VISIBLE);
        }
    }

    /**
     * Resets path, state, placeholder, delete button and overlay; a true deleteByException keeps
     * the reset but suppresses onDelete. Every caller in this class passes false.
     */
    private void deletePhoto(boolean deleteByException) {
        mPath = null;
        mPhotoState = 0;
        mShowView.setImageResource(mDefaultImage);
        showDeleteBtn();
        mLoadTv.setText("0%");
        progressBar.setVisibility(View.GONE);
        // With no callback set, the view is still reset and nothing is reported.
        if (!CommonUtils.isNotEmpty(uploadImageViewCallBack)) {
            return;
        }
        if (!deleteByException) {
            uploadImageViewCallBack.onDelete();
        }
    }

    public UploadImageView buildQuanotoScaleType(ImageView.ScaleType scaleType) {
        mShowView.setScaleType(scaleType);
        return this;
    }

    /**
     * type 0 is a local file, 1 a remote URL, and any other value falls back to the placeholder.
     * mPath is assigned before branching, so even the fallback leaves the path set and a later
     * click opens the viewer.
     */
    public void showPhoto(String path, int type) {
        mPath = path;
        if (0 == type) {
            //本地图片
            int rotationDegree = BitmapUtils.readExifRotation(path);
            // Decode bound matches the normal slot size; for example, with a 1080 px screen and 15
            // dp giving 45 px, the bitmap is sampled toward 540 − 45 = 495 px square.
            int size = (ScreenUtils.getScreenWidth() / 2) - ScreenUtils.dpToPxTruncated(15);
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, size, size);
            // Rotation read from EXIF is applied so the preview appears upright.
            if (rotationDegree != 0) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, rotationDegree);
            }
            mShowView.setImageBitmap(bitmap);
            mPhotoState = 1;
        } else if (1 == type) {
            //远程的图片
            ImageLoadConfig imageLoadConfig = new ImageLoadConfig();
            imageLoadConfig.imageUrl = path;
            imageLoadConfig.focusX = mImageWidth;
            imageLoadConfig.focusY = mImageHeight;
            imageLoadConfig.view = mShowView;
            ImageLoader.displayImage(imageLoadConfig);

            mPhotoState = 1;
        } else {
            mPhotoState = 0;
            ImageLoader.setResourceImage(mDefaultImage, mShowView);
        }
        showDeleteBtn();
    }

    /**
     * @param isAutoUpload 是否自动上传
     */
    public void selectPhoto(String path, boolean isAutoUpload) {
        // Uses the uploader's default endpoint.
        selectPhoto(ImageUploader.uploadEndpoint, path, isAutoUpload);
    }

    /**
     * @param endpoint 图片上传路径
     */
    public void selectPhoto(String endpoint, String path, boolean isAutoUpload) {
        // With auto upload off, the file is only previewed and no callback fires.
        if (isAutoUpload) {
            // When offline, the user is told, onNetworkError fires, and the photo is not shown at
            // all.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showToast("网络连接异常，请检查网络后，重新上传", Toast.LENGTH_SHORT);
                if (!CommonUtils.isEmpty2(uploadImageViewCallBack)) {
                    uploadImageViewCallBack.onNetworkError();
                }
                return;
            }
            // Overlay and counter are reset before the preview so a leftover percentage from a
            // previous upload is not shown.
            progressBar.setVisibility(View.VISIBLE);
            mLoadTv.setText("0%");
            showPhoto(path, 0);
            //上传至文件服务器
            ImageUploader imageUploader = new ImageUploader(endpoint, path, 600, 800, new ImageUploader.UploadCallback() {
                @Override
                public void onSuccess(String path) {
                    mLoadTv.setText("100%");
                    if (!CommonUtils.isEmpty2(uploadImageViewCallBack)) {
                        uploadImageViewCallBack.onUploadSuccess(path);
                    }
                    progressBar.setVisibility(View.GONE);
                    mLoadTv.setText("0%");
                }

                @Override
                public void onError(String message) {
                    if (!CommonUtils.isEmpty2(uploadImageViewCallBack)) {
                        uploadImageViewCallBack.onNetworkError();
                    }
                    ToastUtils.showToast(message, Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.GONE);
                    deletePhoto(false);
                    mLoadTv.setText("0%");
                }

            });
            // Compression is registered as an interceptor before start so it is in place for this
            // upload.
            ImageCompressor uploadInterceptor = new ImageCompressor();
            imageUploader.interceptors.add(new CompressInterceptor(uploadInterceptor));
            imageUploader.progressListener = new ImageUploader.ProgressCallback() {
                @Override
                public void onProgress(boolean finish, int process) {
                    // The reported value is shown as is, with a percent sign appended.
                    mLoadTv.setText(process + "%");
                }
            };
            // Started only after the interceptor and progress listener are attached.
            imageUploader.start();
        } else {
            showPhoto(path, 0);
        }
    }

    public void setUploadImageViewCallBack(UploadCallback uploadImageViewCallBack) {
        this.uploadImageViewCallBack = uploadImageViewCallBack;
    }

    /**
     * Parameters come as height then width, while LayoutParams takes width first, hence the
     * swapped order below.
     */
    public UploadImageView buildSize(int height, int weigth) {
        mShowView.setLayoutParams(new FrameLayout.LayoutParams(weigth, height));
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(weigth, height));
        return this;
    }

    public UploadImageView bulidDefaultImage(@DrawableRes int defaultImageId) {
        mDefaultImage = defaultImageId;
        mShowView.setImageResource(mDefaultImage);
        return this;
    }

    /**
     * Square slot of half the screen width minus 15 dp, inset by 8 dp; the remote-load focus size
     * is a fifth of the screen width.
     */
    private void initNormalUpload() {
        LayoutParams layoutParams = (LayoutParams) mShowView.getLayoutParams();
        mImageWidth = mImageHeight = ScreenUtils.getScreenWidth() / 5;
        int buttonSize = (ScreenUtils.getScreenWidth() / 2) - ScreenUtils.dpToPxTruncated(15);
        // A freshly inflated child may have no params yet, so new ones are created instead of
        // edited.
        if (layoutParams == null) {
            layoutParams = new LayoutParams(buttonSize, buttonSize);
        } else {
            layoutParams.width = buttonSize;
            layoutParams.height = buttonSize;
        }
        mShowView.setLayoutParams(layoutParams);
        mGalleryContainer.setPadding(0, 0, 0, 0);

        int padding = ScreenUtils.dpToPxTruncated(8);
        mShowView.setPadding(padding, padding, padding, padding);
        ImageLoader.setResourceImage(mDefaultImage, mShowView);
    }

    /**
     * 用于用户认证页面
     */
    public void initNameAuthUpload(boolean isLeft) {
        // Width is half the screen minus 20 dp and height three quarters of it; for example, 1080
        // px with 20 dp as 60 px gives 480 × 360.
        int layoutWidth = ((ScreenUtils.getScreenWidth() / 2) - ScreenUtils.dpToPxTruncated(20));
        mImageWidth = layoutWidth;
        mImageHeight = layoutWidth * 3 / 4;
        LayoutParams layoutParams = (LayoutParams) mShowView.getLayoutParams();
        if (null == layoutParams) {
            layoutParams = new LayoutParams(mImageWidth, mImageHeight);
        } else {
            layoutParams.width = mImageWidth;
            layoutParams.height = mImageHeight;
        }
        mShowView.setLayoutParams(layoutParams);
        mShowView.setPadding(0, 0, 0, 0);

        // The overlay is resized to match the image so the progress covers it exactly.
        LayoutParams progressBarParams = (LayoutParams) progressBar.getLayoutParams();
        if (null == progressBarParams) {
            progressBarParams = new LayoutParams(mImageWidth, mImageHeight);
        } else {
            progressBarParams.width = mImageWidth;
            progressBarParams.height = mImageHeight;
        }
        progressBar.setLayoutParams(progressBarParams);
        progressBar.setPadding(0, 0, 0, 0);
        progressBar.setBackgroundColor(getResources().getColor(R.color.transparent_grap));

        // Left and right slots get different placeholders.
        if (isLeft) {
            mDefaultImage = mLeftDefaultImage;
        } else {
            mDefaultImage = mRightDefaultImage;
        }

        ImageLoader.setResourceImage(mDefaultImage, mShowView);
    }

    public void initView(final Context context) {
        // In the layout editor nothing is inflated and all child fields stay null.
        if (isInEditMode())
            return;
        LayoutInflater.from(context).inflate(R.layout.view_image_upload, this, true);
        mShowView = (QuanotoImageView) findViewById(R.id.gallery_image);
        mDeleteIv = (ImageView) findViewById(R.id.delete_btn);
        mLoadTv = (TextView) findViewById(R.id.tv_percent);
        mGalleryContainer = findViewById(R.id.gallery_container);
        progressBar = (RelativeLayout) findViewById(R.id.upload_progress);
        mShowView.setScaleType(ImageView.ScaleType.FIT_XY);
        mShowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A set path opens the full-screen viewer with a one-item list of that path and
                // image_type 1.
                if (CommonUtils.isNotEmpty(mPath)) {
                    Intent intent = new Intent(context, BannerImagePopActivity.class);
                    ArrayList<String> urlList = new ArrayList<String>();
                    urlList.add(mPath);

                    ArrayList<String> resultImgUrlList;

                    if (CollectionUtils.isEmpty(urlList)) {
                        resultImgUrlList = null;
                    } else {
                        resultImgUrlList = new ArrayList<String>(urlList.size());
                        for (int index = 0; index < urlList.size(); index++) {
                            resultImgUrlList.add(urlList.get(index));
                        }
                    }
                    intent.putExtra("image_url_list", resultImgUrlList);
                    intent.putExtra("image_type", 1);
                    context.startActivity(intent);
                } else {
                    // An empty slot forwards the click, typically for picking a photo.
                    if (!CommonUtils.isEmpty2(uploadImageViewCallBack)) {
                        uploadImageViewCallBack.onEmptyImageClick();
                    }
                }
            }
        });
        mDeleteIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                deletePhoto(false);
            }
        });
        // Normal sizing is the default; initNameAuthUpload can override it later.
        initNormalUpload();
    }

    /**
     * Receives upload results and slot events; onNetworkError covers both offline and failed
     * uploads.
     */
    public interface UploadCallback {

        void onDelete();

        void onUploadSuccess(String url);

        void onNetworkError();   //网络异常或上传失败

        void onEmptyImageClick(); //空白图片的点击事件

    }
}
