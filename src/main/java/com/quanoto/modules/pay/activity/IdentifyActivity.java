/*
 * Shows a web page, taken from the "url" intent extra, in a WebView and reports an outcome back to
 * the caller through setResult. When the page navigates to a URL containing the identify_success
 * address, the activity finishes with "identify" set to "success". The header's back control and
 * the system back key both finish with "failed" instead. Both outcomes use RESULT_OK, so callers
 * must read the "identify" extra rather than the result code. A loading view is shown from each
 * page start until that page finishes.
 */
package com.quanoto.modules.pay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.HeaderBar;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.statistics.StatisticsTracker;

public class IdentifyActivity extends BaseActivity {
    private WebView mWebView;
    private View mLoadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and setContentView, because
        // the framework rejects window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        HeaderBar headerBar = (HeaderBar) findViewById(R.id.hc);
        headerBar.setTitle("银联支付");
        headerBar.showMoreIcon(false);
        headerBar.findViewById(R.id.a75).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResultToPay();
            }
        });

        mWebView = (WebView) findViewById(R.id.he);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mLoadingView = findViewById(R.id.hd);

        final Intent intent = getIntent();
        String identifyUrl = intent.getStringExtra("url");
        // Every navigation goes through this client so that the success URL is caught before it
        // loads.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This is a substring match, so the success address still counts when it carries a
                // query string or any suffix.
                if (url.contains("https://epay.163.com/wap/quickpay_identify/identify_success")) {
                    Intent results = new Intent();
                    results.putExtra("identify", "success");
                    setResult(RESULT_OK, results);
                    finish();
                } else {
                    // Other URLs load in this same WebView, and returning true below stops the
                    // WebView from also handling them itself.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mLoadingView.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mLoadingView.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Only the default handling runs, and that cancels the load on any certificate
                // error.
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebView.loadUrl(identifyUrl);

        // One tracking event is recorded each time the screen is created.
        StatisticsTracker.trackEvent("选择支付方式", "遇到实名认证情况", "银联");
    }

    @Override
    public void onBackPressed() {
        setResultToPay();
    }

    private void setResultToPay() {
        Intent results = new Intent();
        results.putExtra("identify", "failed");
        setResult(RESULT_OK, results);
        finish();
    }

    @Override
    public void onDestroy() {
        // The WebView is hidden, its in-memory cache is cleared (false keeps disk files), and it
        // is destroyed before the activity's own teardown.
        if (mWebView != null) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
            mWebView.clearCache(false);
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
