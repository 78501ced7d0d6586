/*
 * Runs the subclass click handler only when at least mClickDelayTime milliseconds have passed
 * since the last accepted click, and logs the clicks it ignores.
 */
package com.quanoto.base.ui.event;

import android.os.SystemClock;
import android.view.View;

import app.util.AppHelper;

/**
 * 快速点击屏蔽事件
 */

public abstract class ForbidFastClickListener implements View.OnClickListener {

    public long mClickDelayTime = 1000;
    public long mLastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // With the default 1000 ms, clicks at 5000, 5400 and 6100 fire, skip and fire, because
        // only accepted clicks reset the timestamp.
        if (Math.abs(currentTime - mLastClickTime) >= mClickDelayTime) { //连续点击时，只触发第一次点击
            AppHelper.d("Click Normal~");
            onForbidFastClick(v);
            mLastClickTime = currentTime;
        } else {
            AppHelper.d("Click Too Fast~");
        }
    }

    public abstract void onForbidFastClick(View view);
}
