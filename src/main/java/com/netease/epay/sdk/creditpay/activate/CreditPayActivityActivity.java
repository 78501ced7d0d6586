/*
 * Shows an activity page in a web view whose address is built from a scheme URL passed in the
 * intent. The scheme URL's query string is carried over as it is and extended with the configured
 * app id and the SDK version, both URL-encoded. The result is stored in targetUrl for
 * getFirstFragment. Only the scheme URL is saved across recreation, so the target URL is rebuilt
 * each time. Every finish dispatches a callback through CallbackRegistry.
 */
package com.netease.epay.sdk.creditpay.activate;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.creditpay.CreditPayBaseActivity;
import com.netease.epay.sdk.creditpay.CreditPayConfig;
import com.netease.epay.sdk.creditpay.CallbackRegistry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 活动页展示
 */
public class CreditPayActivityActivity extends CreditPayBaseActivity {

    private String schemaUrl;

    private String targetUrl;

    @Override
    public Fragment getFirstFragment() {
        return WebViewFragment.newInstance(true, false, targetUrl, CreditPayConfig.webHandler, CreditPayConfig.webListener);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            schemaUrl = getIntent().getStringExtra("KEY_schemaUrl");
        } else {
            //内存重启时，恢复数据
            schemaUrl = savedInstanceState.getString("KEY_schemaUrl");
        }
        // An empty or missing scheme URL ends the activity before the base setup runs and before
        // targetUrl is set.
        if (TextUtils.isEmpty(schemaUrl)) {
            finish();
            return;
        }
        // getEncodedQuery keeps percent-encoding as it is. For a scheme URL ending in
        // ?id=7&from=push, the page address becomes the host path, then id=7&from=push&, then the
        // appId and sdkVersion pairs.
        String queryParam = Uri.parse(schemaUrl).getEncodedQuery();
        StringBuilder params = new StringBuilder();
        //域名
        params.append("https://activity.example/activity/page/display?");
        //schema中的参数
        if (!TextUtils.isEmpty(queryParam)) {
            params.append(queryParam).append("&");
        }
        //关联app的id
        try {
            // A null or empty app id is sent as an empty appId value rather than being left out.
            String appid = TextUtils.isEmpty(CreditPayConfig.appId) ? "" : CreditPayConfig.appId;
            params.append("appId" + "=" + URLEncoder
                    .encode(appid, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
            // If UTF-8 encoding fails, the package name is sent as appId instead of the configured
            // id.
            params.append("appId" + "=" + getPackageName());
        }
        params.append("&");
        //当前sdk版本号
        String sdkVersion = EpayHelper.getSdkVerisonName().replace("android", "");
        try {
            params.append("sdkVersion" + "=" + URLEncoder
                    .encode(sdkVersion, "utf-8"));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            params.append("sdkVersion" + "=" + sdkVersion);
        }

        // Assigned before the base onCreateSdkActivity runs; getFirstFragment passes this field to
        // the web view fragment.
        targetUrl = params.toString();
        super.onCreateSdkActivity(savedInstanceState);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_schemaUrl", schemaUrl);
    }

    private void init() {

    }

    @Override
    public void finish() {

        super.finish();
        // Dispatched after the activity is finished on every call, including the early exit for an
        // empty scheme URL.
        CallbackRegistry.dispatch(921);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
