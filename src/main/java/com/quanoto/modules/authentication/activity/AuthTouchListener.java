/*
 * Routes touch events for one of two screens to a static handler on that screen, picking the
 * handler by the type code given at construction. Type 0 goes to
 * WithdrawalAuthActivity.onScrollTouch, and every other value goes to
 * NewAddressActivity.handleTouch.
 */
package com.quanoto.modules.authentication.activity;

import android.view.MotionEvent;
import android.view.View;

import com.quanoto.modules.brick.component.BaseActivity;
import com.allania.star.personalcenter.modules.address.activity.NewAddressActivity;

public final class AuthTouchListener implements View.OnTouchListener {
    public final BaseActivity activity;
    public final int type;

    public AuthTouchListener(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        // The stored activity is cast to the class that the type selects, so a mismatched activity
        // and type throw ClassCastException on the first touch.
        switch (this.type) {
            case 0:
                return WithdrawalAuthActivity.onScrollTouch((WithdrawalAuthActivity) this.activity, view, event);
            default:
                return NewAddressActivity.handleTouch((NewAddressActivity) this.activity, view, event);
        }
    }
}
