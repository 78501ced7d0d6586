/*
 * Web view screen for credit pay payment. It shows the URL given in the KEY_URL extra and keeps it
 * in saved state for recreation. While CreditPayPayManager is running, closing the page is routed
 * to the manager's exit with this activity instead of finishing directly.
 */
package com.netease.epay.sdk.creditpay.pay;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.creditpay.CreditPayBaseActivity;
import com.netease.epay.sdk.creditpay.CreditPayConfig;

public class CreditPayPayActivity extends CreditPayBaseActivity {

    private String url;

    @Override
    public Fragment getFirstFragment() {
        return WebViewFragment.newInstance(true, false,  url, CreditPayConfig.webHandler, CreditPayConfig.webListener);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        // Fresh launches read the intent extra; recreated instances read the saved KEY_URL value.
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
    public void finish() {
        // super.finish runs only when the manager is not running; otherwise the manager's exit
        // handles the close.
        if (CreditPayPayManager.getInstance().isRunning) {
            CreditPayPayManager.getInstance().exit(this);
        } else
        super.finish();
    }
}
