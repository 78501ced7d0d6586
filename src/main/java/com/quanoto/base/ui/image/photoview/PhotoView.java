/*
 * An AppCompatImageView that hands every touch to a PhotoViewAttacher, which switches the view to
 * the matrix scale type and computes the image matrix. Each new drawable or URI and each size
 * change calls update, which fits the image into the view again and drops any zoom and drag.
 */
package com.quanoto.base.ui.image.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that the user can zoom with two fingers and drag, through a
 * {@link PhotoViewAttacher}.
 */
public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setMaximumScale(float maximumScale) {
        // Read by the attacher's pinch handler, which stops zooming in once the scale reaches it.
        mAttacher.maxScale = maximumScale;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can set a drawable from XML before mAttacher is assigned,
        // hence the null check.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size needs a new fit, since the base matrix depends on the view's inner width and
        // height.
        mAttacher.update();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The attacher always returns true and super is not called, so every gesture stays with
        // this view.
        return mAttacher.onTouch(event);
    }
}
