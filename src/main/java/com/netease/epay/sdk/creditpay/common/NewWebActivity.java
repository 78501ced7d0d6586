/*
 * Generic web page screen. It loads the URL from the KEY_URL intent extra, or from saved state
 * when recreated, into a web view fragment wired to the shared credit pay web handler and
 * listener.
 */
package com.netease.epay.sdk.creditpay.common;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.creditpay.CreditPayBaseActivity;
import com.netease.epay.sdk.creditpay.CreditPayConfig;

/**
 * 通用网页页面
 */
public class NewWebActivity extends CreditPayBaseActivity {

    private String url;

    @Override
    public Fragment getFirstFragment() {
        return WebViewFragment.newInstance(true, false,url, CreditPayConfig.webHandler, CreditPayConfig.webListener);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        // Fresh launches read the intent extra; recreated instances read the value saved in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            url = getIntent().getStringExtra("KEY_URL");
        } else {
            //内存重启时，恢复数据
            url = savedInstanceState.getString("KEY_URL");
        }
        super.onCreateSdkActivity(savedInstanceState);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_URL", url);
    }

    private void init() {

    }

    @Override
    protected boolean checkBasicDataLost() {
        // Overrides the base check so this page always reports its basic data as present.
        return false;
    }
}
