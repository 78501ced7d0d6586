// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the base of the credit-pay screens: it shows the screen's first fragment full-screen. A screen whose basic
// data is lost (checkBasicDataLost) closes.
package com.netease.epay.sdk.creditpay;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class CreditPayBaseActivity extends FragmentActivity {
    private int containerId;

    public abstract Fragment getFirstFragment();

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        if (checkBasicDataLost()) {
            finish();
            return;
        }
        onCreateSdkActivity(savedInstanceState);
    }

    /** Shows the first fragment; subclasses read their intent first, then call this. */
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        if (savedInstanceState == null && !isFinishing()) {
            Fragment first = getFirstFragment();
            if (first != null) getSupportFragmentManager().beginTransaction().add(containerId, first).commit();
        }
    }

    /** Whether the data that the SDK was started with is gone; nothing is kept here to lose. */
    protected boolean checkBasicDataLost() {
        return false;
    }
}
