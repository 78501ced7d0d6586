/*
 * Wraps an Android WebView set up for the PDF viewer and passes its size-change, page-finished and
 * JavaScript prompt events to a PDFWebViewClient. JavaScript and pinch zoom are on, with no
 * on-screen zoom controls, and long presses are consumed. loadJavascript runs script through
 * evaluateJavascript on API 19 and above, and through a javascript: URL below that.
 */
package com.quanoto.pdf;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class PDFWebViewImpl extends LinearLayout {
    protected PDFWebViewClient mClient;

    private WebView mWebView;

    public PDFWebViewImpl(Context context,
                          PDFWebViewClient client) {
        super(context);

        mClient = client;

        initViews();
        initSettings();
        initListeners();
    }

    private void initViews() {
        mWebView = new WebView(getContext()) {
            @Override
            protected final void onSizeChanged(int w, int h, int ow, int oh) {
                super.onSizeChanged(w, h, ow, oh);

                mClient.onWebViewSizeChanged();
            }
        };
        addView(mWebView);
    }

    private void initSettings() {
        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(true);
    }

    private void initListeners() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                mClient.onWebViewPageFinished();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Each prompt is confirmed and handled here, so no prompt dialog appears; only the
                // message text is passed on.
                mClient.onWebViewJsPrompt(message);

                result.confirm();
                return true;
            }
        });

        mWebView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });
    }

    public void loadJavascript(String html) {
        if (kitkatWebView()) {
            mWebView.evaluateJavascript(html, null);
        }
        else {
            mWebView.loadUrl("javascript:" + html);
        }
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }


    /**
     * Activity start maps to WebView.onResume and activity stop to WebView.onPause, while resume
     * and pause only toggle the timers.
     */
    public void onActivityStart() {
        mWebView.onResume();
    }

    public void onActivityResume() {
        mWebView.resumeTimers();
    }

    public void onActivityPause() {
        mWebView.pauseTimers();
    }

    public void onActivityStop() {
        mWebView.onPause();
    }

    private boolean kitkatWebView() {
        // True from API 19 on, where evaluateJavascript is available.
        return Build.VERSION.SDK_INT > 18;
    }
}
