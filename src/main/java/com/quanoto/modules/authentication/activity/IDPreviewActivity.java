/*
 * Shows a captured ID photo with zoom up to 2x, then either returns so the user can take a new
 * photo or sends the path to MediaPickerActivity. A missing intent, an empty path or an error
 * while loading the image finishes the screen at once.
 */
package com.quanoto.modules.authentication.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.image.photoview.PhotoView;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.brick.image.imagepicker.MediaPickerActivity;

import java.io.File;

/**
 * 身份证照片预览
 */

public class IDPreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The key string is the same as IDCropActivity.EXTRA_IMAGE_PATH, so both screens send the
     * photo path under one key.
     */
    public static final String EXTRA_PHOTO_PATH = "extra_image_path";

    private String mPhotoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.id_preview_activity);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mPhotoPath = intent.getStringExtra(EXTRA_PHOTO_PATH);
        if (TextUtils.isEmpty(mPhotoPath)) {
            finish();
            return;
        }
        try {
            PhotoView imageView = findViewById(R.id.id_preview_image);
            imageView.setImageURI(Uri.fromFile(new File(mPhotoPath)));
            imageView.setMaximumScale(2f);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        // The buttons get listeners only after the image has loaded without error.
        View takePhotoView = findViewById(R.id.id_preview_take_photo);
        View usePhotoView = findViewById(R.id.id_preview_use_photo);
        takePhotoView.setOnClickListener(this);
        usePhotoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.id_preview_take_photo:
                // Taking a new photo just closes this preview.
                finish();
                break;
            case R.id.id_preview_use_photo:
                Intent intent = new Intent(this, MediaPickerActivity.class);
                intent.putExtra(EXTRA_PHOTO_PATH, mPhotoPath);
                // Uses the same flags as the crop screen, which bring an existing
                // MediaPickerActivity forward and clear the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * The path is not checked here; onCreate finishes when it is empty.
     */
    public static void launchActivity(Context context, String photoPath) {
        Intent intent = new Intent(context, IDPreviewActivity.class);
        intent.putExtra(EXTRA_PHOTO_PATH, photoPath);
        context.startActivity(intent);
    }
}
