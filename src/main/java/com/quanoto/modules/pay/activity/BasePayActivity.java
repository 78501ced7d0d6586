/*
 * Base for payment pop-up pages. It slides the panel out before closing and tells a listener when
 * the page finishes. The listener is set through setPayFinishedCallback and called from finish.
 */
package com.quanoto.modules.pay.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BasePopupActivity;

import com.quanoto.modules.pay.event.PayFinishedListener;
import com.quanoto.modules.pay.event.PayFinishedListenerSetter;
import ui.ActivityType;

/**
 * 支付相关页面基类
 */
public abstract class BasePayActivity extends BasePopupActivity implements ActivityType, PayFinishedListenerSetter {
    private PayFinishedListener mPayFinishedListener;

    @Override
    public void finish() {
        super.finish();
        // Runs after the page has finished, on every call to finish, while a listener is set.
        if (mPayFinishedListener != null) {
            mPayFinishedListener.onPayFinished();
        }
    }

    /**
     * Slides the pop-up panel out to the bottom, then closes the page; without a panel the page
     * closes at once.
     */
    public void closeActivity(View popView) {
        if (popView == null) {
            closeActivity();
            return;
        }
        Animation exit = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom_350);
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is hidden before closing so it does not flash back at its full
                // position once the animation ends.
                popView.setVisibility(View.GONE);
                closeActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        popView.startAnimation(exit);
    }

    public void setPayFinishedCallback(PayFinishedListener payFinishedListener) {
        mPayFinishedListener = payFinishedListener;
    }
}
