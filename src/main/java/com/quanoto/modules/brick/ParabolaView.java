/*
 * Moves a 48dp circular image along a quadratic Bézier arc from the end point back to the start
 * point while shrinking it to nothing. Callers set both positions and then call
 * startBeizerAnimation; if either position is missing, nothing runs. A 500 ms ValueAnimator feeds
 * Points from BezierEvaluator to onAnimationUpdate, which moves the view each frame. A separate
 * 800 ms scale animation runs at the same time.
 */
package com.quanoto.modules.brick;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.quanoto.base.ui.image.CircleImageView;
import com.quanoto.base.util.b_2$2;
import com.quanoto.base.util.ScreenUtils;

public class ParabolaView extends CircleImageView implements ValueAnimator.AnimatorUpdateListener {


    protected Context mContext;
    protected Point startPosition;
    protected Point endPosition;
    protected int radius;

    public ParabolaView(Context context) {
        this(context, null);
    }

    public ParabolaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParabolaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setStartPosition(Point startPosition) {
        // Changes the caller's Point in place, raising it 10 pixels, so the caller's object also
        // changes. Passing the same Point twice raises it 20 pixels.
        startPosition.y -= 10;
        this.startPosition = startPosition;
    }

    public void setEndPosition(Point endPosition) {
        this.endPosition = endPosition;
    }

    public void startBeizerAnimation(final AnimatorListenerAdapter listener) {

        try {
            //计算控制点
            if (startPosition != null && endPosition != null) {

                // The control point sits horizontally midway and above the start point. With start
                // (100, 800), end (300, 400) and dpToPx(200) giving 600, it is (200, 200), so the
                // path bows upward.
                Point controllPoint = new Point((startPosition.x + endPosition.x) / 2, startPosition.y - ScreenUtils.dpToPx(200));
                BezierEvaluator evaluator = new BezierEvaluator(controllPoint);
                // The values run from endPosition to startPosition, so the view travels from the
                // end point toward the start point.
                ValueAnimator animator = ValueAnimator.ofObject(evaluator, endPosition, startPosition);
                animator.addUpdateListener(this);
                animator.setDuration(500);
                // Wraps the caller's listener so an exception it throws is printed and does not
                // escape the animator callback.
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (listener != null) {
                            try {
                                listener.onAnimationEnd(animation);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                animator.setInterpolator(new LinearInterpolator());
                animator.start();

                // Because this set runs 800 ms against the path's 500 ms, the caller's listener
                // fires while the view is still shrinking.
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator scaleAnim1 = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0f);
                ObjectAnimator scaleAnim2 = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0f);
                animatorSet.setDuration(800);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(scaleAnim1).with(scaleAnim2);
                animatorSet.addListener(new b_2$2());
                animatorSet.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        try {
            // Each value is a new Point built by BezierEvaluator. setX and setY place the view's
            // left and top edges on it.
            Point point = (Point) animation.getAnimatedValue();
            setX(point.x);
            setY(point.y);
            invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so the view is always a 48dp square whatever its
        // layout params say.
        setMeasuredDimension(ScreenUtils.dpToPx(48), ScreenUtils.dpToPx(48));
    }

    public final class BezierEvaluator implements TypeEvaluator {

        private Point controllPoint;

        public BezierEvaluator(Point controllPoint) {
            this.controllPoint = controllPoint;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {

            Point startPoint = (Point) startValue;
            Point endPoint = (Point) endValue;

            // Uses the quadratic Bézier form (1-t)²·start + 2t(1-t)·control + t²·end. For x with
            // start 300, control 200, end 100 at t=0.5: 75 + 100 + 25 = 200. The int casts
            // truncate fractions.
            float x = (float) ((1 - fraction) * (1 - fraction) * startPoint.x + 2 * (fraction) * (1 - fraction) * controllPoint.x + (fraction) * (fraction) * endPoint.x);
            float y = (float) ((1 - fraction) * (1 - fraction) * startPoint.y + 2 * (fraction) * (1 - fraction) * controllPoint.y + (fraction) * (fraction) * endPoint.y);
            return new Point((int) x, (int) y);

        }

    }

}
