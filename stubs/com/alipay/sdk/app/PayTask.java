/* Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK, not served to this build): the Alipay app/SDK is not installed, so every payment answers failed (status 4000), never paid. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) { }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={Alipay not installed};result={}";
    }
}
