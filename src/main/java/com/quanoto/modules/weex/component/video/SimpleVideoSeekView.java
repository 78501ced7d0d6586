/*
 * Draws a progress bar as three filled rectangles that all start at the left edge, stacked in the
 * order down, center, up, each as wide as its percentage of the view. The setters only store
 * percentages and do not redraw, so callers must invalidate the view themselves.
 */
package com.quanoto.modules.weex.component.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalmefen.yiupin.R;

public class SimpleVideoSeekView extends View {
    private int mCenterColor;
    private float mCenterPercent;
    private Paint mCenterPaint;
    private int mDownColor;
    private float mDownPercent;
    private Paint mDownPaint;
    private Rect mLayerRect;
    private int mUpColor;
    private float mUpPercent;
    private Paint mUpPaint;

    public SimpleVideoSeekView(Context context) {
        super(context);
        init(context);
    }

    public SimpleVideoSeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleVideoSeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A transparent background lets whatever is behind the view show where no layer is drawn.
        setBackgroundColor(0);
        mDownColor = context.getResources().getColor(R.color.video_seek_down_layer);
        mCenterColor = context.getResources().getColor(R.color.video_seek_center_layer);
        mUpColor = context.getResources().getColor(R.color.video_seek_up_layer);
        initPaintByColor();
    }

    /**
     * Paints are created once and only recoloured afterwards, so setLayerColor can call this again
     * without making new objects.
     */
    private void initPaintByColor() {
        if (mDownPaint == null) {
            mDownPaint = new Paint();
            mDownPaint.setAntiAlias(true);
            mDownPaint.setStyle(Paint.Style.FILL);
        }
        if (mCenterPaint == null) {
            mCenterPaint = new Paint();
            mCenterPaint.setAntiAlias(true);
            mCenterPaint.setStyle(Paint.Style.FILL);
        }
        if (mUpPaint == null) {
            mUpPaint = new Paint();
            mUpPaint.setAntiAlias(true);
            mUpPaint.setStyle(Paint.Style.FILL);
        }
        mDownPaint.setColor(mDownColor);
        mCenterPaint.setColor(mCenterColor);
        mUpPaint.setColor(mUpColor);
    }

    /**
     * One Rect is reused for all three layers on every draw; the up layer, drawn last, covers the
     * others where they overlap.
     */
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewHeight = getHeight();
        int viewWidth = getWidth();
        if (mLayerRect == null) {
            mLayerRect = new Rect();
        }
        // Percentages run from 0 to 100; on a view 300 px wide, down 100, center 40 and up 25 give
        // widths 300, 120 and 75.
        mLayerRect.set(0, 0, (int) ((((float) viewWidth) * mDownPercent) / 100.0f), viewHeight);
        canvas.drawRect(mLayerRect, mDownPaint);
        mLayerRect.set(0, 0, (int) ((((float) viewWidth) * mCenterPercent) / 100.0f), viewHeight);
        canvas.drawRect(mLayerRect, mCenterPaint);
        mLayerRect.set(0, 0, (int) ((((float) viewWidth) * mUpPercent) / 100.0f), viewHeight);
        canvas.drawRect(mLayerRect, mUpPaint);
    }

    public float getDownPercent() {
        return mDownPercent;
    }

    public void setDownPercent(float downPercent) {
        mDownPercent = downPercent;
    }

    public float getCenterPercent() {
        return mCenterPercent;
    }

    public void setCenterPercent(float centerPercent) {
        mCenterPercent = centerPercent;
    }

    public float getUpPercent() {
        return mUpPercent;
    }

    public void setUpPercent(float upPercent) {
        mUpPercent = upPercent;
    }

    /**
     * The new colours take effect on the next draw, since this does not invalidate.
     */
    public void setLayerColor(int down, int center, int up) {
        mDownColor = down;
        mCenterColor = center;
        mUpColor = up;
        initPaintByColor();
    }
}
