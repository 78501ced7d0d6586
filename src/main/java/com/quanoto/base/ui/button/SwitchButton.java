/*
 * Draws a two-state switch itself: a track (the back drawable, or a rounded rectangle coloured by
 * state), a thumb square as tall as the view that sits left when unchecked and right when checked,
 * and an optional label centred in the free part of the track. Setters store drawables or text and
 * invalidate, so onDraw picks them up on the next frame. drawableStateChanged passes the view's
 * state to stateful drawables so they follow checked, pressed and enabled. The listener is also
 * kept in a field so setCheckedNoEvent can detach it around setChecked and then reattach it. The
 * size defaults to 51 x 31 dp unless the parent's measure spec decides otherwise.
 */
package com.quanoto.base.ui.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.DrawableRes;

/**
 * 开关按钮：背景为轨道，滑块在关时居左、开时居右；轨道上可显示开/关/不可用时的文字。
 * Tapping toggles it like any CompoundButton.
 */
public class SwitchButton extends CompoundButton {
    /**
     * Default size in dp, converted with the screen density in onMeasure; at density 2 the wanted
     * size is 102 x 62 px.
     */
    private static final int DEFAULT_WIDTH_DP = 51;
    private static final int DEFAULT_HEIGHT_DP = 31;
    /**
     * ARGB track colours, used only when no back drawable is set: the first while checked, the
     * second while unchecked.
     */
    private static final int CHECKED_COLOR = 0xFF4CD964;
    private static final int UNCHECKED_COLOR = 0xFFE5E5E5;

    private Drawable mThumbDrawable;
    private Drawable mBackDrawable;
    private CharSequence mTextOn;
    private CharSequence mTextOff;
    private CharSequence mTextUnable;
    /**
     * Copy of the listener given to setOnCheckedChangeListener; CompoundButton keeps its own copy
     * privately, so this field is what lets setCheckedNoEvent put the listener back.
     */
    private OnCheckedChangeListener mListener;
    /**
     * Shared by the fallback track and the fallback thumb; its colour is set right before each
     * shape is drawn.
     */
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable so a tap reaches CompoundButton's click handling, which toggles the checked
        // state.
        setClickable(true);
        setFocusable(true);
        // Removing CompoundButton's own check mark and background leaves only what onDraw paints.
        setButtonDrawable(null);
        setBackground(null);
    }

    public void setThumbDrawableRes(@DrawableRes int resId) {
        mThumbDrawable = getResources().getDrawable(resId);
        // Gives the new drawable the current state through drawableStateChanged before it is
        // drawn.
        refreshDrawableState();
        invalidate();
    }

    public void setBackDrawableRes(@DrawableRes int resId) {
        mBackDrawable = getResources().getDrawable(resId);
        refreshDrawableState();
        invalidate();
    }

    public void setTextOn(CharSequence textOn) {
        mTextOn = textOn;
        invalidate();
    }

    public void setTextOff(CharSequence textOff) {
        mTextOff = textOff;
        invalidate();
    }

    /**
     * Shown instead of the on/off text while the switch is disabled.
     */
    public void setTextUnable(CharSequence textUnable) {
        mTextUnable = textUnable;
        invalidate();
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Changes the state without telling the checked-change listener.
     */
    public void setCheckedNoEvent(boolean checked) {
        OnCheckedChangeListener listener = mListener;
        // With the listener detached only for the setChecked call, the state still changes and
        // redraws but no callback fires; reattaching keeps later taps reported. A null saved
        // listener just leaves none set.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * The thumb has no animation, so this is the same as setCheckedNoEvent.
     */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        setCheckedNoEvent(checked);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] state = getDrawableState();
        if (mBackDrawable != null && mBackDrawable.isStateful()) {
            mBackDrawable.setState(state);
        }
        if (mThumbDrawable != null && mThumbDrawable.isStateful()) {
            mThumbDrawable.setState(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default for UNSPECIFIED, takes the spec size for EXACTLY, and the
        // smaller of the two for AT_MOST.
        int width = resolveSize(Math.round(DEFAULT_WIDTH_DP * density), widthMeasureSpec);
        int height = resolveSize(Math.round(DEFAULT_HEIGHT_DP * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        boolean checked = isChecked();
        mRect.set(0, 0, width, height);
        if (mBackDrawable != null) {
            mBackDrawable.setBounds(0, 0, width, height);
            mBackDrawable.draw(canvas);
        } else {
            mTrackPaint.setColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
            // A corner radius of half the height gives the track round ends.
            canvas.drawRoundRect(mRect, height / 2f, height / 2f, mTrackPaint);
        }

        // With a 102 x 62 view the thumb is 62 px square: x 0..62 unchecked, x 40..102 checked.
        int thumbSize = height;
        int thumbLeft = checked ? width - thumbSize : 0;
        if (mThumbDrawable != null) {
            mThumbDrawable.setBounds(thumbLeft, 0, thumbLeft + thumbSize, thumbSize);
            mThumbDrawable.draw(canvas);
        } else {
            mTrackPaint.setColor(Color.WHITE);
            // The 6% inset leaves a ring of track colour around the white circle; at height 62 the
            // radius is 31 - 3.72 = 27.28.
            float inset = height * 0.06f;
            canvas.drawCircle(thumbLeft + thumbSize / 2f, height / 2f, thumbSize / 2f - inset, mTrackPaint);
        }

        // The disabled text replaces on/off only when it has been set; otherwise a disabled switch
        // shows the text for its checked state.
        CharSequence text = !isEnabled() && mTextUnable != null ? mTextUnable : (checked ? mTextOn : mTextOff);
        if (!TextUtils.isEmpty(text)) {
            // Uses the button's own text paint, so size and typeface come from the TextView
            // attributes.
            Paint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            String label = text.toString();
            // The text sits on the free side of the track, beside the thumb.
            float freeLeft = checked ? 0 : thumbSize;
            float freeWidth = width - thumbSize;
            // Centres the label in the free width; with width 102 and thumb 62, unchecked, the
            // free part starts at 62 and is 40 wide, so a 20 px label starts at 72.
            float x = freeLeft + (freeWidth - paint.measureText(label)) / 2f;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent puts the baseline
            // where the glyphs sit centred on the middle.
            float y = height / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(label, x, y, paint);
        }
    }
}
