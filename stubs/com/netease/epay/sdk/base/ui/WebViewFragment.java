// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): a page of the SDK shown in a WebView.
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class WebViewFragment extends Fragment {
    private static final String KEY_URL = "url";

    public static WebViewFragment newInstance(boolean showTitle, boolean showClose, String url, Object webHandler, Object webListener) {
        WebViewFragment f = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putBoolean("showTitle", showTitle);
        args.putBoolean("showClose", showClose);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView web = new WebView(inflater.getContext());
        web.setWebViewClient(new WebViewClient());
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        if (url != null) web.loadUrl(url);
        return web;
    }
}
