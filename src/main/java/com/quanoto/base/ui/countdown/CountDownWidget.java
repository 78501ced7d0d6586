/*
 * Shows a remaining duration as hours, minutes and seconds in three TextViews, separated by two
 * colon TextViews, all inflated from one layout into this horizontal, centred LinearLayout.
 * Styling is read from XML attributes at construction and can be changed later through the
 * setters; each setter applies one value to all three time views or to both colon views.
 * setCountDown builds a CountDownTimer that ticks once a second into updateCountDown, which
 * formats the remaining milliseconds. The timer is cancelled before a replacement is built and
 * when the view leaves the window, and on finishing it shows zeros before notifying the
 * FinishListener.
 */
package com.quanoto.base.ui.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;

import app.util.ScreenUtils;

import support.Helpers;

/**
 * @描述 倒计时控件
 */
public class CountDownWidget extends LinearLayout {

    /**
     * Fallback format when the attribute gives none: the number zero-padded to two digits, so 5
     * shows as "05".
     */
    private static final String DEFAULT_TIME_FORMAT = "%1$02d";
    private static final int DEFAULT_TEXT_SIZE = 10;

    private TextView mHour;
    private TextView mMinute;
    private TextView mSecond;
    private TextView mLeftColon;
    private TextView mRightColon;
    private String mTimeFormat;

    /**
     * The only timer the widget tracks. setCountDown cancels it before replacing it, so an older
     * timer cannot keep writing to the views.
     */
    private CountDownTimer mCountDownTimer;
    private FinishListener mFinishListener;

    /**
     * Inflates the child views, then reads styled attributes by index and pushes each one through
     * the public setters. If the layout lacks any of the five views, the method returns before
     * reading attributes, which leaves the default styling and no time format.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_count_down, this, true);
        mHour = findViewById(R.id.count_down_hour);
        mMinute = findViewById(R.id.count_down_minute);
        mSecond = findViewById(R.id.count_down_second);
        mLeftColon = findViewById(R.id.count_down_left_colon);
        mRightColon = findViewById(R.id.count_down_right_colon);
        if (mHour == null || mMinute == null || mSecond == null || mLeftColon == null || mRightColon == null) {
            return;
        }

        // Attributes are read by numeric index into this styleable array, so each index below must
        // match the array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Helpers.ClockViewStyleable, defStyleAttr, 0);

        mTimeFormat = typedArray.getString(6);
        if (TextUtils.isEmpty(mTimeFormat)) {
            mTimeFormat = DEFAULT_TIME_FORMAT;
        }

        // Sizes arrive in pixels, which is why the setters use COMPLEX_UNIT_PX. The fallback is
        // DEFAULT_TEXT_SIZE dp converted to pixels.
        setTimeTxtSize(typedArray.getDimensionPixelSize(10, ScreenUtils.dp2px(DEFAULT_TEXT_SIZE)));
        setColonTxtSize(typedArray.getDimensionPixelSize(4, ScreenUtils.dp2px(DEFAULT_TEXT_SIZE)));
        setTimeTxtColor(typedArray.getColor(9, Color.BLACK));
        final int defaultColonBackgroundId = -1;
        // A background given as a drawable reference yields its resource id. Otherwise the id
        // stays -1, equal to NO_ID, and the same attribute is read as a colour (transparent when
        // absent), so the setter takes its colour branch.
        int colonBgId = typedArray.getResourceId(0, defaultColonBackgroundId);
        setColonBackgroundResource(colonBgId, colonBgId == defaultColonBackgroundId ? typedArray.getColor(0, Color.TRANSPARENT) : 0);
        setColonTxtColor(typedArray.getColor(3, Color.BLACK));
        final int defaultTimeBackgroundId = -1;
        int timeBgId = typedArray.getResourceId(5, defaultTimeBackgroundId);
        setTimeBackgroundResource(timeBgId, timeBgId == defaultTimeBackgroundId ? typedArray.getColor(5, Color.TRANSPARENT) : 0);
        // -1 marks an absent attribute. The min-size setters ignore values of zero or less, so
        // each TextView keeps its own minimum.
        setTimeMinHeight(typedArray.getDimensionPixelSize(7, -1));
        setTimeMinWidth(typedArray.getDimensionPixelSize(8, -1));
        setColonMinHeight(typedArray.getDimensionPixelSize(1, -1));
        setColonMinWidth(typedArray.getDimensionPixelSize(2, -1));

        typedArray.recycle();
    }

    public CountDownWidget(Context context) {
        this(context, null);
    }

    public CountDownWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * The timer reports every 1000 ms with the milliseconds left. onFinish forces the display to
     * zero whatever the last tick showed, then calls the listener if one is set.
     */
    private CountDownTimer buildCountDownTimer(long time) {
        return new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountDown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                updateCountDown(0);
                if (mFinishListener != null) {
                    mFinishListener.onFinish();
                }
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks from updating a detached view. Attaching again does not resume it;
        // startCountDown restarts the same timer from its full duration.
        stopCountDown();
    }

    /**
     * NO_ID selects the colour branch. Any other id is applied as a background resource to both
     * colons, and in that branch both colons also get ":" as text.
     */
    public void setColonBackgroundResource(int colonBackgroundResId, int colonBackgroundColor) {
        if (NO_ID == colonBackgroundResId) {
            mLeftColon.setBackgroundColor(colonBackgroundColor);
            mRightColon.setBackgroundColor(colonBackgroundColor);
        } else {
            mLeftColon.setBackgroundResource(colonBackgroundResId);
            mRightColon.setBackgroundResource(colonBackgroundResId);
            mLeftColon.setText(":");
            mRightColon.setText(":");
        }
    }

    public void setColonMinHeight(int colonMinHeight) {
        if (colonMinHeight <= 0) {
            return;
        }
        mLeftColon.setMinHeight(colonMinHeight);
        mRightColon.setMinHeight(colonMinHeight);
    }

    public void setColonMinWidth(int colonMinWidth) {
        if (colonMinWidth <= 0) {
            return;
        }
        mLeftColon.setMinWidth(colonMinWidth);
        mRightColon.setMinWidth(colonMinWidth);
    }

    public void setColonPadding(int left, int top, int right, int bottom) {
        mLeftColon.setPadding(left, top, right, bottom);
        mRightColon.setPadding(left, top, right, bottom);
    }

    public void setColonTxtColor(int colonTxtColor) {
        mLeftColon.setTextColor(colonTxtColor);
        mRightColon.setTextColor(colonTxtColor);
    }

    public void setColonTxtSize(int colonTxtSize) {
        mLeftColon.setTextSize(TypedValue.COMPLEX_UNIT_PX, colonTxtSize);
        mRightColon.setTextSize(TypedValue.COMPLEX_UNIT_PX, colonTxtSize);
    }

    /**
     * Cancels the old timer, builds one for countDownTime milliseconds and starts it, so the
     * display first changes on the new timer's first tick.
     */
    public void setCountDown(long countDownTime) {
        stopCountDown();
        mCountDownTimer = buildCountDownTimer(countDownTime);
        startCountDown();
    }

    public void setFinishListener(FinishListener finishListener) {
        mFinishListener = finishListener;
    }

    /**
     * Ignores null, unlike setTimeBackgroundDrawable, which passes null through and so clears the
     * backgrounds.
     */
    public void setTimeBackground(Drawable background) {
        if (background == null) {
            return;
        }
        mHour.setBackground(background);
        mMinute.setBackground(background);
        mSecond.setBackground(background);
    }

    public void setTimeBackgroundDrawable(Drawable background) {
        mHour.setBackground(background);
        mMinute.setBackground(background);
        mSecond.setBackground(background);
    }

    public void setTimeBackgroundResource(int timeBackgroundResId, int timeBackgroundColor) {
        if (NO_ID == timeBackgroundResId) {
            mHour.setBackgroundColor(timeBackgroundColor);
            mMinute.setBackgroundColor(timeBackgroundColor);
            mSecond.setBackgroundColor(timeBackgroundColor);
        } else {
            mHour.setBackgroundResource(timeBackgroundResId);
            mMinute.setBackgroundResource(timeBackgroundResId);
            mSecond.setBackgroundResource(timeBackgroundResId);
        }
    }

    public void setTimeMinHeight(int timeMinHeight) {
        if (timeMinHeight <= 0) {
            return;
        }
        mHour.setMinHeight(timeMinHeight);
        mMinute.setMinHeight(timeMinHeight);
        mSecond.setMinHeight(timeMinHeight);
    }

    public void setTimeMinWidth(int timeMinWidth) {
        if (timeMinWidth <= 0) {
            return;
        }
        mHour.setMinWidth(timeMinWidth);
        mMinute.setMinWidth(timeMinWidth);
        mSecond.setMinWidth(timeMinWidth);
    }

    public void setTimePadding(int left, int top, int right, int bottom) {
        mHour.setPadding(left, top, right, bottom);
        mMinute.setPadding(left, top, right, bottom);
        mSecond.setPadding(left, top, right, bottom);
    }

    public void setTimeTxtColor(int timeTxtColor) {
        mHour.setTextColor(timeTxtColor);
        mMinute.setTextColor(timeTxtColor);
        mSecond.setTextColor(timeTxtColor);
    }

    public void setTimeTxtSize(int timeTxtSize) {
        mHour.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTxtSize);
        mMinute.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTxtSize);
        mSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTxtSize);
    }

    public void startCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }

    public void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Splits milliseconds into whole hours, then minutes from the remainder within the hour, then
     * seconds from the remainder within the minute. For 3,723,000 ms this gives hour 1, minute
     * 123,000 / 60,000 = 2 and second 3,000 / 1,000 = 3, shown as 01, 02, 03 with the default
     * format.
     */
    public void updateCountDown(long countDownTime) {
        if (mHour == null || mMinute == null || mSecond == null) {
            return;
        }

        if (countDownTime < 0) {
            countDownTime = 0;
        }
        long hour = countDownTime / (1000 * 60 * 60);
        long minute = (countDownTime % (1000 * 60 * 60)) / (1000 * 60);
        long second = (countDownTime % (1000 * 60)) / 1000;
        // Hours above 99 display as 99, while minutes and seconds keep their real values.
        hour = hour >= 99 ? 99 : hour;
        mHour.setText(String.format(mTimeFormat, hour));
        mMinute.setText(String.format(mTimeFormat, minute));
        mSecond.setText(String.format(mTimeFormat, second));
    }

    /**
     * Called from the timer's onFinish, after the display has been set to zero.
     */
    public interface FinishListener {
        void onFinish();
    }

}
