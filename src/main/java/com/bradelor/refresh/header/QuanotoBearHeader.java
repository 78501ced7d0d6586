/*
 * Draws a ring that follows the refresh layout's calls: onMoving stores the pull distance, onDraw
 * turns it into an arc, onReleased picks Refreshing or None from the last distance, and onFinish
 * moves to RefreshFinish and returns a delay. mOffset, mState and mRotation carry all state
 * between calls, and onStateChanged resets them as the new state needs. While the state is
 * Refreshing, onDraw schedules its own next frame, so the ring turns without a timer.
 */
package com.bradelor.refresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bradelor.refresh.constant.RefreshState;
import com.bradelor.refresh.util.DensityUtil;

import ui.refresh.RefreshHeader;

/**
 * Pull-to-refresh header: a ring that closes as the content is pulled down, and turns while the
 * refresh runs. The header is getMinHeight() tall; a pull of that distance closes the ring.
 */
public class QuanotoBearHeader extends View implements RefreshHeader {

    private static final int FINISH_DELAY_MS = 300;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingBounds = new RectF();
    private final int mMinHeight = DensityUtil.dp2px(60f);
    private int mOffset;
    private float mRotation;
    private RefreshState mState = RefreshState.None;

    public QuanotoBearHeader(Context context) {
        this(context, null);
    }

    public QuanotoBearHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(DensityUtil.dp2px(3f));
        mRingPaint.setColor(Color.rgb(0xE5, 0x3A, 0x2F));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mMinHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = DensityUtil.dp2px(14f);
        float cx = getWidth() / 2f;
        // Centre of the bottom mMinHeight band, so a header stretched taller keeps the ring near
        // its lower edge.
        float cy = getHeight() - mMinHeight / 2f;
        mRingBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (mState == RefreshState.Refreshing) {
            canvas.drawArc(mRingBounds, mRotation, 270f, false, mRingPaint);
            mRotation = (mRotation + 8f) % 360f;
            // Requests the next frame, turning 8 degrees each time (45 frames a turn); outside
            // Refreshing nothing is posted and the turning stops.
            postInvalidateOnAnimation();
        } else {
            // With mOffset 60 and mMinHeight 120, progress 0.5 draws a half ring from the top;
            // longer pulls stay at a full ring.
            float progress = Math.min(1f, mOffset / (float) mMinHeight);
            canvas.drawArc(mRingBounds, -90f, 360f * progress, false, mRingPaint);
        }
    }

    @Override
    public void onStateChanged(RefreshState state) {
        // A null state counts as None.
        mState = state == null ? RefreshState.None : state;
        if (mState != RefreshState.Refreshing) {
            mRotation = 0f;
        }
        if (mState == RefreshState.None || mState == RefreshState.RefreshFinish) {
            // Empties the ring after a finish or when idle, until the next pull.
            mOffset = 0;
        }
        invalidate();
    }

    @Override
    public void onMoving(int offset) {
        mOffset = Math.max(0, offset);
        invalidate();
    }

    /**
     * On release past the header's height the ring starts turning; a shorter pull lets it go.
     */
    @Override
    public void onReleased() {
        // Uses the last onMoving value: with mMinHeight 120, an offset of 119 gives None and 120
        // gives Refreshing.
        onStateChanged(mOffset >= mMinHeight ? RefreshState.Refreshing : RefreshState.None);
    }

    /**
     * Ends the refresh; gives how long the finished header stays before it closes, in ms.
     */
    @Override
    public int onFinish() {
        onStateChanged(RefreshState.RefreshFinish);
        return FINISH_DELAY_MS;
    }

    @Override
    public void onGetResidueTime() {
        invalidate();
    }

    @Override
    public int getMinHeight() {
        return mMinHeight;
    }
}
