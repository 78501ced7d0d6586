/*
 * A phone number field paired with a get-code button that shows a countdown. A click on the button
 * first asks each SmsCodeClickListener in registration order, and any false stops the click.
 * Otherwise the GetCodeListener is told, and onClick itself does not start the countdown; callers
 * use startTimer. While a countdown is recorded, mMillisUntilFinished is positive, the button
 * shows the remaining seconds and stays disabled, and typing cannot re-enable it. Detaching
 * cancels the timer and stores an elapsed-realtime deadline; reattaching resumes with what remains
 * or resets the button if the time has passed.
 */
package com.quanoto.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import com.zalmefen.yiupin.R;

import app.collection.CollectionUtils;

import support.Helpers;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberInputView extends RelativeLayout implements View.OnClickListener, TextWatcher {
    /**
     * 60 seconds: the length of the first timer, and of later startTimer() calls unless
     * startTimer(long) changes it.
     */
    private static final int DEFAULT_MILLIS_IN_FUTURE = 60 * 1000;
    public EditText etPhone;
    public TextView tvGetCode;
    public GetCodeListener mOnGetCodeListener;
    /**
     * Whole seconds last shown on the button; onTick redraws only when this changes.
     */
    private long mSecondsLeft;
    /**
     * Updated only when the displayed second changes, so it can trail the real remaining time by
     * up to a second; 0 means no countdown is running.
     */
    private long mMillisUntilFinished;
    private CountDownTimer mTimer;
    /**
     * Elapsed-realtime instant at which the countdown would end, set when detached mid-countdown
     * and cleared to 0 on reattach.
     */
    private long mResumeDeadline;
    private long mMillisInFuture;
    /**
     * Changed only by increaseClickCount and resetClickCount; onClick does not count clicks.
     */
    public int mClickCount;
    private String mHint;
    private List<SmsCodeClickListener> mOnSmsCodeClickListeners;

    public PhoneNumberInputView(Context context) {
        this(context, null);
    }

    public PhoneNumberInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneNumberInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before init, because initViews reads mHint to choose the field's hint.
        initAttrs(attrs, defStyleAttr, 0);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PhoneNumberInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        initViews();
        initListener();
        initTimer(DEFAULT_MILLIS_IN_FUTURE);
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The first styleable entry is the hint; it is null when unset, and initViews then falls
        // back to a fixed hint.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, Helpers.HintTextStyleable, defStyleAttr, defStyleRes);
        mHint = ta.getString(0);
        ta.recycle();
    }

    /**
     * @return false表示不通过, true表示通过
     */
    private boolean verifyOnClickEvent(View v) {
        if (CollectionUtils.isEmpty(mOnSmsCodeClickListeners)) {
            return true;
        }

        boolean isVerify = true;
        // Stops at the first listener that returns false, so later listeners are not asked; the
        // result is that of the last listener called.
        for (SmsCodeClickListener listener : mOnSmsCodeClickListeners) {
            isVerify = listener.onClick();
            if (!isVerify) {
                break;
            }
        }
        return isVerify;
    }

    public void addOnSmsCodeClickListener(SmsCodeClickListener listener) {
        if (mOnSmsCodeClickListeners == null) {
            mOnSmsCodeClickListeners = new ArrayList<>();
        }
        // Null is ignored, and a listener already present, judged by equals, is not added twice.
        if (listener != null && !mOnSmsCodeClickListeners.contains(listener)) {
            mOnSmsCodeClickListeners.add(listener);
        }
    }

    public int getClickCount() {
        return mClickCount;
    }

    public void resetClickCount() {
        mClickCount = 0;
    }

    public void increaseClickCount() {
        mClickCount++;
    }

    public EditText getEtPhone() {
        return etPhone;
    }

    /**
     * The button is reset only if a countdown was recorded; an idle view keeps its current text
     * and state.
     */
    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mMillisUntilFinished > 0) {
            mMillisUntilFinished = 0;
            mSecondsLeft = 0;
            setRestartTimerState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The deadline is built from the last recorded value, so it can fall up to about a second
        // after the timer's real end.
        if (mTimer != null && mMillisUntilFinished > 0) {
            mTimer.cancel();
            mResumeDeadline = SystemClock.elapsedRealtime() + mMillisUntilFinished;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeDeadline > 0) {
            // Time left since detach; zero or less means the countdown expired while detached, and
            // cancelTimer then restores the button.
            long remaining = mResumeDeadline - SystemClock.elapsedRealtime();
            mResumeDeadline = 0;
            if (remaining > 0) {
                long millisInFuture = mMillisInFuture;
                startTimer(remaining);
                // Later starts count the full time again, not what was left here.
                mMillisInFuture = millisInFuture;
            } else {
                cancelTimer();
            }
        }
    }

    public long getMillisUntilFinished() {
        return mMillisUntilFinished;
    }

    private void initTimer(long millisInFuture) {
        mMillisInFuture = millisInFuture;
        // Ticks every 100 ms, but the text changes once per whole second: e.g. 59 950 ms shows 59,
        // and later ticks keep that text until the value drops below 59 000.
        mTimer = new CountDownTimer(millisInFuture, 100) {
            @Override
            public final void onTick(long millisUntilFinished) {
                final long secondsLeft = millisUntilFinished / 1000;
                // mSecondsLeft starts at 0, so the first tick of a fresh timer always redraws
                // unless less than a second remains.
                if (secondsLeft != mSecondsLeft) {
                    mMillisUntilFinished = millisUntilFinished;
                    mSecondsLeft = secondsLeft;

                    tvGetCode.setText(getContext().getString(R.string.seconds, mSecondsLeft));
                    tvGetCode.setEnabled(false);
                }

            }

            @Override
            public final void onFinish() {
                // Clearing the counter first lets text edits enable the button again after the
                // reset.
                mMillisUntilFinished = 0;
                setRestartTimerState();
                cancel();
            }
        };
    }

    public void startTimer() {
        if (mTimer != null) {
            // CountDownTimer runs for the duration given at construction, so a new one is built
            // from mMillisInFuture; restarting mid-count begins the full duration again.
            mTimer.cancel();
            initTimer(mMillisInFuture);
            mTimer.start();
        }
    }

    public void startTimer(long millisInFuture) {
        // cancelTimer resets the button and counters before the new duration is stored;
        // startTimer() then rebuilds the timer once more with that same duration.
        cancelTimer();
        initTimer(millisInFuture);
        startTimer();
    }

    public void performGetCodeClick() {
        tvGetCode.performClick();
    }

    public void initListener() {
        tvGetCode.setOnClickListener(this);
        etPhone.addTextChangedListener(this);
    }

    public void initViews() {
        // Inflates into this view; an overriding getLayoutId must supply a layout with both ids
        // looked up below.
        View.inflate(getContext(), getLayoutId(), this);
        setBackgroundColor();
        etPhone = findViewById(R.id.verify_phone_number_et);
        if (TextUtils.isEmpty(mHint)) {
            etPhone.setHint("手机号码");
        } else {
            etPhone.setHint(mHint);
        }
        tvGetCode = findViewById(R.id.verify_phone_get_verification_code_tv);
    }

    public void setBackgroundColor() {
        setBackgroundColor(0xFFF7F7F7);
    }

    public int getLayoutId() {
        return R.layout.view_phone_number_input;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.verify_phone_get_verification_code_tv) {
            if (!verifyOnClickEvent(v)) {
                return;
            }
            if (mOnGetCodeListener != null) {
                // getPhoneNumber trims the field in place and moves the cursor to its end before
                // the listener runs.
                getPhoneNumber();
                mOnGetCodeListener.onGetCodeClick();
            }
        }
    }

    public String getPhoneNumber() {
        String phone = etPhone.getText().toString().trim();
        // Setting the text fires onTextChanged, which may enable the button when no countdown is
        // recorded.
        etPhone.setText(phone);
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setSelection(phone.length());
        }
        return phone;
    }

    public void setPhoneNumber(String phone) {
        etPhone.setText(phone);
    }

    public TextView getTvGetCode() {
        return tvGetCode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While a countdown value is recorded, the button stays disabled whatever is typed.
        // cancelTimer resets this value.
        if (mMillisUntilFinished <= 0) {
            // When idle, an empty field disables the button and any text enables it.
            tvGetCode.setEnabled(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @StringRes
    public int getGetCodeAgainString() {
        return R.string.get_verification_code_again;
    }

    /**
     * Also reached from onFinish and cancelTimer, so every end of a countdown leaves the button
     * enabled with the get-again text.
     */
    public void setRestartTimerState() {
        tvGetCode.setText(getGetCodeAgainString());
        tvGetCode.setEnabled(true);
    }

    public void setOnGetCodeListener(GetCodeListener onGetCodeListener) {
        mOnGetCodeListener = onGetCodeListener;
    }

    public interface GetCodeListener {
        void onGetCodeClick();
    }

    public interface SmsCodeClickListener {
        boolean onClick();
    }
}
