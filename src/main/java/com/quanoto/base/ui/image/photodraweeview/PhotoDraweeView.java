/*
 * A Fresco drawee view that zooms and pans its drawing with one Matrix. The gesture callbacks
 * built in init change mMatrix and mScale through zoom or postTranslate, keepInBounds moves the
 * content back over the view, and onDraw concatenates the matrix onto the canvas before the normal
 * draw. Touches go first to the scale detector, then to the gesture detector, and fall to the
 * drawee's own handling when neither handles them. Every zoom is clamped between 1 and 3. While
 * the drawee matrix is disabled, touches and drawing bypass all of this and the zoom is reset.
 */
package com.quanoto.base.ui.image.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;

import photoview.OnViewTapListener;

/**
 * 可缩放的图片控件：双指缩放、拖动、双击放大/还原，单击回调 OnViewTapListener。
 * The zoom matrix is applied only while the drawee matrix is enabled (after an image is set).
 */
public class PhotoDraweeView extends SimpleDraweeView {
    /**
     * Zoom limits: zoom clamps every change into MIN..MAX, and a double tap switches between MID
     * and MIN.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3f;

    /**
     * Applied to the canvas in onDraw; the identity matrix means no zoom or pan.
     */
    private final Matrix mMatrix = new Matrix();
    private final RectF mBounds = new RectF();
    /**
     * Current zoom kept beside the matrix, so clamping needs no read-back of the matrix.
     */
    private float mScale = 1f;
    private boolean mEnableDraweeMatrix = true;
    /**
     * Read by onScroll: when true, a drag that reaches a horizontal edge may be taken over by the
     * parent.
     */
    private boolean mAllowParentInterceptOnEdge = true;
    private int mImageWidth = -1;
    private int mImageHeight = -1;
    private OnViewTapListener mOnViewTapListener;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // With a tap listener the tap goes to it; otherwise it counts as a normal click.
                if (mOnViewTapListener != null) {
                    mOnViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At 1 the target is 1.75, a factor of 1.75; at 2.5 the target is 1, a factor of
                // 0.4; zoom applies it about the tap point.
                float target = mScale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                zoom(target / mScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At 1x there is nothing to pan, so the drag is not consumed and can fall through.
                if (mScale <= MIN_SCALE) {
                    return false;
                }
                // onScroll distances are the old position minus the new one, so they are negated
                // to follow the finger.
                mMatrix.postTranslate(-dx, -dy);
                boolean atEdge = keepInBounds();
                ViewParent parent = getParent();
                if (parent != null) {
                    // At an edge the parent (e.g. a ViewPager) may take the drag over.
                    parent.requestDisallowInterceptTouchEvent(!(atEdge && mAllowParentInterceptOnEdge));
                }
                invalidate();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    private void zoom(float factor, float focusX, float focusY) {
        // Clamps the resulting scale, then turns it back into the factor actually applied; at 2.5
        // a pinch factor of 1.6 would give 4, so the target is 3 and the factor 1.2.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * factor));
        factor = target / mScale;
        mScale = target;
        mMatrix.postScale(factor, factor, focusX, focusY);
        // Back at 1x the matrix is reset outright, dropping any offset left by scaling about an
        // off-centre focus.
        if (mScale == MIN_SCALE) {
            mMatrix.reset();
        }
        keepInBounds();
        invalidate();
    }

    /**
     * Moves the zoomed content back so that no gap shows at the sides; true when it touches a
     * horizontal edge.
     */
    private boolean keepInBounds() {
        // Maps the view rectangle through the matrix to find where the content's edges now lie.
        mBounds.set(0, 0, getWidth(), getHeight());
        mMatrix.mapRect(mBounds);
        float dx = 0, dy = 0;
        // Closes a gap on one side per axis; at scale 2 in a 100 px wide view, a mapped left of 20
        // and right of 220 gives dx = -20.
        if (mBounds.left > 0) dx = -mBounds.left;
        else if (mBounds.right < getWidth()) dx = getWidth() - mBounds.right;
        if (mBounds.top > 0) dy = -mBounds.top;
        else if (mBounds.bottom < getHeight()) dy = getHeight() - mBounds.bottom;
        mMatrix.postTranslate(dx, dy);
        // True when a horizontal shift was made, or when, before the shift, the content's left
        // edge was at or past 0 or its right edge at or inside the width.
        return dx != 0 || mBounds.left >= 0 || mBounds.right <= getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnableDraweeMatrix) {
            return super.onTouchEvent(event);
        }
        // Every event reaches both detectors; the gesture detector runs even when the scale
        // detector already handled the event.
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled = mGestureDetector.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a transform the save and concat are skipped.
        if (!mEnableDraweeMatrix || mMatrix.isIdentity()) {
            super.onDraw(canvas);
            return;
        }
        int count = canvas.save();
        // The zoom is applied on top of the drawee's own scaling of the image.
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        mAllowParentInterceptOnEdge = allow;
    }

    public void setEnableDraweeMatrix(boolean enable) {
        mEnableDraweeMatrix = enable;
        // Disabling also resets the zoom, so enabling again starts at 1x.
        if (!enable) {
            mMatrix.reset();
            mScale = 1f;
        }
        invalidate();
    }

    /**
     * Sets the zoom about the view's centre; 1 shows the whole image.
     */
    public void setScale(float scale) {
        // zoom multiplies the current scale, so after the reset the factor equals the wanted
        // scale, clamped into 1..3.
        mMatrix.reset();
        mScale = 1f;
        zoom(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public float getScale() {
        return mScale;
    }

    /**
     * Records the loaded image's size and fits it to the view again.
     */
    public void update(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        if (imageWidth > 0 && imageHeight > 0) {
            // FIT_CENTER makes scale 1 show the whole image; a non-positive size leaves the scale
            // type as it was.
            getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
        }
        // Also drops any earlier zoom and pan.
        setScale(1f);
    }
}
