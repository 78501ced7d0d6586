package com.quanoto.modules.pay.activity;

import com.quanoto.modules.brick.component.BasePopupActivity;

import com.quanoto.modules.pay.event.PayFinishedListener;
import com.quanoto.modules.pay.event.PayFinishedListenerSetter;
import ui.ActivityType;

/**
 * 支付相关页面基类
 */
public abstract class BasePayActivity extends BasePopupActivity implements ActivityType, PayFinishedListenerSetter {
    private PayFinishedListener mPayFinishedListener;

    /**
     * Notifies after the page finishes, on every finish call. The listener is kept, so a second
     * finish() notifies again.
     */
    @Override
    public void finish() {
        super.finish();
        if (mPayFinishedListener != null) {
            mPayFinishedListener.onPayFinished();
        }
    }

    /**
     * Holds one listener. A new one replaces the old, and null stops notification.
     */
    public void setPayFinishedCallback(PayFinishedListener payFinishedListener) {
        mPayFinishedListener = payFinishedListener;
    }
}
