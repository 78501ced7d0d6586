/*
 * Adds pinch zoom on top of the multi-pointer drag detector. Each event goes first to a
 * ScaleGestureDetector, whose listener post-scales the attacher's matrix around the pinch focus,
 * and then to the superclass drag handling.
 */
package app.gesture2;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.quanoto.base.ui.image.photoview.PhotoViewAttacher;

@TargetApi(8)
public final class PhotoScaleGestureDetector extends MultiPointerGestureDetector {
    public final ScaleGestureDetector scaleDetector;

    public PhotoScaleGestureDetector(Context context) {
        super(context);
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public final boolean onScale(ScaleGestureDetector detector) {
                // Read from the outer field on every scale, so the attacher in place at that
                // moment is used.
                PhotoViewAttacher currentListener = PhotoScaleGestureDetector.this.listener;
                float scaleFactor = detector.getScaleFactor();
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                PhotoViewAttacher attacher = currentListener;
                // Zooming in stops at the maximum scale; zooming out is always applied.
                if (attacher.getScale() < attacher.maxScale || scaleFactor < 1.0f) {
                    // Example: a scaleFactor of 1.1 at focus (200, 300) enlarges the matrix by 10%
                    // around that point, and checkAndDisplayMatrix is called right after.
                    attacher.suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                    attacher.checkAndDisplayMatrix();
                }
                return true;
            }

            @Override public final boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true accepts each scale gesture, so onScale keeps getting updates.
                return true;
            }

            @Override public final void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        // The scale detector sees the event before the drag logic runs.
        this.scaleDetector.onTouchEvent(event);
        super.onTouchEvent(event);
    }
}
