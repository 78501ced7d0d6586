/*
 * Hosts a web view for the credit pay activation flow. It loads a URL taken from the launching
 * intent, or from saved state when the activity is recreated. Closing the page while
 * CreditPayActivateManager reports it is running goes through the manager with a user-abort result
 * instead of finishing directly.
 */
package com.netease.epay.sdk.creditpay.activate;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.base.util.ErrorCode;
import com.netease.epay.sdk.creditpay.CreditPayBaseActivity;
import com.netease.epay.sdk.creditpay.CreditPayConfig;

public class CreditPayActivateActivity extends CreditPayBaseActivity {
    private String url;

    @Override
    public Fragment getFirstFragment() {
        return WebViewFragment.newInstance(true, false, url, CreditPayConfig.webHandler, CreditPayConfig.webListener);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        // A null bundle means a fresh launch, so the URL comes from the KEY_URL intent extra;
        // otherwise the value saved in onSaveInstanceState is reused.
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
        // Stored under the same KEY_URL key that onCreateSdkActivity reads back after recreation.
        outState.putString("KEY_URL", url);
    }

    private void init() {

    }

    @Override
    public void finish() {
        // While the flow is running, the manager receives this activity plus the user-abort code
        // and message; super.finish is called only when it is not running.
        if (CreditPayActivateManager.getInstance().isRunning) {
            CreditPayActivateManager.getInstance().exitWithResult(this, ErrorCode.CUSTOM_CODE.USER_ABORT.getCode(), ErrorCode.CUSTOM_CODE.USER_ABORT.getMsg());
        } else
            super.finish();
    }
}
