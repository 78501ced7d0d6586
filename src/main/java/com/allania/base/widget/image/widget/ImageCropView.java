package com.allania.base.widget.image.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a bitmap fitted into the view, turned by the rotation the user chose, under a centred
 * frame of ID-card proportions (85.6 x 54 mm, the view's width); the part of the image inside the
 * frame is the crop.
 */
public class ImageCropView extends View {

    private static final float FRAME_RATIO = 54f / 85.6f;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private Bitmap mBitmap;
    private float mRotation;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShadePaint.setColor(0x99000000);
        mFramePaint.setColor(0xFFFFFFFF);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2f);
    }

    public void setCropBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mRotation = 0;
        invalidate();
    }

    /**
     * Turns the image by the given degrees (negative turns it anticlockwise).
     */
    public void rotate(float degrees) {
        mRotation = (mRotation + degrees) % 360;
        invalidate();
    }

    /**
     * The part of the shown image inside the frame, at screen size; null without a bitmap.
     */
    public Bitmap getCroppedImage() {
        if (mBitmap == null || !layoutFrame()) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(Math.round(mFrame.width()), Math.round(mFrame.height()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.translate(-mFrame.left, -mFrame.top);
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        return cropped;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || !layoutFrame()) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mShadePaint);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(mFrame, mFramePaint);
    }

    /**
     * Places the frame and the image matrix for the current size and rotation.
     */
    private boolean layoutFrame() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return false;
        }
        float frameHeight = Math.min(height, width * FRAME_RATIO);
        mFrame.set(0, (height - frameHeight) / 2, width, (height + frameHeight) / 2);
        mMatrix.reset();
        mMatrix.postRotate(mRotation, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f);
        RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(bounds);
        Matrix fit = new Matrix();
        fit.setRectToRect(bounds, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        mMatrix.postConcat(fit);
        return true;
    }
}
