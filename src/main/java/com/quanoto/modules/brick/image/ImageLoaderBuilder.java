/*
 * Collects the options for loading one image into a SimpleDraweeView as public fields that the
 * caller sets directly. Defaults are a quality of 85, a loop count of -1, the same drawable for
 * failure and placeholder, screen width for width and 0 for height. The second constructor binds
 * the target view and URL. The nested callback reports success with the decoded ImageInfo, or
 * failure, for a view and image path.
 */
package com.quanoto.modules.brick.image;

import android.view.View;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import app.util.AppHelper;
import com.quanoto.base.R;

public class ImageLoaderBuilder {
    public String mImgUrl;
    public boolean isAutoPlayAnim = true;
    public RoundingParams mRoundingParams;
    public int mAnimLoopCount = -1;
    public int mImgQuality = 85;
    public int mFailureImage = R.drawable.image_default_bg;
    public int mPlaceHolderImage = R.drawable.image_default_bg;
    public QuanotoImageLoadCallback mLoadCallback;
    public SimpleDraweeView mQuanotoImageView;
    public boolean isCircle = false;
    public boolean isCrop = false;
    public float[] roundArray;
    public float mRoundingRadius;
    public int mWidth = AppHelper.getScreenWidth();
    public int mHeight = 0;
    public boolean mWidthHeightPx;

    public ImageLoaderBuilder() {

    }

    /**
     * Sets both dimensions at once and flags them as pixel values through mWidthHeightPx,
     * returning this so calls can be chained.
     */
    public ImageLoaderBuilder setWidthHeightByPx(int width, int height){
        mWidthHeightPx = true;
        mWidth = width;
        mHeight = height;
        return this;
    }

    public ImageLoaderBuilder(SimpleDraweeView draweeView, String url) {
        this();
        mQuanotoImageView = draweeView;
        mImgUrl = url;
    }

    public interface QuanotoImageLoadCallback {
        void onSuccess(View view, String imagePath, ImageInfo imageInfo);

        void onFail(View view, String imagePath);
    }
}
