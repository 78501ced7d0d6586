/*
 * Sizes a TextureView to the video's aspect ratio inside the space its parent allows, once
 * resizing is switched on with setCanResize. adaptVideoSize and setRotation call requestLayout
 * only when their values change, and onMeasure swaps the width and height specs for 90 and 270
 * degree rotations.
 */
package com.quanoto.modules.weex.component.video;

import android.content.Context;
import android.view.TextureView;

public class ResizeTextureView extends TextureView {
    /**
     * While false, onMeasure leaves measuring to TextureView.
     */
    private boolean canRessize;
    private int videoHeight;
    private int videoWidth;
    public ResizeTextureView(Context context) {
        super(context);
    }

    /**
     * When either video dimension is zero or less, the result falls back to getDefaultSize for
     * that dimension.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        int desireWidth;
        int desireHeight;
        if (canRessize) {
            // The specs are swapped only for exact quarter turns, so the fit is computed in the
            // rotated frame.
            if (getRotation() == 90.0f || getRotation() == 270.0f) {
                width = heightMeasureSpec;
                height = widthMeasureSpec;
            }
            desireWidth = getDefaultSize(videoWidth, width);
            desireHeight = getDefaultSize(videoHeight, height);
            if (videoWidth > 0 && videoHeight > 0) {
                int widthSpecMode = MeasureSpec.getMode(width);
                width = MeasureSpec.getSize(width);
                int heightSpecMode = MeasureSpec.getMode(height);
                int heightSpecSize = MeasureSpec.getSize(height);
                // With both sizes fixed, the video is fitted inside the box; for a 1080 by 1080
                // box and 1920 by 1080 video, 1920*1080 is more than 1080*1080, so the height
                // becomes 1080*1080/1920 = 607.
                if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                    desireWidth = width;
                    if (videoWidth * heightSpecSize < width * videoHeight) {
                        desireWidth = (videoWidth * heightSpecSize) / videoHeight;
                        desireHeight = heightSpecSize;
                    } else if (videoWidth * heightSpecSize > width * videoHeight) {
                        desireHeight = (videoHeight * width) / videoWidth;
                    } else {
                        desireHeight = heightSpecSize;
                    }
                } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                    desireHeight = (videoHeight * width) / videoWidth;
                    if (heightSpecMode == MeasureSpec.AT_MOST && desireHeight > heightSpecSize) {
                        desireHeight = heightSpecSize;
                        desireWidth = (videoWidth * heightSpecSize) / videoHeight;
                    }
                } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                    desireWidth = (videoWidth * heightSpecSize) / videoHeight;
                    if (widthSpecMode == MeasureSpec.AT_MOST && desireWidth > width) {
                        desireWidth = width;
                        desireHeight = (videoHeight * width) / videoWidth;
                    } else {
                        desireHeight = heightSpecSize;
                    }
                } else {
                    desireWidth = videoWidth;
                    desireHeight = videoHeight;
                    if (heightSpecMode == MeasureSpec.AT_MOST && desireHeight > heightSpecSize) {
                        desireWidth = (videoWidth * heightSpecSize) / videoHeight;
                        desireHeight = heightSpecSize;
                    }
                    if (widthSpecMode == MeasureSpec.AT_MOST && desireWidth > width) {
                        desireWidth = width;
                        desireHeight = (videoHeight * width) / videoWidth;
                    }
                }
            }
            setMeasuredDimension(desireWidth, desireHeight);
            return;
        }
        super.onMeasure(width, height);
    }

    /**
     * Asks for a new layout, because the choice between the two measuring paths changes.
     */
    public void setCanResize(boolean canRessize) {
        this.canRessize = canRessize;
        invalidate();
        requestLayout();
    }

    public boolean isCanRessize() {
        return canRessize;
    }

    public void setRotation(float i) {
        if (i != getRotation()) {
            super.setRotation(i);
            requestLayout();
        }
    }

    /**
     * Passing the same size again skips the layout pass.
     */
    public void adaptVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }
}
