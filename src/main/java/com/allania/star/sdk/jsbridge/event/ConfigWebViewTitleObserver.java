/*
 * Switches the web page's title bar between a text title and an image title when the page calls
 * "configWebviewTitle". The constructor looks up the title text view and the title container
 * inside the given TitleLayout by tag. onEvent then either loads an image into an image view
 * inside that container, or shows the text. The image view is created on first use and kept in a
 * field, so later calls reuse it. Every call that returns normally replies with an empty JSON
 * object.
 */
package com.allania.star.sdk.jsbridge.event;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.bradelor.title.TitleLayout;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import ui.image.ImageLoadConfig;
import app.image3.ImageLoader;
import app.util.StringUtils;

public class ConfigWebViewTitleObserver implements JsObserver {
    private TextView mTitleTv;
    private ViewGroup mTitleVg;

    private QuanotoImageView mQuanotoImageView;

    public ConfigWebViewTitleObserver(TitleLayout midLayout) {
        // onEvent uses both views without null checks, so children with these tags must exist in
        // midLayout before any event arrives.
        mTitleTv = (TextView) midLayout.findViewWithTag(1048576);
        mTitleVg = (ViewGroup) midLayout.findViewWithTag(8388608);
    }

    /**
     * The new view's width wraps its content and its height fills the container, centred. Its
     * layout params are FrameLayout ones.
     */
    private QuanotoImageView generateImageView(Context context) {
        QuanotoImageView iv = new QuanotoImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        iv.setLayoutParams(params);
        return iv;
    }

    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        String imageUrl = param.getString("imageUrl");
        String title = param.getString("title");
        // A non-empty imageUrl wins over title, so when both are given only the image shows. When
        // both are empty, neither view's visibility changes, but the page still gets its reply.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (mQuanotoImageView == null) {
                mQuanotoImageView = generateImageView(context);
                mTitleVg.addView(mQuanotoImageView);
            }
            // The ratio is computed from the URL string itself and is applied before the image
            // load starts.
            float aspectRatio = StringUtils.getAspectRatio(imageUrl);
            mQuanotoImageView.setAspectRatio(aspectRatio);
            ImageLoader.displayImage(new ImageLoadConfig(mQuanotoImageView, imageUrl));
            mTitleTv.setVisibility(View.GONE);
            mTitleVg.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(title)) {
            mTitleVg.setVisibility(View.GONE);
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        listener.onCallback(context, callback, new JSONObject());
    }

    @Override
    public String getJsMethod() {
        return "configWebviewTitle";
    }
}
