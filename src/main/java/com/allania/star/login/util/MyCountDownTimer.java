/*
 * Wraps an Android CountDownTimer that, by default, counts down one minute and ticks every half
 * second. The listener hears the whole seconds left only when that number changes, and then hears
 * 0 with finished set to true. The remaining milliseconds and isRunning are shared between
 * startTimer, the ticks and the finish.
 */
package com.allania.star.login.util;

import android.os.CountDownTimer;
import android.text.format.DateUtils;

import com.allania.base.model.TimeDelta;

/**
 * CountDownTimer封装计时器
 */

public class MyCountDownTimer {

    public boolean isRunning;
    public long mMillisUntilFinished,mSecondsLeft;

    public CountDownTimer mCountDownTimer;
    public OnTimerTickListener mListener;

    public long mCountDownInterval;

    public TimeDelta mTimeDelta;

    public MyCountDownTimer(OnTimerTickListener listener) {
        mListener = listener;
        // Sixty seconds; onFinish resets to this, so the next startTimer runs a full minute again.
        mMillisUntilFinished = DateUtils.MINUTE_IN_MILLIS;
        mCountDownInterval = DateUtils.SECOND_IN_MILLIS / 2;
    }

    public void startTimer() {
        isRunning = true;

        // Each call builds a new timer from mMillisUntilFinished, which ticks keep updating, so
        // the start time depends on the last reported tick.
        mCountDownTimer=new CountDownTimer(mMillisUntilFinished,mCountDownInterval){
            @Override
            public void onTick(long millisUntilFinished) {
                MyCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                MyCountDownTimer.this.onFinish();
            }
        };
        mCountDownTimer.start();
    }

    // 仅在剩余秒数变化时通知监听者
    private void onTick(long millisUntilFinished) {
        // Example: ticks at 59500 ms and then 59000 ms both give 59, so only the first is
        // reported. The half-second interval means most seconds are seen twice.
        long secondsLeft = millisUntilFinished / 1000L;

        if (secondsLeft != mSecondsLeft) {
            mMillisUntilFinished = millisUntilFinished;
            mSecondsLeft = secondsLeft;
            if (mListener != null) {
                mListener.onTimerTick(secondsLeft, false);
            }

        }
    }

    public final void onFinish() {
        isRunning = false;
        mMillisUntilFinished = DateUtils.MINUTE_IN_MILLIS;
        if (mListener != null) {
            mListener.onTimerTick(0L, true);
        }
    }


    public interface OnTimerTickListener {

        void onTimerTick(long leftTimeInSeconds, boolean finished);

    }

}
