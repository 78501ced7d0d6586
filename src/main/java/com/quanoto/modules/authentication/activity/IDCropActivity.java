/*
 * Lets the user crop an ID-card photo to the card's aspect ratio, rotate it, and return the saved
 * crop to MediaPickerActivity. onCreate reads the image path from the intent and sizes the crop
 * container. It then decodes the image on a background thread, scaled against the screen size,
 * while a progress dialog shows, and puts the bitmap into the crop view. Confirming takes the
 * cropped bitmap, writes it to the cache directory as a JPEG on a background thread, then starts
 * MediaPickerActivity with the file path under EXTRA_IMAGE_PATH and finishes.
 */
package com.quanoto.modules.authentication.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.jsbridge.BridgeHelper;
import app.share.AppContextHolder;
import app.device.DeviceInfo;
import app.task.TaskCallback;
import app.task.ThreadManager;
import app.task.callback.WeakResultCallback;
import app.util.BitmapUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.brick.image.imagepicker.MediaPickerActivity;
import com.allania.base.widget.image.widget.ImageCropView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 身份证照片裁剪
 */
public class IDCropActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";

    /**
     * The angle passed to the crop view on each tap of rotate.
     */
    private static final float ROTATE_DEGREES = -90f;

    private String mImagePath;

    private ImageCropView mCropView;

    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested after super.onCreate but still before setContentView, as
        // the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent the path stays null and is still handed to the decode below.
            mImagePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
        }
        setContentView(R.layout.id_crop_activity);
        mCropView = findViewById(R.id.id_crop_image);
        View containerView = findViewById(R.id.crop_contaier);
        // For example, a 1080 px wide screen gives a container (int)(1080 × 54 / 85.6) = 681 px
        // tall.
        int width = ScreenUtils.getScreenWidth();
        // 身份证照片尺寸是：85.6mm(宽)*54.0mm(高)  确保截出的照片不变形
        int height = (int) (width * 54f / 85.6f);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        containerView.setLayoutParams(layoutParams);
        showProgressDialog();
        // The bitmap is decoded in compute off the UI thread and applied in onResult, which shows
        // the crop view and closes the dialog opened just before.
        ThreadManager.getInstance().executeAsyncIfAlive(new WeakResultCallback<>(new TaskCallback() {
            @Override
            public Object compute() {
                // Sampling is measured against the full screen width and height, not against the
                // crop container.
                return BitmapUtils.decodeSampledBitmap(mImagePath, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            }

            @Override
            public void onResult(Object o) {
                Bitmap result = (Bitmap) o;
                mCropView.setCropBitmap(result);
                mCropView.setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }
        }, this));
        View cancelView = findViewById(R.id.id_crop_cancel);
        View rotateView = findViewById(R.id.id_crop_rotate);
        View confirmView = findViewById(R.id.id_crop_confirm);
        cancelView.setOnClickListener(this);
        rotateView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Does nothing once the activity is no longer alive. Each call creates a new dialog that
     * cannot be cancelled and replaces the field, so only the latest dialog is tracked.
     */
    private void showProgressDialog() {
        if (!isAlive()) {
            return;
        }
        mProgressDialog = ProgressDialog.show(IDCropActivity.this, "", getString(R.string.loading), true);
        mProgressDialog.setCancelable(false);
        BridgeHelper.showSafely(mProgressDialog);
    }

    private void dismissProgressDialog() {
        // Dismisses only the most recent dialog, and only while it is showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            BridgeHelper.dismissSafely(mProgressDialog);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.id_crop_cancel:
                finish();
                break;
            case R.id.id_crop_rotate:
                mCropView.rotate(ROTATE_DEGREES);
                break;
            case R.id.id_crop_confirm:
                confirmCrop();
                break;
            default:
                break;
        }
    }

    private void confirmCrop() {
        showProgressDialog();
        // Cropping runs on the calling thread; only encoding and writing the file move to the
        // background.
        final Bitmap croppedBitmap = mCropView.getCroppedImage();
        ThreadManager.getInstance().executeAsync(new TaskCallback() {
            @Override
            public Object compute() {
                String path = null;
                try {
                    File cacheDir = DeviceInfo.getDefaultCacheDir();
                    // The file is named by the current time in milliseconds, with no extension.
                    File imageFile = new File(cacheDir, String.valueOf(System.currentTimeMillis()));
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    try {
                        // Written as JPEG at quality 100. The stream is closed in finally even
                        // when compress or flush throws.
                        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                    path = imageFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return path;
            }

            @Override
            public void onResult(Object o) {
                String result = (String) o;
                dismissProgressDialog();
                Intent intent = new Intent(IDCropActivity.this, MediaPickerActivity.class);
                intent.putExtra(EXTRA_IMAGE_PATH, result);
                // CLEAR_TOP with SINGLE_TOP sends this intent to an existing MediaPickerActivity
                // in the task and removes the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    public static void launchActivity(Context context, String imagePath) {
        // A null or empty path shows a toast and does not start the screen.
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showToast(AppContextHolder.context.getApplicationContext().getResources()
                    .getString(R.string.file_path_is_null), 0);
            return;
        }
        Intent intent = new Intent(context, IDCropActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        context.startActivity(intent);
    }
}
